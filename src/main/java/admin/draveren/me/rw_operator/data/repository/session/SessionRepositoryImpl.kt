/*
 * Keeps session state in the private SharedPreferences file "Session", writing every change with
 * apply(). User, session token, service location and time zone are cached in fields after the
 * first read; all other properties read storage on every access. The cash shift key is suffixed
 * with serviceLocationId, so setServiceLocation, which updates that id, also switches which shift
 * cashShift reads and writes. logout empties the caches and removes most keys, so later getters
 * reread storage.
 */
package admin.draveren.me.rw_operator.data.repository.session

import admin.draveren.me.rw_operator.App
import admin.draveren.me.rw_operator.data.dto.CashShiftDto
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.data.dto.UserDto
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.TaxationMode
import admin.draveren.me.rw_operator.utils.isNotNullOrEmpty
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.draveren.cashbox.api.connector.isCashboxDevice
import java.util.TimeZone

class SessionRepositoryImpl(private val context: Context) : SessionRepository {

    private var serviceLocation: ServiceLocationDto? = null

    private var sessionValue: String? = null

    private var timeZone: TimeZone? = null

    private var user: UserDto? = null

    private val preferences: SharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE)

    private val gson = Gson()

    @Deprecated("cookies", replaceWith = ReplaceWith("\"\""))
    override fun getCookies(): String {
        return super.getCookies()
    }

    @Deprecated(message = "save session as cookie")
    override fun setCookie(cookies: String) {
        super.setCookie(cookies)
    }

    override fun getUser(): UserDto {
        // Lazy load: with nothing stored, gson.fromJson(null) returns null and the user!! below
        // throws, so a user must have been saved first.
        if (user == null) {
            val string = preferences.getString(KEY_USER, null)
            user = gson.fromJson(string, UserDto::class.java)
        }
        return user!!
    }

    override fun setUser(user: UserDto) {
        // The cache is set before the asynchronous apply(), so reads right after this call already
        // see the new user.
        this.user = user
        val string = gson.toJson(user)
        preferences.edit().putString(KEY_USER, string).apply()
    }

    override var session: String
        get() {
            if (sessionValue == null) {
                sessionValue = preferences.getString(KEY_SESSION, null)
            }
            // Throws when no token is stored; isSessionExists reports that case without throwing.
            return sessionValue!!
        }
        set(session) {
            sessionValue = session
            preferences.edit().putString(KEY_SESSION, session).apply()
        }

    override fun getTimeZone(): TimeZone {
        if (timeZone == null) {
            // An absent ID falls back to the device default zone, and the result is also made the
            // JVM default so all date formatting follows it.
            timeZone = preferences.getString(KEY_TIMEZONE, null)?.let { TimeZone.getTimeZone(it) }
                    ?: TimeZone.getDefault()
            TimeZone.setDefault(timeZone)
        }
        return timeZone!!
    }

    override fun setTimeZone(timeZoneId: String?) {
        // A null ID removes the key, and clearing the cache makes the next getTimeZone reread
        // storage.
        preferences.edit().putString(KEY_TIMEZONE, timeZoneId).apply()
        timeZone = timeZoneId?.let { TimeZone.getTimeZone(it) }
        TimeZone.setDefault(timeZone)
    }

    override var baseUrl: String
        get() = preferences.getString(KEY_BASE_URL, null) ?: throw java.lang.NullPointerException("Domain is null")
        set(value) {
            preferences.edit().putString(KEY_BASE_URL, value)
                    .apply()
        }

    override fun getServiceLocation(): ServiceLocationDto? {
        if (serviceLocation == null) {
            val string = preferences.getString(KEY_SERVICE_LOCATION, null)
            // Unlike getUser, an absent value stays null and is returned rather than throwing.
            serviceLocation = gson.fromJson(string, ServiceLocationDto::class.java)
        }
        return serviceLocation
    }

    override fun setServiceLocation(serviceLocation: ServiceLocationDto) {
        this.serviceLocation = serviceLocation
        val string = gson.toJson(serviceLocation)
        preferences.edit().putString(KEY_SERVICE_LOCATION, string).apply()
        // Keeps the user's serviceLocationId, the stored serviceLocationId and the location object
        // in step; requires a saved user, or getUser throws.
        val user = getUser()
        user.serviceLocationId = serviceLocation.id
        serviceLocationId = serviceLocation.id
        setUser(user)
    }

    override var cashShift: CashShiftDto?
        get() {
            // The key carries the location id, e.g. id 42 gives KEY_CASH_SHIFT + "42"; with no id
            // saved, -1 gives KEY_CASH_SHIFT + "-1".
            val string = preferences.getString(KEY_CASH_SHIFT + serviceLocationId, null)
            return gson.fromJson(string, CashShiftDto::class.java)
        }
        set(value) {
            // Setting null stores the JSON text "null", which the getter reads back as null.
            val string = gson.toJson(value)
            preferences.edit().putString(KEY_CASH_SHIFT + serviceLocationId, string).apply()
        }

    override var isNotifyOfUnstableConnection: Boolean
        get() = preferences.getBoolean(KEY_NOTIFY_UNSTABLE_CONNECTION, true)
        set(value) {
            preferences.edit().putBoolean(KEY_NOTIFY_UNSTABLE_CONNECTION, value).apply()
        }

    override var organizationId: Long
        get() = preferences.getLong(KEY_USER_ORGANIZATION_ID, -1L)
        set(value) {
            preferences.edit().putLong(KEY_USER_ORGANIZATION_ID, value).apply()
        }

    override var serviceLocationId: Long
        get() = preferences.getLong(KEY_USER_SERVICE_LOCATION_ID, -1L)
        set(value) {
            preferences.edit().putLong(KEY_USER_SERVICE_LOCATION_ID, value).apply()
        }

    override var isUseAcquiring: Boolean
        get() = preferences.getBoolean(KEY_USE_ACQUIRING, false)
        set(value) {
            preferences.edit().putBoolean(KEY_USE_ACQUIRING, value).apply()
        }

    override var isUsingKassa: Boolean
        get() = preferences.getBoolean(KEY_USING_KASSA, false)
        set(value) {
            preferences.edit().putBoolean(KEY_USING_KASSA, value).apply()
        }

    override var cashierName: String?
        get() = preferences.getString(KEY_CASHIER, null)
        set(value) {
            preferences.edit().putString(KEY_CASHIER, value).apply()
        }

    override fun isBaseUrlExists(): Boolean =
        preferences.getString(KEY_BASE_URL, null).isNotNullOrEmpty()

    override fun isSessionExists(): Boolean =
        preferences.getString(KEY_SESSION, null).isNotNullOrEmpty()

    override fun isShiftExists(): Boolean {
        // False when no shift is stored for the current location.
        return cashShift?.isExistsCashShift() ?: false
    }

    override fun canManageCashShift(): Boolean {
        // Without a cash register, shift management is allowed unless App.TAXI_APPLICATION is set.
        return if (isUsingKassa) {// с кассой смена доступна только на кассовом устройстве
            isCashboxDevice()
        } else !App.TAXI_APPLICATION
    }

    override fun putCustomBoolean(key: String, value: Boolean) {
        // Keys are used verbatim in the same file, so a key equal to one of the KEY_ constants
        // would overwrite that value.
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun getCustomBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    companion object {
        /**
         * Every key is prefixed with the class's simple name, so renaming the class changes the
         * keys and leaves earlier stored values unread.
         */
        private val TAG = SessionRepositoryImpl::class.java.simpleName

        val KEY_SESSION = TAG + "-KEY_V4_SESSION"

        val KEY_USER = TAG + "-KEY_USER"

        val KEY_USER_ORGANIZATION_ID: String = TAG + "-KEY_USER_ORGANIZATION_ID"

        val KEY_USER_SERVICE_LOCATION_ID: String = TAG + "-KEY_USER_SERVICE_LOCATION_ID"

        val KEY_BASE_URL: String = TAG + "-KEY_BASE_URL"

        val KEY_TIMEZONE: String = TAG + "-KEY_TIMEZONE"

        val KEY_SERVICE_LOCATION: String = TAG + "-KEY_SERVICE_LOCATION"

        val KEY_CASH_SHIFT: String = TAG + "-KEY_CASH_SHIFT"

        val KEY_CASHIER: String = TAG + "-KEY_CASHIER"

        val KEY_USE_ACQUIRING: String = TAG + "-KEY_USE_ACQUIRING"

        val KEY_USING_KASSA: String = TAG + "-KEY_USING_KASSA"

        val KEY_NOTIFY_UNSTABLE_CONNECTION: String = TAG + "-KEY_NOTIFY_UNSTABLE_CONNECTION"
    }

    /**
     * Cached fields are cleared too, so the next getter rereads storage. The current location's
     * cash shift is removed; tax_mode, the unstable-connection flag and custom booleans remain.
     */
    override fun logout() {
        // Caches are cleared as well as storage; without this a getter would keep returning the
        // old user or token after logout.
        sessionValue = null
        user = null
        serviceLocation = null
        timeZone = null
        preferences.edit().remove(KEY_SESSION)
                .remove(KEY_USER)
                .remove(KEY_USER_ORGANIZATION_ID)
                .remove(KEY_USER_SERVICE_LOCATION_ID)
                .remove(KEY_BASE_URL)
                .remove(KEY_TIMEZONE)
                .remove(KEY_SERVICE_LOCATION)
                .remove(KEY_CASH_SHIFT + serviceLocationId)
                .remove(KEY_CASHIER)
                .remove(KEY_USE_ACQUIRING)
                .remove(KEY_USING_KASSA)
                .apply()
    }

    override var taxMode: TaxationMode?
        get() = preferences.getString("tax_mode", null)?.let { TaxationMode.fromType(it) }
        set(value) {
            preferences.edit().putString("tax_mode", value?.type).apply()
        }
}
