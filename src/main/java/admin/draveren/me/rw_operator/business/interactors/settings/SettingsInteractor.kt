/*
 * Contract for listing and switching the current service location, reading the stored location's
 * name, comparing a location with it, and toggling the unstable-connection notification setting.
 */
package admin.draveren.me.rw_operator.business.interactors.settings

import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto

interface SettingsInteractor {
    suspend fun getServiceLocationsAvailable(): List<ServiceLocationDto>

    suspend fun switchServiceLocation(serviceLocation: ServiceLocationDto): ServiceLocationDto

    fun isNotifyOfUnstableConnection(): Boolean

    fun setNotifyOfUnstableConnection(notify: Boolean)

    fun getServiceLocationName(): String?

    fun isEqualsServiceLocation(serviceLocationToChange: ServiceLocationDto?): Boolean
}
