/*
 * Implements the settings contract on top of the session repository, the network repository and
 * three local DAOs. Switching a location is a chain of suspend calls: confirm the switch on the
 * server, store the confirmed location, fetch the global config, refresh the cached car makes,
 * printable documents and payment destinations, store the time zone, then store the current cash
 * shift. The remaining methods read or write values held in the session repository.
 */
package admin.draveren.me.rw_operator.business.interactors.settings

import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.data.mapper.GlobalConfigMapper
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.mappers.mapToLocal

class SettingsInteractorImpl(
    private val sessionRepository: SessionRepository,
    private val networkRepository: NetworkRepository,
    private val carMakeDao: CarsDao,
    private val printableDocsDao: PrintableDocsDao,
    private val paymentDestinationDao: PaymentDestinationDao
): SettingsInteractor {
    /**
     * Each request passes the session and organization id from the session repository; the `!!`
     * throws if the response carries no data.
     */
    override suspend fun getServiceLocationsAvailable(): List<ServiceLocationDto> {
        return networkRepository.getServiceLocationsAvailable(
            sessionRepository.session,
            sessionRepository.organizationId
        ).data!!.map { ServiceLocationDto(it.id, it.name) }
    }

    /**
     * Each step needs the previous one's data, so a throwing `!!` stops the switch partway, with
     * the new location already stored.
     */
    override suspend fun switchServiceLocation(serviceLocation: ServiceLocationDto): ServiceLocationDto {
        networkRepository.switchServiceLocation(
            sessionRepository.session,
            sessionRepository.organizationId,
            serviceLocation.id
        ).data!!.let {
            val serviceLocationLocal = ServiceLocationDto(it.id, it.name)
            sessionRepository.setServiceLocation(serviceLocationLocal)
            // The config request takes the organization and location ids from the stored user
            // rather than from the switch response.
            sessionRepository.getUser().let { user ->
                val globalConfig = networkRepository.getGlobalConfig(
                    sessionRepository.session,
                    user.organizationId,
                    user.serviceLocationId,
                    null
                ).data!!

                with(GlobalConfigMapper()) {
                    val globalConfigMapped = mapConfig(globalConfig)

                    with(carMakeDao) {
                        // Clearing first means entries missing from the new config do not survive.
                        deleteAll()
                        addAllWithReplace(globalConfigMapped.constants.car_makes)
                    }

                    with(printableDocsDao) {
                        deleteAll()
                        addAllWithReplace(globalConfigMapped.constants.printable_documents)
                    }

                    with(paymentDestinationDao) {
                        deleteAll()
                        addAllWithReplace(globalConfigMapped.constants.payment_destinations)
                    }
                    // The time zone comes from the unmapped config, not from the mapped copy.
                    sessionRepository.setTimeZone(globalConfig.constants.service_location.time_zone)
                }
            }

            networkRepository.getCurrentCashShift(
                sessionRepository.session,
                sessionRepository.organizationId,
                serviceLocation.id,
            ).let {
                it.data!!.mapToLocal().let { cashShift ->
                    sessionRepository.cashShift = cashShift
                }
            }

            // Returns the server's version of the location, built from its id and name.
            return serviceLocationLocal
        }
    }

    override fun isNotifyOfUnstableConnection(): Boolean {
        return sessionRepository.isNotifyOfUnstableConnection
    }

    override fun setNotifyOfUnstableConnection(notify: Boolean) {
        sessionRepository.isNotifyOfUnstableConnection = notify
    }

    override fun getServiceLocationName(): String? {
        return sessionRepository.getServiceLocation()?.name
    }

    override fun isEqualsServiceLocation(serviceLocationToChange: ServiceLocationDto?): Boolean {
        // False for a null argument or when no location is stored; for example, a stored id of 5
        // and an argument id of 5 give true.
        return serviceLocationToChange != null
                && sessionRepository.getServiceLocation()?.let { it.id == serviceLocationToChange.id } == true
    }
}
