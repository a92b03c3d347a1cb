/*
 * A photo that also carries a recognized car number, possibly null.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

class RecognizedNumberDto(
        id: Long,
        url: String?,
        type: String?,
        val carNumber: String?) : PhotoDto(id, url), Serializable
