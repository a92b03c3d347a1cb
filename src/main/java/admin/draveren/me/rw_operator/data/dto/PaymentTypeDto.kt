package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable
import kotlin.random.Random

data class PaymentTypeDto(
    val id:Long?,
    var payment_destination_id:String,
    var amount:Double,
    val payment_confirmation_id:Long?,
    val payment_group:Group?,
    val editable:Boolean,
    val deletable:Boolean,
    val title:String?,
):Serializable{
    // Identity fixed at construction; equality is based on it alone
    private val localId=Random.nextLong()

    /**
     * copy() assigns a new random localId, so a copy is not equal to its source.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PaymentTypeDto

        if (localId != other.localId) return false

        return true
    }

    override fun hashCode(): Int {
        return localId.hashCode()
    }

    /**
     * Having any payment group counts as printed.
     */
    fun printed() = payment_group != null

    fun notPrinted() = !printed()

    data class Group(
        val id:Long,
        val ordinal:Long,
        val paid_at:String?,
        val data:Any?,
        val editable:Boolean,
    ):Serializable

    /**
     * These are exact string matches. Any other id is neither cash nor card.
     */
    fun isCash(): Boolean = payment_destination_id == "3__4" || payment_destination_id == "3__2"
    fun isCard(): Boolean {
        return payment_destination_id == "5__"
    }
}
