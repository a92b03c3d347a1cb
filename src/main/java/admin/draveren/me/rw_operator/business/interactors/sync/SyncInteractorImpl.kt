/*
 * Pulls the cash shift and global configuration from the network into the session repository and
 * local database, and registers the device for push messaging. syncAllDataToDatabase refreshes the
 * cash shift first and then loads the config. Both steps read the session, organization and
 * service location ids from the session repository, so those must already be set. Any failure in
 * sync reaches the caller, while registerDevice catches and logs its own.
 */
package admin.draveren.me.rw_operator.business.interactors.sync

import admin.draveren.me.rw_operator.App
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.data.mapper.GlobalConfigMapper
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.logCrashlyticsError
import admin.draveren.me.rw_operator.utils.logCrashlyticsException
import admin.draveren.me.rw_operator.utils.mappers.mapToLocal

class SyncInteractorImpl(
    private val sessionRepository: SessionRepository,
    private val networkRepository: NetworkRepository,
    private val carMakeDao: CarsDao,
    private val printableDocsDao: PrintableDocsDao,
    private val paymentDestinationDao: PaymentDestinationDao,
    private val isCashboxDevice: Boolean,
) : SyncInteractor {

    override suspend fun syncAllDataToDatabase() {
        updateCashShift()
        loadGlobalConfig()
    }

    /**
     * Maps the current shift to its local form and stores it in the session; if the response data
     * is null, the !! throws, so the config load never runs.
     */
    private suspend fun updateCashShift() {
        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId
        val serviceLocationId = sessionRepository.serviceLocationId

        networkRepository.getCurrentCashShift(session, organizationId, serviceLocationId)
            .data!!.mapToLocal()
            .let { cashShiftDto ->
                sessionRepository.cashShift = cashShiftDto
            }
    }

    /**
     * Without a push player id, this logs an error and returns before any server call. Otherwise
     * it registers the device and then requests chat bot authorization with the same ids.
     */
    private suspend fun registerDeviceInServer(session: String, organizationId: Long) {
        val playerId = App.ONE_SIGNAL_PLAYER_ID
        val appId = App.ONE_SIGNAL_APP_ID
        if (playerId.isNullOrEmpty()) {
            logCrashlyticsError(message = "Player id is null or empty: Cannot register device on the server")
            return
        }
        networkRepository.registerDevice(
            session = session,
            organizationId = organizationId,
            appId = appId,
            playerId = playerId,
        )
        networkRepository.getAuthorizeChatBot(
            session = session,
            organizationId = organizationId,
            appId = appId,
            playerId = playerId,
        )
    }

    private suspend fun loadGlobalConfig() {
        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId
        val serviceLocationId = sessionRepository.serviceLocationId

        val configResponse = networkRepository.getGlobalConfig(session, organizationId, serviceLocationId, null)
        // The mapped config supplies the user and the constant lists, while the service location
        // and settings come straight from the raw response.
        val globalConfig = GlobalConfigMapper().mapConfig(configResponse.data!!)
        val serviceLocation = configResponse.data.constants.service_location

        // Session fields are written before the tables, so a failing DAO call leaves the new
        // session values with the old cached rows.
        sessionRepository.setUser(globalConfig.user)
        sessionRepository.setServiceLocation(ServiceLocationDto(serviceLocation.id, serviceLocation.name))
        sessionRepository.isUseAcquiring = configResponse.data.settings.use_module_kassa_acquiring
        sessionRepository.taxMode = configResponse.data.settings.taxation_mode
        sessionRepository.isUsingKassa = configResponse.data.settings.use_module_kassa
        sessionRepository.cashierName = configResponse.data.settings.custom_cashier_name_for_checks

        // Each table is emptied before the insert, so entries dropped from the new config do not
        // stay in the database.
        carMakeDao.deleteAll()
        carMakeDao.addAllWithReplace(globalConfig.constants.car_makes)

        printableDocsDao.deleteAll()
        printableDocsDao.addAllWithReplace(globalConfig.constants.printable_documents)

        paymentDestinationDao.deleteAll()
        paymentDestinationDao.addAllWithReplace(globalConfig.constants.payment_destinations)

        sessionRepository.setTimeZone(serviceLocation.time_zone)
    }


    override fun clearSession() {
        sessionRepository.logout()
    }

    /**
     * Any exception from reading the session or registering is caught and sent to Crashlytics, so
     * registration failures never reach the caller.
     */
    override suspend fun registerDevice() {
        try {
            val session = sessionRepository.session
            val organizationId = sessionRepository.organizationId
            registerDeviceInServer(session, organizationId)
        } catch (e: Exception) {
            logCrashlyticsException(e)
        }
    }
}
