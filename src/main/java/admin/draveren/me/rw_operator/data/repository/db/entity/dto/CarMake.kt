/*
 * Room entity for one car make, Serializable as a whole object, whose nested model list is stored
 * as a single JSON text column through a Gson type converter.
 */
package admin.draveren.me.rw_operator.data.repository.db.entity.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

@Entity(tableName = "car_makes")
data class CarMake(
        @PrimaryKey()
        @ColumnInfo(name = "id")
        var id: Long,
        @ColumnInfo(name = "name")
        var name: String?,
        @TypeConverters(CarModelConverter::class)
        @ColumnInfo(name = "car_models")
        var list: List<CarModel>
) : Serializable {
    /**
     * Gives id 0, a null name and no models, for code that needs an empty instance.
     */
    constructor() : this(0, null, emptyList())

    class CarModelConverter {

        private val gson = Gson()

        @TypeConverter
        fun toJson(list: List<CarModel>): String = gson.toJson(list)

        @TypeConverter
        fun fromJson(data: String): List<CarModel> {
            // The anonymous TypeToken keeps List<CarModel> past type erasure, so Gson builds
            // CarModel objects rather than maps.
            val type = object : TypeToken<List<CarModel>>() {}.type
            return gson.fromJson(data, type)
        }
    }
}
