/*
 * Reads and writes the car_makes table: lookup by id, a name-sorted list, bulk upsert and full
 * clearing.
 */
package admin.draveren.me.rw_operator.data.repository.db.dao

import admin.draveren.me.rw_operator.data.repository.db.entity.dto.CarMake
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CarsDao {

    @Query("SELECT * FROM car_makes WHERE id = :brandId")
    fun getCarMake(brandId: Long): CarMake

    @Query("SELECT * FROM car_makes ORDER BY name ASC")
    fun getCarMakes(): MutableList<CarMake>

    /**
     * REPLACE overwrites any stored row with the same id, so re-inserting a fresh list updates
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAllWithReplace(carMakes: List<CarMake>)

    @Query("DELETE FROM car_makes")
    fun deleteAll()
}
