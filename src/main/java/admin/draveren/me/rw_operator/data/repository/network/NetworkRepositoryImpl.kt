/*
 * Forwards every operator-app data request to one of two remote HTTP APIs and returns the mapped
 * result. Most methods follow the same path: they call checkNetworkConnectionOrThrow, resolve a
 * fresh API client from its Provider, build a request object, suspend on await(), and pass the raw
 * reply through ApiMapper. Session cookie, organization and service location come either from
 * caller arguments or from the shared SessionRepository, depending on the method. The chat methods
 * turn chat DTOs into app-side ChatModel and MessageModel objects. Many methods unwrap a nullable
 * data field with !!, so a reply without data ends in a NullPointerException.
 */
package admin.draveren.me.rw_operator.data.repository.network

import admin.draveren.me.rw_operator.data.chatApi.ChatApi
import admin.draveren.me.rw_operator.data.chatApi.models.ChatModel
import admin.draveren.me.rw_operator.data.chatApi.models.MessageModel
import admin.draveren.me.rw_operator.data.chatApi.responses.BaseChatResponse
import admin.draveren.me.rw_operator.data.chatApi.responses.ChatsResponse
import admin.draveren.me.rw_operator.data.chatApi.responses.MessagesResponse
import admin.draveren.me.rw_operator.data.chatApi.responses.dto.BotEnum
import admin.draveren.me.rw_operator.data.chatApi.responses.dto.MessageResponse
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.exceptions.AuthorizationException
import admin.draveren.me.rw_operator.data.mapper.ApiMapper
import admin.draveren.me.rw_operator.data.repository.BaseNetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.DraverenApi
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
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Employee
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.EmployeeParticipation
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.EmployeeResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.HistoryReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.RecoveryPasswordResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.RequestCheckDetailsResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse
import admin.draveren.me.rw_operator.utils.apiDateFormat
import admin.draveren.me.rw_operator.utils.checkNetworkConnectionOrThrow
import admin.draveren.me.rw_operator.utils.formatDate
import admin.draveren.me.rw_operator.utils.logE
import admin.draveren.me.rw_operator.utils.mappers.toRequest
import admin.draveren.me.rw_operator.utils.toApiDate

import android.content.Context
import android.graphics.Bitmap

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Provider

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Repository implementation behind NetworkRepository. Both APIs are held as Provider values and
 * resolved with get() on every call instead of being stored once, so each request uses whatever
 * instance the provider supplies at that moment. The context is used only as the argument to
 * checkNetworkConnectionOrThrow. The sessionRepository feeds session, organizationId,
 * serviceLocationId and cookies to the methods whose signatures do not take them.
 */
