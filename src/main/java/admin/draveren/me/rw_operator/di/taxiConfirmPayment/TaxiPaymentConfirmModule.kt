/*
 * Provides the presenter for confirming a taxi payment. It combines values given when the module
 * is built (services, taxi, service lane) with the taxi reservation interactor and the network and
 * session repositories taken from the graph. The scope keeps one presenter per subcomponent.
 */
package admin.draveren.me.rw_operator.di.taxiConfirmPayment

import admin.draveren.me.rw_operator.business.interactors.reservation.taxi.ReservationTaxiInteractor
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.payment.TaxiConfirmPaymentContract
import admin.draveren.me.rw_operator.view.payment.TaxiConfirmPaymentPresenter
import dagger.Module
import dagger.Provides

/**
 * The service list, taxi and lane are fixed per module instance, so a new module is needed for
 * each payment being confirmed.
 */
@Module
class TaxiPaymentConfirmModule(
    val services: List<WashServiceDto>,
    val taxiDto: TaxiDto,
    val serviceLaneDto: ServiceLaneDto,
) {

    @TaxiPaymentConfirmScope
    @Provides
    fun provideTaxiConfirmPaymentPresenter(
        reservationTaxiInteractor: ReservationTaxiInteractor,
        networkRepository: NetworkRepository,
        sessionRepository: SessionRepository,
    ): TaxiConfirmPaymentContract.Presenter {
        return TaxiConfirmPaymentPresenter(
            reservationTaxiInteractor = reservationTaxiInteractor,
            services = services,
            taxiDto = taxiDto,
            serviceLaneDto = serviceLaneDto,
            networkRepository = networkRepository,
            sessionRepository = sessionRepository,
        )
    }

}
