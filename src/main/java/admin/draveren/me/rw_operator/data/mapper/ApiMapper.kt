/*
 * Turns a Retrofit response into either its body or a thrown exception. A response is accepted
 * only when its HTTP status is successful and a body is present, and the two mapApiResponse
 * overloads also require the body's isSuccess flag. On failure those overloads take the error from
 * the body, or else from the raw error body parsed with Gson. In every mapper, status 401 becomes
 * AuthorizationException. The overloads turn four known error keys into their own AppException
 * types, and anything else becomes DraveRenApiException holding the status code.
 */
package admin.draveren.me.rw_operator.data.mapper

import admin.draveren.me.rw_operator.data.chatApi.responses.BaseChatResponse
import admin.draveren.me.rw_operator.data.exceptions.AuthorizationException
import admin.draveren.me.rw_operator.data.exceptions.ReservationEmptyPhotos
import admin.draveren.me.rw_operator.data.exceptions.DraveRenApiException
import admin.draveren.me.rw_operator.data.exceptions.TaxiCarNotFound
import admin.draveren.me.rw_operator.data.exceptions.TaxiNotEnoughMoney
import admin.draveren.me.rw_operator.data.exceptions.TaxiServicesNotConfigured
import admin.draveren.me.rw_operator.data.draverenApi.responses.BaseResponse
import admin.draveren.me.rw_operator.utils.logCrashlyticsError

import android.util.Log

import com.google.gson.Gson

import okhttp3.Headers

import retrofit2.Response

class ApiMapper {
    /**
     * Log tag used only by the deprecated mapResponse.
     */
    private val TAG = ApiMapper::class.java.simpleName

    @Deprecated("old map method")
    fun <T> mapResponse(retrofitResponse: Response<T>): Pair<Headers, T> {
        val method = retrofitResponse.raw().request().method()
        val urlRequest = retrofitResponse.raw().request().url().toString()
        Log.i(TAG, "method: $method url: $urlRequest")

        if (retrofitResponse.isSuccessful && retrofitResponse.body() != null) {
            return Pair(retrofitResponse.headers(), retrofitResponse.body()!!)
        }

        val httpException =
            DraveRenApiException(
                message = "url: $urlRequest, \n${retrofitResponse.errorBody()?.string()}",
                codeError = retrofitResponse.code()
            )

        if (retrofitResponse.code() == 401) {
            throw AuthorizationException("retrofitResponse.code() == 401")
        } else {
            throw httpException
        }
    }

    /**
     * Used for API bodies that extend BaseResponse; Kotlin picks this overload or the
     * BaseChatResponse one from the body type. A 200 whose body has isSuccess false still fails
     * here.
     */
    fun <T : BaseResponse<*>> mapApiResponse(
        retrofitResponse: Response<T>
    ): T {

        val request = retrofitResponse.raw().request()
        val response = retrofitResponse.body()
        val method = request.method()
        val urlRequest = request.url().toString()

        if (retrofitResponse.isSuccessful && response != null && response.isSuccess) {
            return response
        }


        // Prefers the errors list in the parsed body. When that body is null, as Retrofit leaves
        // it for non-2xx responses, the raw error body is parsed as BaseResponse instead. Only the
        // first error is used.
        val error = if (response?.errors.isNullOrEmpty().not()) {
            response?.errors?.first()
        } else {
            parseErrorBody(retrofitResponse, BaseResponse::class.java)?.errors?.firstOrNull()
        }

        // Logged for every failure, including 401, before any exception is thrown.
        logCrashlyticsError(this,"Url: ${urlRequest}.\nResponse: $response. " +
                "\nRequest: $request")

        // Checked before the key switch, so a 401 is an authorization error whatever key the
        // server sends.
        if (retrofitResponse.code() == 401) {
            throw AuthorizationException(error?.errorMessage?.ru)
        }

        // Known keys become typed exceptions. An unknown key or a null error falls through to
        // DraveRenApiException with the HTTP code.
        when (error?.key) {
            "reservation_form.reservation.taxi_reservation_should_have_photos",
            -> throw ReservationEmptyPhotos(error.errorMessage!!.ru)

            "taxi.services_not_configured",
            -> throw TaxiServicesNotConfigured(error.errorMessage!!.ru)

            "taxi.car_not_found",
            -> throw TaxiCarNotFound(error.errorMessage!!.ru)

            "taxi.not_enough_money",
            -> throw TaxiNotEnoughMoney(error.errorMessage!!.ru)
        }

        // The message is null when no error could be found in either place.
        throw DraveRenApiException(error?.errorMessage?.ru, retrofitResponse.code())
    }

    fun <B : BaseChatResponse, T : B> mapApiResponse(
        retrofitResponse: Response<T>
    ): T {

        val request = retrofitResponse.raw().request()
        val response = retrofitResponse.body()
        val method = request.method()
        val urlRequest = request.url().toString()

        if (retrofitResponse.isSuccessful && response != null && response.isSuccess) {
            return response
        }

        // Chat responses carry a single error string, which is both the key matched below and the
        // message of the thrown exception. For example, a body with error taxi.car_not_found
        // throws TaxiCarNotFound("taxi.car_not_found").
        val errorString = if(response?.error.isNullOrEmpty().not()) {
            response?.error
        } else {
            parseErrorBody(retrofitResponse, BaseChatResponse::class.java)?.error
        }

        logCrashlyticsError(this@ApiMapper,"Url: ${urlRequest}.\nResponse: $response. " +
                "\nRequest: $request")

        if (retrofitResponse.code() == 401) {
            throw AuthorizationException(errorString)
        }

        // Same four keys as the BaseResponse overload; an unmatched or null string falls through
        // to the final throw.
        when (errorString) {
            "reservation_form.reservation.taxi_reservation_should_have_photos",
                -> throw ReservationEmptyPhotos(errorString)

            "taxi.services_not_configured",
                -> throw TaxiServicesNotConfigured(errorString)

            "taxi.car_not_found",
                -> throw TaxiCarNotFound(errorString)

            "taxi.not_enough_money",
                -> throw TaxiNotEnoughMoney(errorString)
        }

        throw DraveRenApiException(errorString, retrofitResponse.code())
    }

    /**
     * A missing error body, or one that is not JSON such as a gateway's error page, gives null.
     */
    private fun <E> parseErrorBody(retrofitResponse: Response<*>, type: Class<E>): E? = try {
        // OkHttp lets a response body be read only once, and here it is read only on the error
        // path. Any exception from reading or parsing is swallowed into null.
        Gson().fromJson(retrofitResponse.errorBody()?.string(), type)
    } catch (e: Exception) {
        null
    }
}
