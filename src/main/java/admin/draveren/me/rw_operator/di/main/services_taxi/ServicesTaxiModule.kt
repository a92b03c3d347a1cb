/*
 * Dagger module that picks the taxi reservation interactor from values given to its constructor. A
 * null reservation yields a create interactor. Otherwise it yields an update interactor seeded
 * with the reservation's id, attached services, channel and print-check flag. Both receive the
 * client, recognized photos and confirmation flag, plus repositories and the payment destination
 * DAO from the graph.
 */
package admin.draveren.me.rw_operator.di.main.services_taxi

import admin.draveren.me.rw_operator.business.interactors.reservation.taxi.ReservationTaxiCreateInteractorImpl
import admin.draveren.me.rw_operator.business.interactors.reservation.taxi.ReservationTaxiInteractor
import admin.draveren.me.rw_operator.business.interactors.reservation.taxi.ReservationTaxiUpdateInteractorImpl
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository

import dagger.Module
import dagger.Provides

/**
 * These values are fixed once the module is constructed, so each reservation edited needs a new
 * module and therefore a new subcomponent.
 */
@Module
class ServicesTaxiModule(
    private val reservationFull: ReservationFullDto?,
    private val client: ClientDto,
    private val recognizedPhotos: List<PhotoDto>,
    private val confirmedRequired: Boolean
) {

    @ServicesTaxiScope
    @Provides
    fun provideReservation(
        sessionRepository: SessionRepository,
        networkRepository: NetworkRepository,
        paymentDestinationDao: PaymentDestinationDao
    ): ReservationTaxiInteractor =
        if (reservationFull == null) {
            ReservationTaxiCreateInteractorImpl(
                sessionRepository, networkRepository, client, paymentDestinationDao,
                recognizedPhotos, confirmedRequired
            )
        } else {
            // The argument order differs from the create case, with the DAO before the client, so
            // it must follow each constructor separately.
            ReservationTaxiUpdateInteractorImpl(
                sessionRepository, networkRepository, paymentDestinationDao, client,
                reservationFull.id, reservationFull.attachedServices, recognizedPhotos,
                reservationFull.channel,
                reservationFull.shouldPrintCheck,
                confirmedRequired
            )
        }
}
