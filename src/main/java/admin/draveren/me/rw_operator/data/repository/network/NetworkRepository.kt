/*
 * Declares the suspend calls the operator app uses to reach its back ends. These cover device
 * registration and sign-in, PIN reset, plate recognition from a Bitmap, taxi payment confirmation,
 * chat, cash shifts, car-type and service lookup, reservation search, creation, update and status
 * changes, price calculation, statistics, check printing and remote logging. Most calls take the
 * session and organization id from the caller, and location-scoped calls also take a
 * serviceLocationId, so callers keep that state and pass it on each call. Calls that take none of
 * these rely on context held by the implementation.
 */
package admin.draveren.me.rw_operator.data.repository.network

import admin.draveren.me.rw_operator.data.chatApi.models.ChatModel
import admin.draveren.me.rw_operator.data.chatApi.models.MessageModel
import admin.draveren.me.rw_operator.data.chatApi.responses.BaseChatResponse
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.draverenApi.requests.CalculateReservationRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.CalculateServicesRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.PrintRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.CarsCarType
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeCalculateParticipation
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeJobId
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.ItemId
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.PaymentType
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Photo
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Tag
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.WashService
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.Car
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.EmployeeId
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
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Employee
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.EmployeeParticipation
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.HistoryReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.RecoveryPasswordResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.RequestCheckDetailsResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse

import android.graphics.Bitmap

import java.util.Date

/**
 * Every member is a suspend function, so callers must invoke it from a coroutine or from another
 * suspend function.
 */
interface NetworkRepository {
    /**
     * Returns only the nested Data of the registration response, not the whole response; the appId
     * and playerId pair is the same pair that getAuthorizeChatBot takes.
     */
    suspend fun registerDevice(session: String, organizationId: Long, appId: String,  playerId: String): RegisterDeviceResponse.Data

    /**
     * Takes no session, unlike most calls here, and gives the organization as one string rather
     * than a Long id.
     */
    suspend fun signIn(organizationDomainOrId: String, phone: String, pin: String): SignInResponse
    /**
     * The Bitmap is the only input; no session, organization or location goes with it.
     */
    suspend fun recognizeCarNumber(bitmap: Bitmap): RecognizeCarNumberResponse
    /**
     * Services are passed as the app-side WashServiceDto, not the request-side WashService that
     * createReservation and updateReservation take.
     */
    suspend fun getConfirmationCode(userId : Long, taxiCarId : Long, carModelId : Long,services : List<WashServiceDto>): SendConfirmationResponse.Data
    /**
     * paymentConfirmationId is an Int while other ids here are Long, and the amount is a Float, so
     * callers holding Long ids or Double sums must narrow them.
     */
    suspend fun sendConfirmDriverTaxiPayment(paymentConfirmationId : Int, amount : Float, code:String): ConfirmPaymentDriverResponse.Data

    /**
     * Chat calls identify chats by a String chatId, unlike the numeric ids used elsewhere in this
     * interface.
     */
    suspend fun getChatList(session: String, organizationId: Long): List<ChatModel>
    suspend fun getMessagesByChatId(session: String, organizationId: Long, chatId : String): List<MessageModel>
    suspend fun sendMessageToChat(session: String, organizationId: Long, chatId : String, text : String): MessageModel
    /**
     * Returns the base chat response rather than a chat or message model.
     */
    suspend fun getAuthorizeChatBot(session: String, organizationId: Long, appId : String, playerId : String): BaseChatResponse

    /**
     * taxiOrganizationId is separate from organizationId, and the amount is a Float like the one
     * in sendConfirmDriverTaxiPayment.
     */
    suspend fun checkTaxiDriverBalance(session: String, organizationId: Long, taxiCarId: Long, taxiOrganizationId: Long, amount : Float): CheckTaxiDriverBalanceResponse
    /**
     * The organization string may be null here, whereas signIn requires it.
     */
    suspend fun resetPinForEmployee(organizationSubdomainOrId: String?, phone: String): RecoveryPasswordResponse

    /**
     * The result is nullable, unlike calculateServices, so callers must handle a null
     * CalculateData.
     */
    suspend fun calculatePayments(session: String, organizationId: Long, calculateRequest: CalculateReservationRequest): CalculateReservationResponse.CalculateData?




