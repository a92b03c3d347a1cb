/*
 * Declares the HTTP contract that Retrofit turns into a client for the operator app's backend.
 * Each method maps to one endpoint, and calling it returns a Deferred that must be awaited to get
 * the Retrofit Response. Nearly every call carries a session id and an organization id as headers
 * named by the companion constants, so a caller needs both before using anything except signIn and
 * resetPinForEmployee. Site-scoped calls pass the service location id under one shared query key.
 * Because results are wrapped in Response, HTTP error codes arrive as values to inspect rather
 * than as thrown exceptions.
 */
package admin.draveren.me.rw_operator.data.draverenApi

import admin.draveren.me.rw_operator.data.draverenApi.requests.CalculateEmployeesParticipationRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.CalculateReservationRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.CalculateServicesRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.CarTypesGroupsAvailableRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.CarTypesGroupsRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.CheckTaxiDriverBalanceRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.CloseCashShiftRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.ConfirmPaymentDriverRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.CreateReservationRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.OpenCashShiftRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.PriceListsRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.PrintLogRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.PrintRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.RequestId
import admin.draveren.me.rw_operator.data.draverenApi.requests.ResetPinForEmployee
import admin.draveren.me.rw_operator.data.draverenApi.requests.SearchTaxiRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.SendConfirmationCodeRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.ServicesAllRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.SignInRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.StatisticsByDayRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.SwitchServiceLocationRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.UpdateReservationRequest
import admin.draveren.me.rw_operator.data.draverenApi.responses.CalculateEmployeesParticipationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.CalculateReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.CalculateServicesResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.CarTypesGroupsAvailableResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.CarTypesGroupsResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.CashShiftResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.CheckTaxiDriverBalanceResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ConfirmPaymentDriverResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.GlobalConfigResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.LanesEventsResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.PriceListsResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.PrintResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.RecognizeCarNumberResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.RegisterDeviceResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.SearchTaxiResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.SendConfirmationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ServiceLocationsAvailableResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ServicesAllResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ServicesHistoryResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ServicesTaxiResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.SignInResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.StatisticsByCashShiftResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.StatisticsByDayResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.SwitchServiceLocationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.UserResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ClientSearchResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.CurrentServiceLanesResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.EmployeeResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.HistoryReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.RecoveryPasswordResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.RequestCheckDetailsResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds an implementation of this interface at runtime. Returning Deferred works only
 * when a call adapter that produces Deferred is registered on the Retrofit instance. Each path
 * starts with a slash, so it replaces any path part of the base URL and keeps only the scheme,
 * host and port. Awaiting a Deferred throws on network or body-conversion failures. A non-2xx
 * status comes back as a Response whose isSuccessful is false and whose body is null.
 */
interface DraverenApi {

    /**
     * These are const val because annotation arguments below must be compile-time constants.
     */
    companion object {

        /**
         * Timestamp pattern in which the quoted 'T' and 'Z' are printed as literal letters. The
         * trailing Z therefore matches the actual zone only when the formatter using this pattern
         * is set to UTC. SSS always yields three millisecond digits.
         */
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        /**
         * Date-only pattern with no time or zone part. A string parsed with it resolves to
         * midnight in the formatter's time zone.
         */
        const val BIRTH_DATE_FORMAT = "yyyy-MM-dd"

        /**
         * Every method below takes this header except signIn, resetPinForEmployee and
         * getStatisticsByDay.
         */
        const val HEADER_SESSION = "X-Draveren-Session-Id"
        /**
         * The Long is sent as its decimal text. It accompanies the session header on exactly the
         * same methods, so both values must be known before any of them is called.
         */
        const val HEADER_ORGANIZATION_ID = "X-Draveren-Organization-Id"

        /**
         * Keeping the key in one constant keeps the name identical across endpoints.
         * getCurrentCashShift uses it too, even though its Kotlin parameter name differs.
         */
        const val QUERY_SERVICE_LOCATION_ID = "service_location_id"

    }

