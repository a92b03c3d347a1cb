/*
 * Supplies the dependency graph for the reservation services screen. The client and price lists
 * handed to the constructor become bindings. The presenter is assembled from them together with a
 * services interactor and with session and service data drawn from the enclosing graph. Every
 * binding here carries ReservationServicesScope, so each built subcomponent reuses one instance of
 * each.
 */
package admin.draveren.me.rw_operator.di.reservation.step3

import admin.draveren.me.rw_operator.business.interactors.services.ServicesInteractor
import admin.draveren.me.rw_operator.business.interactors.services.ServicesInteractorImpl
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesContract
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesPresenter
import dagger.Module
import dagger.Provides

@Module
class ReservationServicesModule(
    private val clientDto: ClientDto,
    private val priceListDtos: ArrayList<PriceListDto>
) {

    /**
     * The clientDto and priceListDtos parameters are satisfied by provideClient and
     * providePriceLists below, so they are the same objects given to this module's constructor.
     */
    @Provides
    @ReservationServicesScope
    fun provideReservationServicesPresenter(
        sessionRepository: SessionRepository,
        servicesInteractor: ServicesInteractor,
        reservationFullDto: ReservationFullDto?,
        serviceDtos: ArrayList<WashServiceDto>,
        clientDto: ClientDto,
        priceListDtos: ArrayList<PriceListDto>
    ): ReservationServicesContract.Presenter {
        return ReservationServicesPresenter(sessionRepository, servicesInteractor, serviceDtos, clientDto, priceListDtos, true)
    }

    @Provides
    @ReservationServicesScope
    fun provideClient() = clientDto

    @Provides
    @ReservationServicesScope
    fun providePriceLists() = priceListDtos

    /**
     * A new interactor is built from the network and session repositories, then cached by the
     * scope for the subcomponent's lifetime.
     */
    @Provides
    @ReservationServicesScope
    fun provideServices(
        networkRepository: NetworkRepository,
        sessionRepository: SessionRepository
    ): ServicesInteractor = ServicesInteractorImpl(networkRepository, sessionRepository)
}