class NetworkRepositoryImpl(
    private val context: Context,
    private val draverenApiProvider: Provider<DraverenApi>,
    private val chatApiProvider: Provider<ChatApi>,
    private val apiMapper: ApiMapper,
    private val sessionRepository: SessionRepository,
) : BaseNetworkRepository(), NetworkRepository {

    /**
     * Alias of the shared apiDateFormat object. Only getStatisticByDay reads it, while the
     * reservation and employee methods pass apiDateFormat directly, so both paths format dates
     * through the same instance.
     */
    private val simpleDateFormat: SimpleDateFormat = apiDateFormat

    /**
     * Builds a SignInRequest from the three raw strings and returns the mapped reply. It runs no
     * connectivity check and sends no session, since sign-in is what produces a session in the
     * first place.
     */
    override suspend fun signIn(organizationDomainOrId: String, phone: String, pin: String): SignInResponse {
        val request = SignInRequest(organizationDomainOrId, phone, pin)
        return apiMapper.mapApiResponse(
            draverenApiProvider.get().signIn(request).await()
        )
    }

    /**
     * Registers this device's app and player identifiers with the chat API for push delivery. Both
     * the base and the concrete type argument are BaseChatResponse, so the caller gets the generic
     * reply with no specific payload.
     */
    override suspend fun getAuthorizeChatBot(
        session: String,
        organizationId: Long,
        appId: String,
        playerId: String
    ): BaseChatResponse {
        checkNetworkConnectionOrThrow(context)
        // The chat calls map through two type arguments, the base chat response and the concrete
        // response type, unlike the single-type draveren calls.
        return apiMapper.mapApiResponse<BaseChatResponse, BaseChatResponse>(
            chatApiProvider.get().registerDeviceForPushAsync(session, organizationId, appId, playerId).await()
        )
    }

    /**
     * Loads the chat list for the organization and turns each chat DTO into a ChatModel.
     */
    override suspend fun getChatList(
        session: String,
        organizationId: Long
    ): List<ChatModel> {
        checkNetworkConnectionOrThrow(context)
        val response = apiMapper.mapApiResponse<BaseChatResponse, ChatsResponse>(
            chatApiProvider.get().getChatProfile(session, organizationId).await()
        )
        // The list is mapped one to one, so its order is the order the server returned. An empty
        // chats list gives an empty result.
        return response.chats.map {
            // The when over BotEnum is used as an expression, so it must cover every constant.
            // Adding a value to the response enum without a branch here stops the build. A null
            // preview becomes "..." and a null edit flag becomes false. The last-message ownership
            // test compares the sender id string with the organization id turned into text. For
            // organizationId 42, the last message is marked as mine only when lastSenderId is
            // exactly "42".
            ChatModel(
                id = it.id,
                appType = when (it.appType) {
                    BotEnum.INSTAGRAM -> ChatModel.BotEnum.INSTAGRAM
                    BotEnum.WHATSAPP -> ChatModel.BotEnum.WHATSAPP
                    BotEnum.TELEGRAM -> ChatModel.BotEnum.TELEGRAM
                    BotEnum.VIBER -> ChatModel.BotEnum.VIBER
                    BotEnum.VK -> ChatModel.BotEnum.VK
                },
                creatorName = it.creatorName,
                creatorId = it.creatorId,
                previewLastMessage = it.previewLastMessage ?: "...",
                editLastMessage = it.isEditLastMessage ?: false,
                isMineLastMessage = it.lastSenderId == organizationId.toString(),
                lastSenderId = it.lastSenderId
            )
        }
    }

    /**
     * Fetches the messages of one chat and converts each into a MessageModel, marking as mine
     * those whose senderId equals organizationId.toString().
     */
    override suspend fun getMessagesByChatId(
        session: String,
        organizationId: Long,
        chatId: String
    ): List<MessageModel> {
        checkNetworkConnectionOrThrow(context)
        val response = apiMapper.mapApiResponse<BaseChatResponse, MessagesResponse>(
            chatApiProvider.get().getChatMessages(session, organizationId, chatId).await()
        )
        // Each raw date value is wrapped in java.util.Date. A null editedDate stays null. The
        // text!! makes a single message with null text throw NullPointerException, which aborts
        // the whole list, not just that entry.
        return response.messages.map {
            MessageModel(
                id = it.id,
                chatId = it.chatId,
                date = Date(it.date),
                senderId = it.senderId,
                senderName = it.senderName,
                text = it.text!!,
                isMineMessage = it.senderId == organizationId.toString(),
                editedDate = it.editedDate?.let { Date(it) }
            )
        }
    }

    /**
     * Posts text to a chat and builds a MessageModel from the single message the server echoes
     * back. The field mapping matches getMessagesByChatId, so changes to one mapping usually need
     * the same change in the other.
     */
    override suspend fun sendMessageToChat(
        session: String,
        organizationId: Long,
        chatId: String,
        text: String
    ): MessageModel {
        checkNetworkConnectionOrThrow(context)
        val response = apiMapper.mapApiResponse<BaseChatResponse, MessageResponse>(
            chatApiProvider.get().sendMessageToChat(session, organizationId, chatId, text).await()
        )
        // Mine-detection here uses the same string comparison as the message list, so a freshly
        // sent message is marked as mine only if the server reports the organization id as its
        // sender.
        return MessageModel(
            id = response.message.id,
            chatId = response.message.chatId,
            date = Date(response.message.date),
            senderId = response.message.senderId,
            senderName = response.message.senderName,
            text = response.message.text!!,
            isMineMessage = response.message.senderId == organizationId.toString(),
            editedDate = response.message.editedDate?.let { Date(it) }
        )
    }

    /**
     * Deprecated in favour of current_user in the global config. It still does its own check,
     * turning a mapped reply with isSuccess false into an AuthorizationException.
     */
    @Deprecated("Use current_user from global config")
    override suspend fun getUser(
        session: String,
        organizationId: Long,
    ): UserResponse {
        checkNetworkConnectionOrThrow(context)
        val userResponse = apiMapper.mapApiResponse<UserResponse>(
            draverenApiProvider.get().getUser(session, organizationId).await()
        )
        // The mapping step alone is not treated as enough here. A reply that maps fine but carries
        // isSuccess false is still rejected with AuthorizationException, so callers receive a
        // UserResponse only when it reports success.
        if (!userResponse.isSuccess) {
            throw AuthorizationException("userResponse.isSuccess()")
        }
        return userResponse
    }

    /**
     * Requests the global configuration for one service location. lastUpdatedAt is nullable and
     * passed through unchanged, so a null value reaches the API call as null.
     */
    override suspend fun getGlobalConfig(
        session: String,
        organizationId: Long,
        serviceLocationId: Long,
        lastUpdatedAt: String?
    ): GlobalConfigResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse(
            draverenApiProvider.get().getGlobalConfig(session, organizationId, serviceLocationId, lastUpdatedAt)
                .await()
        )
    }

    /**
     * Returns the current lanes of the given service location, mapped directly into
     * CurrentServiceLanesResponse with no unwrapping.
     */
    override suspend fun getOperatingPosts(
        session: String,
        organizationId: Long,
        serviceLocationId: Long
    ): CurrentServiceLanesResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse(
            draverenApiProvider.get().getServiceLocationLanes(session, organizationId, serviceLocationId).await()
        )
    }

    /**
     * Converts both Date bounds with toApiDate before sending and returns only the data list of
     * the reply. A reply whose data is null throws NullPointerException through !!, while an empty
     * list is returned as is.
     */
    override suspend fun getLanesEvents(
        session: String,
        organizationId: Long,
        serviceLocationId: Long,
        startDate: Date,
        endDate: Date
    ): List<LanesEventsResponse.Data> {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<LanesEventsResponse>(
            draverenApiProvider.get()
                .getLanesEvents(
                    sessionIdCookie = session,
                    organizationId = organizationId,
                    serviceLocationId = serviceLocationId,
                    startDate = startDate.toApiDate(),
                    endDate = endDate.toApiDate()
                )
                .await()
        ).data!!
    }

    /**
     * Sends the free-text query to the search endpoint unchanged and returns the mapped client
     * search result.
     */
    override suspend fun getSearchResult(
        session: String,
        organizationId: Long,
        query: String
    ): ClientSearchResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse(
            draverenApiProvider.get().search(session, organizationId, query).await()
        )
    }

    /**
     * Wraps the service location id and the tag string in a SearchTaxiRequest. Session and
     * organization still come from the arguments, not from sessionRepository.
     */
    override suspend fun searchTaxi(
        session: String,
        organizationId: Long,
        serviceLocationId: Long,
        tag: String
    ): SearchTaxiResponse {
        checkNetworkConnectionOrThrow(context)
        val searchTaxiRequest = SearchTaxiRequest(serviceLocationId, tag)
        return apiMapper.mapApiResponse(
            draverenApiProvider.get().searchTaxi(session, organizationId, searchTaxiRequest).await()
        )
    }

    /**
     * Sends the taxi car, its organization and the amount as a CheckTaxiDriverBalanceRequest. The
     * amount stays a Float all the way to the request, with no rounding or conversion here.
     */
    override suspend fun checkTaxiDriverBalance(
        session: String,
        organizationId: Long,
        taxiCarId: Long,
        taxiOrganizationId: Long,
        amount: Float,
    ): CheckTaxiDriverBalanceResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse(
            draverenApiProvider.get()
                .checkTaxiDriverBalance(
                    session, organizationId,
                    CheckTaxiDriverBalanceRequest(
                        taxiCarId = taxiCarId,
                        taxiOrganizationId = taxiOrganizationId,
                        amount = amount
                    )
                )
                .await()
        )
    }

    /**
     * Asks the server to split participation among employees for a set of services. Unlike most
     * methods, it takes no session arguments. Session, organization and service location all come
     * from sessionRepository at call time, so it relies on that repository already holding a
     * signed-in session.
     */
    override suspend fun calculateEmployeeParticipation(
        employees: List<EmployeeJobId>,
        services: List<ItemId>,
        participations: List<EmployeeCalculateParticipation>
    ): List<EmployeeParticipation> {
        checkNetworkConnectionOrThrow(context)

        // The service location id is the first positional argument of the request, and the three
        // lists follow by name. Only the data list of the mapped reply is returned, and a null
        // data field throws through !!.
        return apiMapper.mapApiResponse<CalculateEmployeesParticipationResponse>(
            draverenApiProvider.get()
                .calculateEmployeeParticipation(
                    sessionRepository.session,
                    sessionRepository.organizationId,
                    CalculateEmployeesParticipationRequest(
                        sessionRepository.serviceLocationId,
                        employees = employees,
                        services = services,
                        participations = participations
                    )
                )
                .await()
        ).data!!
    }

    /**
     * Creates a reservation on the given lane. Most nullable parameters are passed into the
     * request unchanged, so null values reach the request object as null. The channel DTO is
     * converted with toRequest before sending.
     */
    override suspend fun createReservation(
        session: String,
        organizationId: Long,
        service_location_lane_id: Long,
        time_start: String,
        time_duration: Int,
        pre_reservation_id: Long?,
        set_employees_manually: Boolean?,
        car: Car,
        services: List<WashService>,
        selected_employees_id: List<EmployeeId>?,
        manual_employee_participation: List<admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeParticipation>?,
        recognizedPhotos: List<Photo>?,
        customer_tags: List<Tag>?,
        payments: List<PaymentType>?,
        comment: String?,
        channel: ChannelDto,
    ): ReservationResponse {
        checkNetworkConnectionOrThrow(context)
        // The status is fixed to "new" here and is not a parameter, so every reservation created
        // through this method starts in that status. The selected employee list goes into the
        // field named selected_employeeIds, while updateReservation uses selected_employees_id for
        // the same list.
        val request = CreateReservationRequest(
            service_location_lane_id = service_location_lane_id,
            time_start = time_start,
            time_duration = time_duration,
            pre_reservation_id = pre_reservation_id,
            set_employees_manually = set_employees_manually,
            car = car,
            services = services,
            status = "new",
            payments = payments,
            comment = comment,
            selected_employeeIds = selected_employees_id,
            manual_employee_participation = manual_employee_participation,
            recognizedPhotos = recognizedPhotos,
            customer_tags = customer_tags,
            channel = channel.toRequest()
        )
        // The network call finishes before mapping, so a reply the mapper rejects comes after the
        // server has already processed the create request.
        val response = draverenApiProvider.get().createNewReservation(
            session, organizationId,
            request
        ).await()
        return apiMapper.mapApiResponse(response)
    }

    /**
     * Registers this device on the main API with a fixed device name string plus the app and
     * player ids, and returns only the data part of the reply.
     */
    override suspend fun registerDevice(
        session: String,
        organizationId: Long,
        appId: String,
        playerId: String
    ): RegisterDeviceResponse.Data {
        checkNetworkConnectionOrThrow(context)
        // The device name argument is the literal shown, not a value taken from configuration or
        // from the caller.
        val response = draverenApiProvider.get()
            .registerDevice(session, organizationId, "TestKassaName", appId, playerId)
            .await()

        // A reply with isSuccess false is only logged through logE and does not stop the method.
        // The return inside also then still runs, and if data is null, the !! throws
        // NullPointerException.
        apiMapper.mapApiResponse<RegisterDeviceResponse>(response).also {
            if (!it.isSuccess) logE(this, "Error with registering device on the server")
            return it.data!!
        }
    }

    /**
     * Starts PIN recovery for a phone number. The organization subdomain or id is nullable and
     * forwarded unchanged, and no session is sent because the user is not signed in at this point.
     */
    override suspend fun resetPinForEmployee(
        organization_subdomain_or_id: String?,
        phone: String
    ): RecoveryPasswordResponse {
        checkNetworkConnectionOrThrow(context)
        val request = ResetPinForEmployee(organization_subdomain_or_id, phone)
        return apiMapper.mapApiResponse(draverenApiProvider.get().resetPinForEmployee(request).await())
    }

    /**
     * Loads the check details for a print request id, using the session and organization from
     * sessionRepository.
     */
    override suspend fun getRequestCheckDetails(requestId: String): RequestCheckDetailsResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<RequestCheckDetailsResponse>(
            draverenApiProvider.get().getRequestCheckDetails(
                sessionRepository.session,
                sessionRepository.organizationId,
                requestId
            ).await()
        )
    }

    /**
     * Sends a success log entry for a print request id, with optional text and JSON wrapped in
     * PrintLogRequest. The mapped result is discarded. The method returns true whenever it
     * finishes without throwing, so failures show up only as exceptions.
     */
    override suspend fun logSuccess(requestId: String, text: String?, json: String?): Boolean {
        checkNetworkConnectionOrThrow(context)
        apiMapper.mapResponse<Any>(
            draverenApiProvider.get().logSuccess(
                sessionRepository.session,
                sessionRepository.organizationId,
                requestId,
                PrintLogRequest(text, json)
            ).await()
        )
        // true is the only value this method returns. Callers that need to know about failure must
        // catch the exception from the network check, the call or the mapper.
        return true
    }

    /**
     * Same flow as logSuccess, aimed at the error-log endpoint. It also returns true on every
     * normal exit.
     */
    override suspend fun logError(requestId: String, text: String?, json: String?): Boolean {
        checkNetworkConnectionOrThrow(context)
        apiMapper.mapResponse<Any>(
            draverenApiProvider.get().logError(
                sessionRepository.session,
                sessionRepository.organizationId,
                requestId,
                PrintLogRequest(text, json)
            ).await()
        )
        return true
    }

    /**
     * Same flow as logSuccess, aimed at the info-log endpoint. It also returns true on every
     * normal exit.
     */
    override suspend fun logInfo(requestId: String, text: String?, json: String?): Boolean {
        checkNetworkConnectionOrThrow(context)
        apiMapper.mapResponse<Any>(
            draverenApiProvider.get().logInfo(
                sessionRepository.session,
                sessionRepository.organizationId,
                requestId,
                PrintLogRequest(text, json)
            ).await()
        )
        return true
    }

    /**
     * Updates an existing reservation identified by reservationId. The parameter list mirrors
     * createReservation, except that no status is set and the id is part of the request.
     */
    override suspend fun updateReservation(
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
    ): ReservationResponse {
        checkNetworkConnectionOrThrow(context)
        // No status field is set here, so updating never forces the reservation back to "new". The
        // channel goes through the same toRequest conversion as in createReservation.
        val request = UpdateReservationRequest(
            id = reservationId,
            service_location_lane_id = service_location_lane_id,
            time_start = time_start,
            time_duration = time_duration,
            pre_reservation_id = pre_reservation_id,
            set_employees_manually = set_employees_manually,
            car = car,
            services = services,
            payments = payments,
            comment = comment,
            selected_employees_id = selected_employees_id,
            manual_employee_participation = manual_employee_participation,
            recognizedPhotos = recognizedPhotos,
            customer_tags = customer_tags,
            channel = channel.toRequest()
        )
        // As with creation, the server receives the update before the reply is mapped.
        val response = draverenApiProvider.get().updateReservation(session, organizationId, request).await()
        return apiMapper.mapApiResponse(response)
    }

    /**
     * Fetches the full reservation by id with caller-supplied session arguments, without
     * unwrapping a data field.
     */
    override suspend fun getReservationFull(
        session: String,
        organizationId: Long,
        reservationId: Long
    ): ReservationFullResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<ReservationFullResponse>(
            draverenApiProvider.get().getReservationFull(session, organizationId, reservationId).await()
        )
    }

    /**
     * Returns the service history for one car id, mapped directly into ServicesHistoryResponse.
     */
    override suspend fun getServicesHistory(
        session: String,
        organizationId: Long,
        carId: Long
    ): ServicesHistoryResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse(
            draverenApiProvider.get().getServicesHistory(session, organizationId, carId).await()
        )
    }

    /**
     * Loads one page of future reservations for a location. Optional dates are formatted with
     * apiDateFormat and null dates stay null, so a call with both dates null sends no date range
     * values.
     */
    override suspend fun getFutureReservations(
        session: String,
        organizationId: Long,
        locationId: Long,
        page: Long,
        searchQuery: String?,
        dateFrom: Date?,
        dateTo: Date?
    ): HistoryReservationResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<HistoryReservationResponse>(
            draverenApiProvider.get()
                .getFutureReservations(
                    session,
                    organizationId,
                    locationId,
                    page,
                    searchQuery,
                    dateFrom?.let { dateFrom.formatDate(apiDateFormat) },
                    dateTo?.let { dateTo.formatDate(apiDateFormat) }
                )
                .await()
        )
    }

    /**
     * Same request shape as getFutureReservations, aimed at the ongoing-reservations endpoint.
     * Page, query and the optional date range are handled identically.
     */
    override suspend fun getOngoingReservations(
        session: String,
        organizationId: Long,
        locationId: Long,
        page: Long,
        searchQuery: String?,
        dateFrom: Date?,
        dateTo: Date?
    ): HistoryReservationResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<HistoryReservationResponse>(
            draverenApiProvider.get()
                .getOngoingReservations(
                    session,
                    organizationId,
                    locationId,
                    page,
                    searchQuery,
                    dateFrom?.let { dateFrom.formatDate(apiDateFormat) },
                    dateTo?.let { dateTo.formatDate(apiDateFormat) }
                )
                .await()
        )
    }

    /**
     * Same request shape as getFutureReservations, aimed at the past-reservations endpoint.
     */
    override suspend fun getPastReservations(
        session: String,
        organizationId: Long,
        locationId: Long,
        page: Long,
        searchQuery: String?,
        dateFrom: Date?,
        dateTo: Date?
    ): HistoryReservationResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<HistoryReservationResponse>(
            draverenApiProvider.get()
                .getPastReservations(
                    session,
                    organizationId,
                    locationId,
                    page,
                    searchQuery,
                    dateFrom?.let { dateFrom.formatDate(apiDateFormat) },
                    dateTo?.let { dateTo.formatDate(apiDateFormat) }
                )
                .await()
        )
    }

    /**
     * Sends a camera frame to server-side plate recognition. The bitmap is encoded and the
     * multipart body is built first, and only then does the network check run.
     */
    override suspend fun recognizeCarNumber(bitmap: Bitmap): RecognizeCarNumberResponse {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // JPEG quality 100 keeps the most image detail at the cost of size, and the whole image is
        // held in memory as a byte array before upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()

        val imageRequestBody: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"), byteArray)
        // The form carries two parts: the current service location id from sessionRepository as
        // text, and the JPEG bytes under the field "photo" with the filename "blob". The order of
        // these steps means a large bitmap is compressed even when the check that follows throws.
        val partToSend: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("service_location_id", sessionRepository.serviceLocationId.toString())
            .addFormDataPart("photo", "blob", imageRequestBody)
            .build()
        // This check follows the encoding, so an offline device still spends the work on
        // compressing and building the body.
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<RecognizeCarNumberResponse>(
            draverenApiProvider.get().recognizeCarNumberByPhoto(
                sessionRepository.session,
                sessionRepository.organizationId,
                partToSend
            ).await()
        )
    }

    /**
     * Asks the server to finish the reservation at its planned time. The id is wrapped in
     * RequestId, session values come from sessionRepository, and the full updated reservation is
     * returned.
     */
    override suspend fun finishReservationPlannedTime(
        reservationId: Long
    ): ReservationFullResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<ReservationFullResponse>(
            draverenApiProvider.get().finishReservationPlannedTime(
                sessionRepository.session,
                sessionRepository.organizationId,
                RequestId(reservationId)
            ).await()
        )
    }

    /**
     * Same pattern as finishReservationPlannedTime, aimed at the finish-now endpoint.
     */
    override suspend fun finishNowReservation(
        reservationId: Long
    ): ReservationFullResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<ReservationFullResponse>(
            draverenApiProvider.get().finishNowReservation(
                sessionRepository.session,
                sessionRepository.organizationId,
                RequestId(reservationId)
            ).await()
        )
    }

    /**
     * Same pattern, aimed at the endpoint that finishes a reservation into a waiting-for-client
     * state, and it returns the full reservation.
     */
    override suspend fun finishReservationWaitClient(
        reservationId: Long
    ): ReservationFullResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<ReservationFullResponse>(
            draverenApiProvider.get().finishReservationWaitClient(
                sessionRepository.session,
                sessionRepository.organizationId,
                RequestId(reservationId)
            ).await()
        )
    }

    /**
     * Same pattern, aimed at the back-to-work endpoint, which returns the reservation to work.
     */
    override suspend fun backToWorkReservation(
        reservationId: Long
    ): ReservationFullResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<ReservationFullResponse>(
            draverenApiProvider.get().backToWorkReservation(
                sessionRepository.session,
                sessionRepository.organizationId,
                RequestId(reservationId)
            ).await()
        )
    }

    /**
     * Cancels a reservation by id with the same RequestId pattern, and returns the full
     * reservation as the server reports it after cancellation.
     */
    override suspend fun cancelReservation(
        reservationId: Long
    ): ReservationFullResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<ReservationFullResponse>(
            draverenApiProvider.get().cancelReservation(
                sessionRepository.session,
                sessionRepository.organizationId,
                RequestId(reservationId)
            ).await()
        )
    }

    /**
     * Lists employees working at the current service location between the two dates, both
     * formatted with apiDateFormat. Only the data list is returned, and a null data field throws
     * through !!.
     */
    override suspend fun getWorkingEmployees(fromDate: Date, toDate: Date): List<Employee> {
        checkNetworkConnectionOrThrow(context)

        return apiMapper.mapApiResponse<EmployeeResponse>(
            draverenApiProvider.get().getEmployees(
                session = sessionRepository.session,
                organizationId = sessionRepository.organizationId,
                serviceLocationId = sessionRepository.serviceLocationId,
                fromDate = fromDate.formatDate(apiDateFormat),
                toDate = toDate.formatDate(apiDateFormat)
            ).await()
        ).data!!
    }

    /**
     * Posts a prepared calculation request and returns only its CalculateData. The caller builds
     * the whole request, so this method adds no fields to it.
     */
    override suspend fun calculatePayments(
        session: String,
        organizationId: Long,
        calculateRequest: CalculateReservationRequest
    ): CalculateReservationResponse.CalculateData {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<CalculateReservationResponse>(
            draverenApiProvider.get().calculatePayments(session, organizationId, calculateRequest).await()
        ).data!!
    }

    /**
     * Same flow as calculatePayments, aimed at the services calculation endpoint, and it returns
     * CalculateServicesResponse.CalculateData.
     */
    override suspend fun calculateServices(
        session: String,
        organizationId: Long,
        calculateRequest: CalculateServicesRequest
    ): CalculateServicesResponse.CalculateData {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<CalculateServicesResponse>(
            draverenApiProvider.get().calculateServices(session, organizationId, calculateRequest).await()
        ).data!!
    }

    /**
     * Submits a print job and returns the PrintData part of the reply. A null data field throws
     * through !!.
     */
    override suspend fun printRequest(
        session: String,
        organizationId: Long,
        request: PrintRequest
    ): PrintResponse.PrintData {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<PrintResponse>(
            draverenApiProvider.get().printRequest(session, organizationId, request).await()
        ).data!!
    }

    /**
     * Lists the service locations available to the organization. Unlike most methods here, it runs
     * no connectivity check before the call.
     */
    override suspend fun getServiceLocationsAvailable(
        session: String,
        organizationId: Long
    ): ServiceLocationsAvailableResponse {
        return apiMapper.mapApiResponse(
            draverenApiProvider.get().getServiceLocationsAvailable(session, organizationId).await()
        )
    }

    /**
     * Switches the session to another service location through SwitchServiceLocationRequest. It
     * also skips the connectivity check, and it does not update sessionRepository itself.
     */
    override suspend fun switchServiceLocation(
        session: String,
        organizationId: Long,
        serviceLocationId: Long
    ): SwitchServiceLocationResponse {
        return apiMapper.mapApiResponse(
            draverenApiProvider.get().switchServiceLocation(
                session, organizationId, SwitchServiceLocationRequest(serviceLocationId)
            ).await()
        )
    }

    /**
     * Reads the current cash shift for a service location. The three cash-shift methods all return
     * CashShiftResponse and none of them runs the connectivity check.
     */
    override suspend fun getCurrentCashShift(
        session: String,
        organizationId: Long,
        serviceLocationId: Long
    ): CashShiftResponse {
        return apiMapper.mapApiResponse<CashShiftResponse>(
            draverenApiProvider.get().getCurrentCashShift(session, organizationId, serviceLocationId).await()
        )
    }

    /**
     * Opens a cash shift at the given service location, sending only its id in
     * OpenCashShiftRequest.
     */
    override suspend fun openCashShift(
        session: String,
        organizationId: Long,
        serviceLocationId: Long
    ): CashShiftResponse {
        return apiMapper.mapApiResponse<CashShiftResponse>(
            draverenApiProvider.get().openCashShift(session, organizationId, OpenCashShiftRequest(serviceLocationId))
                .await()
        )
    }

    /**
     * Closes a cash shift by its own id, not by the service location id, so callers need the id of
     * the open shift.
     */
    override suspend fun closeCashShift(
        session: String,
        organizationId: Long,
        cashShiftId: Long
    ): CashShiftResponse {
        return apiMapper.mapApiResponse<CashShiftResponse>(
            draverenApiProvider.get().closeCashShift(session, organizationId, CloseCashShiftRequest(cashShiftId))
                .await()
        )
    }

    /**
     * Requests statistics for one day. It authenticates with sessionRepository.getCookies()
     * instead of the session and organization pair used elsewhere, and it formats the day with the
     * shared simpleDateFormat.
     */
    override suspend fun getStatisticByDay(day: Date): StatisticsByDayResponse {
        checkNetworkConnectionOrThrow(context)
        val response = draverenApiProvider.get()
            .getStatisticsByDay(
                sessionRepository.getCookies(),
                StatisticsByDayRequest(simpleDateFormat.format(day))
            ).await()
        // This goes through mapResponse rather than mapApiResponse and keeps only the second
        // component of its result, which is the typed statistics body.
        return apiMapper.mapResponse<StatisticsByDayResponse>(response).second
    }


    /**
     * Loads every service for a location and car context. organizationId comes from the argument
     * while the session comes from sessionRepository, so the two can belong to different sources
     * if a caller passes another organization.
     */
    override suspend fun getServicesAll(
        organizationId: Long,
        serviceLocationId: Long,
        carId: Long?,
        carsCarTypes: List<CarsCarType>,
        contractorId: Long?
    ): ServicesAllResponse {
        checkNetworkConnectionOrThrow(context)

        return apiMapper.mapApiResponse<ServicesAllResponse>(
            draverenApiProvider.get().servicesAll(
                session = sessionRepository.session,
                organizationId = organizationId,
                servicesAllRequest = ServicesAllRequest(
                    serviceLocationId = serviceLocationId,
                    car = carId,
                    carsCarTypes = carsCarTypes,
                    contractor_id = contractorId
                )
            ).await()
        )
    }

    /**
     * Sends the same ServicesAllRequest as getServicesAll to the taxi services endpoint and
     * returns ServicesTaxiResponse. The request fields match, so changes to one request usually
     * apply to both.
     */
    override suspend fun getServicesAllTaxi(
        organizationId: Long,
        serviceLocationId: Long,
        carId: Long?,
        carsCarTypes: List<CarsCarType>,
        contractorId: Long?
    ): ServicesTaxiResponse {
        checkNetworkConnectionOrThrow(context)

        return apiMapper.mapApiResponse<ServicesTaxiResponse>(
            draverenApiProvider.get().servicesTaxi(
                session = sessionRepository.session,
                organizationId = organizationId,
                servicesAllRequest = ServicesAllRequest(
                    serviceLocationId = serviceLocationId,
                    car = carId,
                    carsCarTypes = carsCarTypes,
                    contractor_id = contractorId
                )
            ).await()
        )
    }

    /**
     * Requests a confirmation code for a taxi payment. Each WashServiceDto is reduced to its id
     * alone: two services with ids 5 and 9 become two Service entries with serviceId 5 and 9, and
     * an empty list sends none.
     */
    override suspend fun getConfirmationCode(
        userId: Long,
        taxiCarId: Long,
        carModelId: Long,
        services: List<WashServiceDto>
    ): SendConfirmationResponse.Data {
        checkNetworkConnectionOrThrow(context)

        return apiMapper.mapApiResponse<SendConfirmationResponse>(
            draverenApiProvider.get()
                .sendConfirmationCode(
                    session = sessionRepository.session,
                    organizationId = sessionRepository.organizationId,
                    sendConfirmationCodeRequest = SendConfirmationCodeRequest(
                        taxiCarId = taxiCarId,
                        userId = userId,
                        carModelId = carModelId,
                        services = services.map { SendConfirmationCodeRequest.Service(serviceId = it.id) }
                    )
                )
                .await()
        ).data!!
    }

    /**
     * Confirms a driver's taxi payment with the confirmation id, amount and code the driver
     * supplied. It returns only the data part, and a null data field throws through !!.
     */
    override suspend fun sendConfirmDriverTaxiPayment(
        paymentConfirmationId: Int,
        amount: Float,
        code: String
    ): ConfirmPaymentDriverResponse.Data {
        checkNetworkConnectionOrThrow(context)

        return apiMapper.mapApiResponse<ConfirmPaymentDriverResponse>(
            draverenApiProvider.get()
                .confirmDriverTaxiPayment(
                    session = sessionRepository.session,
                    organizationId = sessionRepository.organizationId,
                    confirmPaymentDriverRequest = ConfirmPaymentDriverRequest(
                        paymentConfirmationId = paymentConfirmationId,
                        amount = amount,
                        code = code
                    )
                )
                .await()
        ).data!!
    }

    /**
     * Requests car type groups for a location. The optional car, model and tag values are
     * forwarded as nullable fields together with the list of car types.
     */
    override suspend fun getCarTypesGroups(
        session: String,
        organizationId: Long,
        serviceLocationId: Long,
        carId: Long?,
        carModelId: Long?,
        carTag: String?,
        carsCarTypes: List<CarsCarType>
    ): CarTypesGroupsResponse {
        return apiMapper.mapApiResponse<CarTypesGroupsResponse>(
            draverenApiProvider.get().getCarTypesGroups(
                session, organizationId,
                CarTypesGroupsRequest(
                    service_location_id = serviceLocationId,
                    car_id = carId,
                    car_model_id = carModelId,
                    car_tag = carTag,
                    cars_car_types = carsCarTypes
                )
            ).await()
        )
    }

    /**
     * Like getCarTypesGroups, aimed at the endpoint for available groups, but the request has no
     * car id field.
     */
    override suspend fun getAvailableCarTypesGroups(
        session: String,
        organizationId: Long,
        serviceLocationId: Long,
        carModelId: Long?,
        carTag: String?,
        carsCarTypes: List<CarsCarType>
    ): CarTypesGroupsAvailableResponse {
        return apiMapper.mapApiResponse<CarTypesGroupsAvailableResponse>(
            draverenApiProvider.get().getAvailableCarTypesGroups(
                session, organizationId,
                CarTypesGroupsAvailableRequest(
                    service_location_id = serviceLocationId,
                    car_model_id = carModelId,
                    car_tag = carTag,
                    cars_car_types = carsCarTypes
                )
            ).await()
        )
    }

    /**
     * Fetches price lists for a location, optionally for one user. A null userId is forwarded as
     * null in the request. No connectivity check runs first.
     */
    override suspend fun getPriceLists(
        session: String,
        organizationId: Long,
        serviceLocationId: Long,
        userId: Long?
    ): PriceListsResponse {
        return apiMapper.mapApiResponse<PriceListsResponse>(
            draverenApiProvider.get().getPriceLists(
                session = session,
                organizationId = organizationId,
                PriceListsRequest(
                    service_location_id = serviceLocationId,
                    user_id = userId
                )
            ).await()
        )
    }

    /**
     * Returns statistics for the current cash shift. All three identifiers come from
     * sessionRepository, so the result follows whichever service location that repository holds
     * when the call is made.
     */
    override suspend fun getStatisticByCashShift(): StatisticsByCashShiftResponse {
        checkNetworkConnectionOrThrow(context)
        return apiMapper.mapApiResponse<StatisticsByCashShiftResponse>(
            draverenApiProvider.get()
                .getStatisticsByCashShift(
                    sessionRepository.session,
                    sessionRepository.organizationId,
                    sessionRepository.serviceLocationId
                ).await()
        )
    }
}