    /**
     * No session or organization header is sent here. The request object is serialized into the
     * body by the converter registered on Retrofit.
     */
    @POST("/v6/session/sign_in_employee")
    fun signIn(
        @Body signInRequest: SignInRequest
    ): Deferred<Response<SignInResponse>>

    /**
     * Like signIn, this call carries no session or organization header, so it can be made without
     * a session.
     */
    @POST("/v6/session/reset_pin_for_employee")
    fun resetPinForEmployee(
        @Body resetPinForEmployee: ResetPinForEmployee
    ): Deferred<Response<RecoveryPasswordResponse>>


    @POST("/v6/devices/register_module_kassa")
    fun registerDevice(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query("name") name: String,
        @Query("app_id") app_id: String,
        @Query("player_id") player_id: String
    ): Deferred<Response<RegisterDeviceResponse>>

    /**
     * The annotation only affects compilation, where Kotlin warns at each call site. Retrofit
     * still builds and sends the request like any other method.
     */
    @GET("/v6/profile")
    @Deprecated("Use current_user from global config")
    fun getUser(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long
    ): Deferred<Response<UserResponse>>

    /**
     * The first parameter is named as a cookie, but it is sent under the session header, not as a
     * Cookie header.
     */
    @GET("/v6/service_location_lanes/current_statuses")
    fun getServiceLocationLanes(
        @Header(HEADER_SESSION) sessionIdCookie: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query(QUERY_SERVICE_LOCATION_ID) serviceLocationId: Long
    ): Deferred<Response<CurrentServiceLanesResponse>>

    /**
     * The default and available car type group calls share a path prefix and differ only in the
     * last segment and their request and response types. Swapping one for the other compiles only
     * if the body type changes too.
     */
    @POST("/v6/reservation_form/car_types_groups/default")
    fun getCarTypesGroups(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body carTypesGroups: CarTypesGroupsRequest
    ): Deferred<Response<CarTypesGroupsResponse>>

    @POST("/v6/reservation_form/car_types_groups/available")
    fun getAvailableCarTypesGroups(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body carTypesGroups: CarTypesGroupsAvailableRequest
    ): Deferred<Response<CarTypesGroupsAvailableResponse>>

    /**
     * The parameter is named carTypesGroups but carries a PriceListsRequest. The type alone
     * determines the serialized body.
     */
    @POST("/v6/reservation_form/price_lists/default")
    fun getPriceLists(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body carTypesGroups: PriceListsRequest
    ): Deferred<Response<PriceListsResponse>>

    /**
     * start and end are required and sent as given, only URL-encoded, so their format is set by
     * the caller. DATE_FORMAT is the timestamp pattern this interface declares.
     */
    @GET("/v6/reservation_form/reservations/events")
    fun getLanesEvents(
        @Header(HEADER_SESSION) sessionIdCookie: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query(QUERY_SERVICE_LOCATION_ID) serviceLocationId: Long,
        @Query("start") startDate: String,
        @Query("end") endDate: String
    ): Deferred<Response<LanesEventsResponse>>

    /**
     * Payments, services and employee participations are calculated by three sibling POSTs under
     * reservation_form. They share the same two headers and differ only in path segment and body
     * type.
     */
    @POST("/v6/reservation_form/payments/calculate")
    fun calculatePayments(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body calculateRequest: CalculateReservationRequest
    ): Deferred<Response<CalculateReservationResponse>>

    @POST("/v6/reservation_form/services/calculate")
    fun calculateServices(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body calculateRequest: CalculateServicesRequest
    ): Deferred<Response<CalculateServicesResponse>>

    /**
     * The request and response types are each specific to this endpoint, so the three calculate
     * calls cannot share one body object.
     */
    @POST("/v6/reservation_form/employee_participations/calculate")
    fun calculateEmployeeParticipation(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body calculateRequest: CalculateEmployeesParticipationRequest
    ): Deferred<Response<CalculateEmployeesParticipationResponse>>