    @Deprecated("Use current_user from global config")
    suspend fun getUser(session: String, organizationId: Long): UserResponse

    suspend fun getServiceLocationsAvailable(session: String, organizationId: Long): ServiceLocationsAvailableResponse
    /**
     * Switching does not change the serviceLocationId that later calls receive; callers must pass
     * the new id on each later location-scoped call themselves.
     */
    suspend fun switchServiceLocation(
        session: String,
        organizationId: Long,
        serviceLocationId: Long
    ): SwitchServiceLocationResponse
    suspend fun getOperatingPosts(
        session: String,
        organizationId: Long,
        serviceLocationId: Long
    ): CurrentServiceLanesResponse

    /**
     * lastUpdatedAt may be null; the deprecated getUser points callers to data from this call.
     */
    suspend fun getGlobalConfig(session: String, organizationId: Long, serviceLocationId: Long, lastUpdatedAt : String?): GlobalConfigResponse

    /**
     * Current and open shifts are looked up by location, but closeCashShift takes only the shift
     * id; all three return CashShiftResponse.
     */
    suspend fun getCurrentCashShift(
        session: String,
        organizationId: Long,
        serviceLocationId: Long
    ): CashShiftResponse

    suspend fun openCashShift(session: String, organizationId: Long, serviceLocationId: Long): CashShiftResponse

    /**
     * Takes a nullable carId, which getAvailableCarTypesGroups lacks; the model and tag may be
     * null, while the car-type list is required but may be empty.
     */
    suspend fun getCarTypesGroups(
        session: String,
        organizationId: Long,
        serviceLocationId: Long,
        carId: Long?,
        carModelId: Long?,
        carTag: String?,
        carCarTypes : List<CarsCarType>
    ): CarTypesGroupsResponse

    suspend fun getAvailableCarTypesGroups(
        session: String,
        organizationId: Long,
        serviceLocationId: Long,
        carModelId: Long?,
        carTag: String?,
        carsCarTypes : List<CarsCarType>
    ): CarTypesGroupsAvailableResponse

    /**
     * The query is passed as given; no location scopes the search.
     */
    suspend fun getSearchResult(session: String, organizationId: Long, query: String): ClientSearchResponse

    suspend fun getReservationFull(
        session: String,
        organizationId: Long,
        reservationId: Long
    ): ReservationFullResponse

    /**
     * History is looked up per car, so carId is required here.
     */
    suspend fun getServicesHistory(session: String, organizationId: Long, carId: Long): ServicesHistoryResponse

    /**
     * Unlike getSearchResult, this search is scoped to a service location and matches on a tag.
     */
    suspend fun searchTaxi(session: String, organizationId: Long, serviceLocationId : Long, tag: String): SearchTaxiResponse

    /**
     * Takes no session, unlike getPriceLists; carId and contractorId may be null.
     */
    suspend fun getServicesAll(
        organizationId: Long,
        serviceLocationId: Long,
        carId: Long?,
        carsCarTypes: List<CarsCarType>,
        contractorId: Long?
    ): ServicesAllResponse
    /**
     * Same parameters as getServicesAll, but returns the taxi response type.
     */
    suspend fun getServicesAllTaxi(
        organizationId: Long,
        serviceLocationId: Long,
        carId: Long?,
        carsCarTypes: List<CarsCarType>,
        contractorId: Long?
    ): ServicesTaxiResponse
    /**
     * Status changes take only the reservation id and return the same type as getReservationFull,
     * so callers can replace their copy with the result.
     */
    suspend fun backToWorkReservation(reservationId : Long): ReservationFullResponse
    suspend fun finishReservationPlannedTime(reservationId : Long): ReservationFullResponse
    suspend fun finishReservationWaitClient(reservationId : Long): ReservationFullResponse
    suspend fun finishNowReservation(reservationId : Long): ReservationFullResponse
    suspend fun cancelReservation(reservationId : Long): ReservationFullResponse
    /**
     * userId may be null; price lists are scoped to a service location.
     */
    suspend fun getPriceLists(
        session: String,
        organizationId: Long,
        serviceLocationId: Long,
        userId: Long?
    ): PriceListsResponse

    /**
     * The three logging calls share one signature and differ only by name; text and json are each
     * optional, and the result is a Boolean.
     */
    suspend fun logSuccess(requestId: String, text: String?, json: String?): Boolean
    suspend fun logError(requestId: String, text: String?, json: String?): Boolean
    suspend fun logInfo(requestId: String, text: String?, json: String?): Boolean

