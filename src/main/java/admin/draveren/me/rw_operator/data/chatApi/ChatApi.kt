/*
 * Describes the chat backend's HTTP endpoints for Retrofit: device registration, listing chats,
 * fetching messages and sending a message. Every call carries a session header and an organization
 * header. Every call returns a Deferred, so the Retrofit instance needs a call adapter that
 * produces Deferred, and callers await it inside a coroutine. Each Deferred wraps a Response, so
 * HTTP error codes come back as a non-successful Response instead of an exception. The parsed body
 * is one of the BaseChatResponse types or a RegisterDeviceResponse.
 */
package admin.draveren.me.rw_operator.data.chatApi

import admin.draveren.me.rw_operator.data.chatApi.responses.BaseChatResponse
import admin.draveren.me.rw_operator.data.chatApi.responses.ChatsResponse
import admin.draveren.me.rw_operator.data.chatApi.responses.MessagesResponse
import admin.draveren.me.rw_operator.data.chatApi.responses.dto.MessageResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.RegisterDeviceResponse

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatApi {
    companion object {
        /**
         * 'T' and 'Z' are quoted, so a date parser using this pattern treats them as literal
         * characters and does not read Z as a time zone.
         */
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val HEADER_ORGANIZATION_ID = "X-Draveren-Organization-Id"
        const val HEADER_SESSION = "X-Draveren-Session-Id"
    }

    /**
     * Unlike registerDeviceForPushAsync, this sends app_id and player_id as query parameters and
     * adds name. It also requires a non-null organization id.
     */
    @POST("/v6/devices/register_module_kassa")
    fun registerDevice(@Header(HEADER_SESSION) session: String?,
                       @Header(HEADER_ORGANIZATION_ID) organizationId: Long,
                       @Query("name") name: String?,
                       @Query("app_id") app_id: String?,
                       @Query("player_id") player_id: String?): Deferred<Response<RegisterDeviceResponse>>

    /**
     * app_id and player_id go in headers here, and Retrofit leaves out any header whose value is
     * null.
     */
    @POST("/devices/register_module_kassa")
    fun registerDeviceForPushAsync(@Header(HEADER_SESSION) session: String?,
                                   @Header(HEADER_ORGANIZATION_ID) organizationId: Long?,
                                   @Header("app_id") appId: String?,
                                   @Header("player_id") playerId: String?): Deferred<Response<BaseChatResponse>>

    @GET("/chats")
    fun getChatProfile(@Header(HEADER_SESSION) session: String?,
                       @Header(HEADER_ORGANIZATION_ID) organizationId: Long?): Deferred<Response<ChatsResponse>>

    @GET("/messages")
    fun getChatMessages(@Header(HEADER_SESSION) session: String?,
                        @Header(HEADER_ORGANIZATION_ID) organizationId: Long?,
                        @Query("chatId") chatId: String?): Deferred<Response<MessagesResponse>>

    /**
     * The text travels as a query parameter, which Retrofit URL-encodes, not as a request body.
     */
    @POST("/sendMessage")
    fun sendMessageToChat(@Header(HEADER_SESSION) session: String?,
                          @Header(HEADER_ORGANIZATION_ID) organizationId: Long?,
                          @Query("chatId") chatId: String?,
                          @Query("text") text: String?
    ): Deferred<Response<MessageResponse>>
}