    /**
     * lastUpdatedAt defaults to null, and Retrofit leaves a null query parameter out of the URL. A
     * call without it therefore sends only service_location_id. Kotlin fills default arguments at
     * the call site, so Retrofit sees only the final values.
     */
    @GET("/v6/reservation_form/config/general")
    fun getGlobalConfig(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query(QUERY_SERVICE_LOCATION_ID) serviceLocationId: Long,
        @Query("last_updated_at") lastUpdatedAt: String? = null
    ): Deferred<Response<GlobalConfigResponse>>

    /**
     * Create is a POST and update is a PUT on the same path. Both return ReservationResponse, so
     * one handler shape serves both results.
     */
    @POST("/v6/reservation_form/reservations")
    fun createNewReservation(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body createReservation: CreateReservationRequest
    ): Deferred<Response<ReservationResponse>>

    /**
     * The URL carries no id or query, so only the body can say which reservation is updated.
     */
    @PUT("/v6/reservation_form/reservations")
    fun updateReservation(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body reservationRequest: UpdateReservationRequest
    ): Deferred<Response<ReservationResponse>>

    /**
     * The cancel, finish, services_finished, finish_now and back_to_work calls all post the same
     * RequestId body and return ReservationFullResponse, the same type as getReservationFull.
     */
    @POST("/v6/reservation_form/reservations/cancel")
    fun cancelReservation(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body requestId: RequestId
    ): Deferred<Response<ReservationFullResponse>>

    /**
     * Differs from finishNowReservation only by the path segment, finish versus finish_now.
     * Calling the wrong method sends the other action with an identical body.
     */
    @POST("/v6/reservation_form/reservations/finish")
    fun finishReservationPlannedTime(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body requestId: RequestId
    ): Deferred<Response<ReservationFullResponse>>

    /**
     * The body matches cancel's exactly. Only the services_finished segment distinguishes the
     * transition.
     */
    @POST("/v6/reservation_form/reservations/services_finished")
    fun finishReservationWaitClient(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body requestId: RequestId
    ): Deferred<Response<ReservationFullResponse>>

    @POST("/v6/reservation_form/reservations/finish_now")
    fun finishNowReservation(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body requestId: RequestId
    ): Deferred<Response<ReservationFullResponse>>

    /**
     * back_to_work also takes a RequestId, so which action runs depends only on which method is
     * called.
     */
    @POST("/v6/reservation_form/reservations/back_to_work")
    fun backToWorkReservation(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body requestId: RequestId
    ): Deferred<Response<ReservationFullResponse>>

    /**
     * The id goes in a query parameter rather than a path segment. The path matches create and
     * update, so the HTTP method alone separates the three.
     */
    @GET("/v6/reservation_form/reservations")
    fun getReservationFull(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query("id") reservationId: Long
    ): Deferred<Response<ReservationFullResponse>>

    /**
     * The future, ongoing and past lists take identical parameters and return
     * HistoryReservationResponse. page is required, while query, from and to default to null and
     * are dropped from the URL when null. Example: getFutureReservations(s, 7, 3, 2) sends
     * service_location_id=3&page=2 with no other query keys.
     */
    @GET("/v6/reservation_form/reservations/future")
    fun getFutureReservations(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query(QUERY_SERVICE_LOCATION_ID) serviceLocationId: Long,
        @Query("page") page: Long,
        @Query("query") searchQuery: String? = null,
        @Query("from") dateFrom: String? = null,
        @Query("to") dateTo: String? = null
    ): Deferred<Response<HistoryReservationResponse>>

    /**
     * Passing only searchQuery as a named argument adds query=<text>, while from and to stay
     * absent from the URL.
     */
    @GET("/v6/reservation_form/reservations/ongoing")
    fun getOngoingReservations(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query(QUERY_SERVICE_LOCATION_ID) serviceLocationId: Long,
        @Query("page") page: Long,
        @Query("query") searchQuery: String? = null,
        @Query("from") dateFrom: String? = null,
        @Query("to") dateTo: String? = null
    ): Deferred<Response<HistoryReservationResponse>>

