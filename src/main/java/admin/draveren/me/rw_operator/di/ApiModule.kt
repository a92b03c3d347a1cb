/*
 * Builds the Retrofit clients for the main API and the chat API on one shared OkHttpClient. Each
 * client is created the first time it is asked for and then cached in the companion object.
 * provideApiV4 and provideChatApiV4 are unscoped, so Dagger calls them on every lookup, and the
 * null checks make each later call return the cached client. changeBaseUrl replaces only the main
 * client, and ComponentProvider keeps its ApiModule so it can call it.
 */
package admin.draveren.me.rw_operator.di

import admin.draveren.me.rw_operator.data.chatApi.ChatApi
import admin.draveren.me.rw_operator.data.mapper.ApiMapper
import admin.draveren.me.rw_operator.data.draverenApi.DraverenApi
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.utils.logW

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ApiModule(private val baseUrl: String) {

    /**
     * Both Retrofit clients share this client, so they share its connection pool, logging and 30
     * second connect, read and write timeouts.
     */
    private val okHttpClient: OkHttpClient

    init {
        // Request bodies and headers may carry credentials, so only the request line is logged
        val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
        okHttpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(interceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    companion object {
        /**
         * Companion fields are shared by every ApiModule instance. A second module built with a
         * different baseUrl still returns the client made first, until changeBaseUrl replaces it.
         */
        private var draverenApi: DraverenApi? = null

        private var chatApi: ChatApi? = null
    }

    @Provides
    fun provideApiV4(): DraverenApi {
        if (draverenApi == null){
            createApi(baseUrl)
        }
        return draverenApi!!
    }

    @Provides
    fun provideChatApiV4(): ChatApi {
        if (chatApi == null){
            createChatBotApi()
            logD(this, "Connection true")
        }
        return chatApi!!
    }

    @Provides
    @RepositoryScope
    fun provideApiMapper(): ApiMapper {
        return ApiMapper()
    }

    private fun createApi(baseUrl: String) {
        draverenApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClient)
            .build().create(DraverenApi::class.java)
    }

    private fun createChatBotApi() {
        chatApi = Retrofit.Builder()
            .baseUrl(System.getProperty("chatbot.base_url") ?: "https://chatbot-service.example/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build().create(ChatApi::class.java)
    }

    /**
     * Only the main API is rebuilt; the chat API keeps its fixed host. Objects already injected
     * with the old DraverenApi keep it, while a Provider reaches the new one on its next get()
     * because provideApiV4 is unscoped.
     */
    fun changeBaseUrl(baseUrl: String) {
        logW(this, "Update api to $baseUrl")
        createApi(baseUrl)
    }

}
