/*
 * Calculates totals for chosen wash services on the server and relays service-list changes to
 * registered listeners. calculateServices copies each service into a CalculateServicesRequest
 * tagged with the session's service location. It sends that request with the session and
 * organization id and maps the response into a CalculateServicesDto. The listener set is separate
 * state that subscribeServicesUpdated adds to and notifyServicesUpdated walks.
 */
package admin.draveren.me.rw_operator.business.interactors.services

import admin.draveren.me.rw_operator.data.dto.CalculateServicesDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.requests.CalculateServicesRequest
import java.util.ArrayList
import java.util.HashSet

class ServicesInteractorImpl(
    private val networkRepository: NetworkRepository,
    private val sessionRepository: SessionRepository
) : ServicesInteractor {

    /**
     * A HashSet, so a listener is kept once by equals/hashCode and is notified in hash order, not
     * in order of registration.
     */
    val listeners: HashSet<ServicesInteractor.ServicesUpdatedListener> = hashSetOf()

    override suspend fun calculateServices(servicesWashList: List<WashServiceDto>): CalculateServicesDto {
        val request = CalculateServicesRequest(
            sessionRepository.serviceLocationId,
            services = servicesWashList.map { activeService ->
                CalculateServicesRequest.Service(
                    id = activeService.id,
                    count = activeService.count,
                    price = activeService.price,
                    duration = activeService.duration,
                    discount = activeService.discount
                )
            }
        )

        val response = networkRepository.calculateServices(
            session = sessionRepository.session,
            organizationId = sessionRepository.organizationId,
            calculateRequest = request
        )
        return CalculateServicesDto(
            count = response.count,
            price_without_discount = response.price_without_discount,
            price_with_discount = response.price_with_discount,
            discount = response.discount,
            duration = response.duration,
        )
    }

    override fun subscribeServicesUpdated(listener: ServicesInteractor.ServicesUpdatedListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Calls run synchronously on the caller's thread, and every listener receives the same list
     * instance.
     */
    override fun notifyServicesUpdated(washServices: ArrayList<WashServiceDto>) {
        listeners.forEach { it.onServicesUpdated(washServices) }
    }
}