    /**
     * A named argument such as dateFrom lets a caller set one bound and leave the other out of the
     * URL entirely.
     */
    @GET("/v6/reservation_form/reservations/past")
    fun getPastReservations(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query(QUERY_SERVICE_LOCATION_ID) serviceLocationId: Long,
        @Query("page") page: Long,
        @Query("query") searchQuery: String? = null,
        @Query("from") dateFrom: String? = null,
        @Query("to") dateTo: String? = null
    ): Deferred<Response<HistoryReservationResponse>>

    /**
     * Unlike the reservation lists, from and to are non-null here, so both must be supplied on
     * every call.
     */
    @GET("/v6/reservation_form/employees/all")
    fun getEmployees(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query(QUERY_SERVICE_LOCATION_ID) serviceLocationId: Long,
        @Query("from") fromDate: String,
        @Query("to") toDate: String
    ): Deferred<Response<EmployeeResponse>>

    /**
     * servicesAll and servicesTaxi post the same ServicesAllRequest type and differ in path and
     * response type.
     */
    @POST("/v6/reservation_form/services/all")
    fun servicesAll(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body servicesAllRequest: ServicesAllRequest
    ): Deferred<Response<ServicesAllResponse>>

    @POST("/v6/reservation_form/services/taxi")
    fun servicesTaxi(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body servicesAllRequest: ServicesAllRequest
    ): Deferred<Response<ServicesTaxiResponse>>

    /**
     * Retrofit URL-encodes the query value, so spaces and symbols in the search text need no
     * escaping by the caller.
     */
    @GET("/v6/reservation_form/cars/search")
    fun search(
        @Header(HEADER_SESSION) sessionIdCookie: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query("query") query: String
    ): Deferred<Response<ClientSearchResponse>>

    /**
     * Unlike most calls here, this one takes no service location id, only the two headers.
     */
    @GET("/v6/reservation_form/service_locations/available")
    fun getServiceLocationsAvailable(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long
    ): Deferred<Response<ServiceLocationsAvailableResponse>>

    /**
     * The chosen location travels in the body rather than under the shared query key.
     */
    @POST("/v6/reservation_form/service_locations/switch")
    fun switchServiceLocation(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body switchServiceLocationRequest: SwitchServiceLocationRequest
    ): Deferred<Response<SwitchServiceLocationResponse>>

    /**
     * Open, current and close all return CashShiftResponse, so the three shift calls share one
     * result shape.
     */
    @POST("/v6/cash_shifts/open")
    fun openCashShift(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body openCashShiftRequest: OpenCashShiftRequest
    ): Deferred<Response<CashShiftResponse>>

    /**
     * Sends the location under the shared query key. The snake_case Kotlin parameter name has no
     * effect on the request.
     */
    @GET("/v6/cash_shifts/current")
    fun getCurrentCashShift(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query(QUERY_SERVICE_LOCATION_ID) service_location_id: Long
    ): Deferred<Response<CashShiftResponse>>

    /**
     * The parameter is named openCashShiftRequest but its type is CloseCashShiftRequest. The type
     * decides what is serialized.
     */
    @POST("/v6/cash_shifts/close")
    fun closeCashShift(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body openCashShiftRequest: CloseCashShiftRequest
    ): Deferred<Response<CashShiftResponse>>

    /**
     * Scoped only by the location query. No date range is sent, unlike getStatisticsByDay.
     */
    @GET("/v6/reservation_form/statistics/for_cash_shift")
    fun getStatisticsByCashShift(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query(QUERY_SERVICE_LOCATION_ID) serviceLocationId: Long
    ): Deferred<Response<StatisticsByCashShiftResponse>>

    /**
     * Differs from every other call here. Its path starts at /wash with no version prefix, it
     * sends no organization header, and its string goes out verbatim as the Cookie header rather
     * than under the session header.
     */
    @POST("/wash/statistics/for_day")
    fun getStatisticsByDay(
        @Header("cookie") sessionIdCookie: String,
        @Body statisticsOfDay: StatisticsByDayRequest
    ): Deferred<Response<StatisticsByDayResponse>>

