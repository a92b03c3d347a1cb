/*
 * Holds an avatar URL whose JSON type is left open as Any.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import java.io.Serializable

data class Avatar(
    val url: Any
) : Serializable
