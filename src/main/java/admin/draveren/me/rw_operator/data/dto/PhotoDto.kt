/*
 * A photo identified by id with an optional url, open for subclasses.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

open class PhotoDto(val id: Long, val url: String?) : Serializable
