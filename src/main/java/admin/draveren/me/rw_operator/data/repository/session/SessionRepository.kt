/*
 * Declares the contract for the operator's session state: the logged-in user, session token,
 * server base URL, time zone, selected service location, its cash shift and cashier and payment
 * flags. Callers should check the isXxxExists methods before reading values that may be absent,
 * and call logout to drop stored session data.
 */
package admin.draveren.me.rw_operator.data.repository.session

import admin.draveren.me.rw_operator.data.dto.CashShiftDto
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.data.dto.UserDto
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.TaxationMode
import java.util.TimeZone

interface SessionRepository {

    fun getUser(): UserDto

    fun setUser(user: UserDto)

    var session: String

    var baseUrl: String

    fun getTimeZone(): TimeZone

    fun setTimeZone(timeZoneId: String?)

    fun getServiceLocation(): ServiceLocationDto?

    fun setServiceLocation(serviceLocation: ServiceLocationDto)

    var organizationId: Long

    var serviceLocationId: Long

    @Deprecated(message = "save session as cookie")
    fun setCookie(cookies: String){}
    @Deprecated("cookies", replaceWith = ReplaceWith("\"\""))
    fun getCookies() : String {
        return ""
    }

    /***
     * кассовая смена текущего хозяйства
     */
    var cashShift: CashShiftDto?

    var isNotifyOfUnstableConnection: Boolean

    var taxMode: TaxationMode?

    var isUsingKassa: Boolean

    var isUseAcquiring: Boolean

    var cashierName: String?

    fun isBaseUrlExists(): Boolean

    fun isSessionExists(): Boolean

    fun isShiftExists(): Boolean

    fun canManageCashShift(): Boolean

    /**
     * Arbitrary flags kept alongside the session data under caller-chosen keys.
     */
    fun putCustomBoolean(key: String, value: Boolean)

    fun getCustomBoolean(key: String, defValue: Boolean): Boolean

    fun logout()
}
