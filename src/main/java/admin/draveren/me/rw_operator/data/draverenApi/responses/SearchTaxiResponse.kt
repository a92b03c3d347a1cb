/*
 * Describes the JSON body of a taxi search reply so Gson can build Kotlin objects from it.
 * SearchTaxiResponse gives BaseResponse a list of Data items as its payload. Each Data item nests
 * a CarMake, a CarModel and a Contractor, and the Contractor may nest a TaxiDriver. Every key is
 * bound through @SerializedName, so Kotlin property names can change without changing the wire
 * format. Each nested class implements Serializable, so a Data item can be written by Java
 * serialization only if every value in its fields is serializable too.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ErrorMessage
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Items keep the order they have in the JSON array.
 */
class SearchTaxiResponse: BaseResponse<ArrayList<SearchTaxiResponse.Data>>() {
    /**
     * One car found by the search, with ids that tie it to its make, model, contractor and
     * organizations. The class has no no-argument constructor, so Gson builds it without running
     * Kotlin's null checks. A missing key leaves a Long at 0 and leaves a non-null reference such
     * as tag or car_make as null, so the declared types do not guarantee a value. error is set per
     * item.
     */
    data class Data (
        @SerializedName("contractor_id"                  ) val contractor_id                  : Long,
        @SerializedName("id"                             ) val id                             : Long,
        @SerializedName("car_make_id"                    ) val car_make_id                    : Long,
        @SerializedName("car_model_id"                   ) val car_model_id                   : Long,
        @SerializedName("color"                          ) val color                          : String?,
        @SerializedName("tag"                            ) val tag                            : String,
        @SerializedName("vin"                            ) val vin                            : String?,
        @SerializedName("year"                           ) val year                           : String?,
        @SerializedName("service_location_id"            ) val service_location_id            : String?,
        @SerializedName("organization_id"                ) val organization_id                : Long,
        @SerializedName("engine_volume"                  ) val engine_volume                  : String?,
        @SerializedName("engine_power"                   ) val engine_power                   : String?,
        @SerializedName("original_car_id"                ) val original_car_id                : String?,
        @SerializedName("external_id"                    ) val external_id                    : String?,
        @SerializedName("taxi_organization_id"           ) val taxi_organization_id           : Long,
        @SerializedName("taxi_organization_original_id"  ) val taxi_organization_original_id  : Long,
        @SerializedName("taxi_car_id"                    ) val taxi_car_id                    : Long,
        @SerializedName("organization_name")               val organization_name              : String?,
        @SerializedName("car_make"                       ) val car_make                       : CarMake,
        @SerializedName("car_model"                      ) val car_model                      : CarModel,
        @SerializedName("contractor") val contractor: Contractor,
        @SerializedName("requires_payment_confirmation") val requires_payment_confirmation : Boolean,
        @SerializedName("error") val error: ErrorMessage?,
    ): Serializable

    data class TaxiDriver (
        @SerializedName("name"                 ) val name                   : String?,
        @SerializedName("phone_last_4_digits"  ) val phone_last_4_digits    : String?,
    ): Serializable


    /**
     * service_location_id, car_type_id and external_id are typed Any?, so Gson picks the runtime
     * type from the JSON token. A number such as 7 arrives as the Double 7.0, a string arrives as
     * a String and an object arrives as a map, so readers must check the type before casting.
     */
    data class Contractor (
        @SerializedName("id"                    ) val id                       : Long,
        @SerializedName("name"                  ) val name                     : String?,
        @SerializedName("phone"                 ) val phone                    : String?,
        @SerializedName("service_location_id"   ) val service_location_id      : Any?,
        @SerializedName("car_type_id"           ) val car_type_id              : Any?,
        @SerializedName("discount"              ) val discount                 : Long,
        @SerializedName("organization_id"       ) val organization_id          : Long,
        @SerializedName("bonuses_percentage"    ) val bonuses_percentage       : Long,
        @SerializedName("phone_digits"          ) val phone_digits             : String?,
        @SerializedName("external_id"           ) val external_id              : Any?,
        @SerializedName("taxi_organization_id"  ) val taxi_organization_id     : Long,
        @SerializedName("taxi_driver"           ) val taxi_driver             : TaxiDriver?
        )                                                      : Serializable

/**
 * active is Any?, so JSON true arrives as a Boolean and 1 arrives as 1.0. Timestamps stay raw
 * strings.
 */
data class CarMake (
    @SerializedName("id"         ) val id        : Long,
    @SerializedName("name"       ) val name      : String?,
    @SerializedName("active"     ) val active    : Any?,
    @SerializedName("created_at" ) val created_at: String?,
    @SerializedName("updated_at" ) val updated_at: String?,
    @SerializedName("user_id"    ) val user_id   : Long?
): Serializable

/**
 * start_year and end_year are Any?, so a JSON 2015 arrives as the Double 2015.0.
 * default_car_type_id falls to 0 when its key is missing.
 */
data class CarModel (
    @SerializedName("id"                 ) val id                : Long,
    @SerializedName("car_make_id"      )    val car_make_id       : Long,
    @SerializedName("name"               ) val name              : String?,
    @SerializedName("start_year"         ) val start_year        : Any?,
    @SerializedName("end_year"           ) val end_year          : Any?,
    @SerializedName("created_at"         ) val created_at        : String?,
    @SerializedName("updated_at"         ) val updated_at        : String?,
    @SerializedName("user_id"            ) val user_id           : Any?,
    @SerializedName("default_car_type_id") val default_car_type_id: Long
): Serializable

}
