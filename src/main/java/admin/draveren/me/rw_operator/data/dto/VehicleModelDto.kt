/*
 * A serializable vehicle model record. equals and hashCode both use id, modelName and carTypeId,
 * so equal instances always hash equally.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class VehicleModelDto(
    val id: Long,
    val modelName: String?,
    val carTypeId: Long?,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            // Any other object that is not the same reference and not a VehicleModelDto is
            // unequal.
            if (other !is VehicleModelDto) return false

            return id == other.id
                    && modelName == other.modelName
                    && carTypeId == other.carTypeId
        }

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (modelName?.hashCode() ?: 0)
        result = 31 * result + (carTypeId?.hashCode() ?: 0)
        return result
    }
}