    suspend fun closeCashShift(session: String, organizationId: Long, cashShiftId : Long): CashShiftResponse

    /**
     * Both dates are required; no session, organization or location is passed.
     */
    suspend fun getWorkingEmployees(
        fromDate: Date,
        toDate: Date,
    ): List<Employee>

    /**
     * Ongoing, future and past lists share the same parameters and response type; page is a Long,
     * and the search text and both dates may be null.
     */
    suspend fun getOngoingReservations(session: String, organizationId: Long,locationId : Long, page : Long, searchQuery : String?, dateFrom: Date?, dateTo: Date?) : HistoryReservationResponse
    suspend fun getFutureReservations(session: String, organizationId: Long,locationId : Long, page : Long, searchQuery : String?, dateFrom: Date?, dateTo: Date?,) : HistoryReservationResponse
    suspend fun getPastReservations(session: String, organizationId: Long,locationId : Long, page : Long, searchQuery : String?, dateFrom: Date?, dateTo: Date?,) : HistoryReservationResponse
    /**
     * Both dates are required here, and the result is the list of nested Data items rather than
     * the whole response.
     */
    suspend fun getLanesEvents(
        session: String,
        organizationId: Long,
        serviceLocationId: Long,
        startDate: Date,
        endDate: Date
    ): List<LanesEventsResponse.Data>

    /**
     * Takes only the String requestId, the same kind of id the logging calls take.
     */
    suspend fun getRequestCheckDetails(requestId: String): RequestCheckDetailsResponse

    /**
     * Returns only the nested PrintData of the print response.
     */
    suspend fun printRequest(session: String, organizationId: Long, printRequest: PrintRequest): PrintResponse.PrintData

    suspend fun calculateServices(session: String, organizationId: Long, calculateRequest: CalculateServicesRequest): CalculateServicesResponse.CalculateData

    /**
     * Neither statistics call takes a session, organization or location, and
     * getStatisticByCashShift takes no shift id at all.
     */
    suspend fun getStatisticByDay(day: Date): StatisticsByDayResponse
    suspend fun getStatisticByCashShift(): StatisticsByCashShiftResponse
    /**
     * manual_employee_participation names the request-side EmployeeParticipation by its full
     * package because the response-side type of the same simple name is imported. time_start is a
     * String while other calls take Date. channel is required.
     */
    suspend fun createReservation(
        session: String,
        organizationId: Long,
        service_location_lane_id: Long,
        time_start: String,
        time_duration: Int,
        pre_reservation_id : Long?,
        set_employees_manually : Boolean?,
        car: Car,
        services: List<WashService>,
        selected_employees_id: List<EmployeeId>?,
        manual_employee_participation: List<admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeParticipation>?,
        recognizedPhotos: List<Photo>?,
        customer_tags: List<Tag>?,
        payments : List<PaymentType>?,
        comment: String?,
        channel: ChannelDto
    ): ReservationResponse


    /**
     * Same fields as createReservation plus reservationId, but payments comes right after services
     * instead of after customer_tags, so positional arguments copied from one call into the other
     * would land in the wrong parameters; named arguments avoid this.
     */
    suspend fun updateReservation(
        session: String,
        organizationId: Long,
        reservationId: Long,
        service_location_lane_id: Long,
        time_start: String,
        time_duration: Int,
        pre_reservation_id: Long?,
        set_employees_manually: Boolean?,
        car: Car,
        services: List<WashService>,
        payments: List<PaymentType>?,
        selected_employees_id: List<EmployeeId>?,
        manual_employee_participation: List<admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeParticipation>?,
        recognizedPhotos: List<Photo>?,
        customer_tags: List<Tag>?,
        comment: String?,
        channel: ChannelDto,
    ): ReservationResponse



    /**
     * Takes no session. It maps request-side EmployeeJobId, ItemId and
     * EmployeeCalculateParticipation lists to the imported response-side EmployeeParticipation
     * list.
     */
    suspend fun calculateEmployeeParticipation(
        employees: List<EmployeeJobId>,  // ids сотрудников
        services: List<ItemId>,
        participations: List<EmployeeCalculateParticipation>  // Типы отношений
    ): List<EmployeeParticipation>
}
