/*
 * Gives plain access to the payment_destinations table: read all rows in unspecified order, bulk
 * upsert, and delete all.
 */
package admin.draveren.me.rw_operator.data.repository.db.dao

import admin.draveren.me.rw_operator.data.repository.db.entity.dto.PaymentDestination
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PaymentDestinationDao {

    @Query("SELECT * FROM payment_destinations")
    fun getAll(): MutableList<PaymentDestination>

    /**
     * A row whose primary key already exists is replaced wholesale, not merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAllWithReplace(paymentDestinations: MutableList<PaymentDestination>)

    @Query("DELETE FROM payment_destinations")
    fun deleteAll()
}
