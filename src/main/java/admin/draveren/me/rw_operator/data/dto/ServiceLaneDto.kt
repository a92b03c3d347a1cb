/*
 * Serializable lane holder whose identity is its id alone.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

open class ServiceLaneDto(
    val id: Long,
    val name: String
) : Serializable {
    /**
     * The name is ignored, so lanes (5, "A") and (5, "B") are equal. hashCode also uses only the
     * id, so hash sets and maps agree with equals.
     */
    override fun equals(other: Any?): Boolean = other is ServiceLaneDto && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
