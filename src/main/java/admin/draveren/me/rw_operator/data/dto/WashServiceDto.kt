/*
 * Describes a wash service: its price, count, duration, discount and percentage limits. It can be
 * passed through Java serialization or an Android Parcel. The Parcel constructor reads fields in
 * the exact order that writeToParcel writes them. CREATOR rebuilds instances from that stream.
 * equals and hashCode use only id, so entries for the same service compare equal even when price
 * or count differ.
 */
package admin.draveren.me.rw_operator.data.dto

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class WashServiceDto(
    val id: Long,
    val name: String?,
    val description: String?,
    var price: Double,
    var count: Int,
    val duration: Int,
    var discount: Double,
    val maxBonusesPercentage: Int,
    val maxDiscountPercentage: Int
) : Serializable, Parcelable {

    /**
     * Every read must follow the order used in writeToParcel. Reordering either side puts values
     * into the wrong fields.
     */
    constructor (parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WashServiceDto

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeDouble(price)
        parcel.writeInt(count)
        parcel.writeInt(duration)
        parcel.writeDouble(discount)
        parcel.writeInt(maxBonusesPercentage)
        parcel.writeInt(maxDiscountPercentage)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WashServiceDto> {
        override fun createFromParcel(parcel: Parcel): WashServiceDto {
            return WashServiceDto(parcel)
        }

        /**
         * Returns an array of nulls with the given size, which the Parcel then fills.
         */
        override fun newArray(size: Int): Array<WashServiceDto?> {
            return arrayOfNulls(size)
        }
    }
}
