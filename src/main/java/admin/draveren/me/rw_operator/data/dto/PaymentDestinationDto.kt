/*
 * Describes where a payment goes, with tests for wire transfer, taxi driver account and
 * printability. At construction init hashes all six fields once into localId, and equals and
 * hashCode compare only that value, so later changes to the var fields leave equality and hash
 * unchanged and the object stays findable in a HashSet.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

open class PaymentDestinationDto(
    val paymentId:Long?,
    val label:String?,
    var destination_id:String,
    val payment_confirmation_id:Long?,
    var payment_type:String?,
    var device_identifier:String?
) : Serializable{
    fun isTransfer(): Boolean {
        return payment_type == "wire"
    }

    // Identity fixed at construction; equality is based on it alone
    private val localId:Int

    /**
     * Runs after the constructor properties are assigned, so fieldsHash sees their values.
     */
    init{
        localId=fieldsHash()
    }

    fun isTaxiDriver():Boolean{
        return payment_type=="taxi_driver_account"
    }

    fun canPrint():Boolean{
        return device_identifier=="module_kassa" || payment_type=="card"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a PaymentDestinationSelectedDto never equals a plain
        // PaymentDestinationDto with the same fields.
        if (javaClass != other?.javaClass) return false

        other as PaymentDestinationDto

        if (localId != other.localId) return false

        return true
    }

    /**
     * Final, so subclasses cannot break its agreement with equals.
     */
    final override fun hashCode(): Int {
        return localId
    }

    private fun fieldsHash(): Int {
        var result = paymentId?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + destination_id.hashCode()
        result = 31 * result + (payment_confirmation_id?.hashCode() ?: 0)
        result = 31 * result + (payment_type?.hashCode() ?: 0)
        result = 31 * result + (device_identifier?.hashCode() ?: 0)
        result = 31 * result + localId
        return result
    }


}
