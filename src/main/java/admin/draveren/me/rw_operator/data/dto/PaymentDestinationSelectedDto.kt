/*
 * Adds a selected amount to a payment destination; amount is outside the inherited hash, so two
 * selections differing only in amount are equal.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

class PaymentDestinationSelectedDto(
    paymentId:Long?,
    label:String?,
    destination_id:String,
    val amount:Double,
    payment_confirmation_id:Long?,
    payment_type:String?,
    device_identifier:String?
):PaymentDestinationDto(paymentId,label,destination_id,payment_confirmation_id,payment_type,device_identifier),Serializable
