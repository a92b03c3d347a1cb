/*
 * Holds a client profile with its vehicles, money and bonus balances, tags and personal details;
 * sex defaults to UNDEFINED when it is omitted.
 */
package admin.draveren.me.rw_operator.data.dto

import admin.draveren.me.rw_operator.utils.isEmptyOrBlank

import java.io.Serializable
import java.util.Date

data class ClientDto(
    val contractorId: Long?,
    var name: String?,
    var phone: String?,
    var vehicle: VehicleDto,
    var vehicles: List<VehicleDto>?,
    var comment: String?,
    val discount: Double,
    val moneyBalance: FinancialCenterDto?,
    val bonusesBalance: FinancialCenterDto?,
    val tags: List<Tag>?,
    var birthDate: Date?,
    var sex: SexDto = SexDto.UNDEFINED
) : Serializable {

    data class Tag(
        val id: Long,
        val body: String?
    ) : Serializable

    /**
     * A client counts as new only while contractorId is null, whatever the other fields hold.
     */
    fun isNewClient(): Boolean = contractorId == null
    fun isNameNotValid(): Boolean = name.isEmptyOrBlank()
}