    /**
     * Keyed by car_id rather than by location, and no page parameter is declared.
     */
    @GET("/v6/reservation_form/reservations/history")
    fun getServicesHistory(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query("car_id") carId: Long
    ): Deferred<Response<ServicesHistoryResponse>>

    /**
     * The photo is a prebuilt OkHttp RequestBody, which Retrofit passes through without the
     * converter. Its content type and bytes come entirely from how the caller built it.
     */
    @POST("/v6/reservation_form/photos/recognize")
    fun recognizeCarNumberByPhoto(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body photo: RequestBody
    ): Deferred<Response<RecognizeCarNumberResponse>>

    /**
     * The three log calls and getRequestCheckDetails identify a print request by a UUID string.
     */
    @POST("/v6/print_requests")
    fun printRequest(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body printRequest: PrintRequest
    ): Deferred<Response<PrintResponse>>

    /**
     * The UUID fills the {print_request_uuid} segment and is URL-encoded because encoded is left
     * false. The response is typed as Any, so no response model is declared.
     */
    @POST("/v6/print_requests/{print_request_uuid}/log_info")
    fun logInfo(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Path("print_request_uuid") requestId: String,
        @Body printLogRequest: PrintLogRequest
    ): Deferred<Response<Any>>

    /**
     * Same path shape and body as logInfo, differing only in the last segment, so the info,
     * success and error entries share one PrintLogRequest type.
     */
    @POST("/v6/print_requests/{print_request_uuid}/log_success")
    fun logSuccess(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Path("print_request_uuid") requestId: String,
        @Body printLogRequest: PrintLogRequest
    ): Deferred<Response<Any>>

    /**
     * Response<Any> still lets callers check isSuccessful and the status code without a body
     * model.
     */
    @POST("/v6/print_requests/{print_request_uuid}/log_error")
    fun logError(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Path("print_request_uuid") requestId: String,
        @Body printLogRequest: PrintLogRequest
    ): Deferred<Response<Any>>

    /**
     * Here the same UUID travels as a query parameter under print_request_uuid rather than as a
     * path segment.
     */
    @GET("/v6/print_requests/get_data")
    fun getRequestCheckDetails(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Query("print_request_uuid") requestId: String
    ): Deferred<Response<RequestCheckDetailsResponse>>

    /**
     * The taxi calls use a /v7 prefix but keep the same two headers as the /v6 calls. The session
     * parameter is named as a cookie yet goes under the session header.
     */
    @POST("/v7/operator/taxi/check_car_tag")
    fun searchTaxi(
        @Header(HEADER_SESSION) sessionIdCookie: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body searchTaxiRequest: SearchTaxiRequest
    ): Deferred<Response<SearchTaxiResponse>>

    /**
     * Posts its own CheckTaxiDriverBalanceRequest type and shares searchTaxi's /v7/operator/taxi
     * prefix.
     */
    @POST("/v7/operator/taxi/check_balance")
    fun checkTaxiDriverBalance(
        @Header(HEADER_SESSION) sessionIdCookie: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body checkTaxiDriverBalance: CheckTaxiDriverBalanceRequest
    ): Deferred<Response<CheckTaxiDriverBalanceResponse>>

    /**
     * Sending the confirmation code and confirming the payment are separate POSTs under
     * /v7/reservation_form/payments, each with its own request and response types.
     */
    @POST("/v7/reservation_form/payments/send_confirmation_code_to_taxi_driver")
    fun sendConfirmationCode(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body sendConfirmationCodeRequest: SendConfirmationCodeRequest
    ): Deferred<Response<SendConfirmationResponse>>

    /**
     * As with every call here, an HTTP error status comes back inside Response rather than as an
     * exception, so the caller must check isSuccessful before reading the body.
     */
    @POST("/v7/reservation_form/payments/confirm")
    fun confirmDriverTaxiPayment(
        @Header(HEADER_SESSION) session: String,
        @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
        @Body confirmPaymentDriverRequest: ConfirmPaymentDriverRequest
    ): Deferred<Response<ConfirmPaymentDriverResponse>>
}
