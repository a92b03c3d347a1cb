/*
 * Wires the reservation details screen. The module holds the chosen service lane, the reservation
 * and the list of lanes given at construction. It turns the reservation's id into an interactor,
 * then hands the lane, the lane list and that interactor to the presenter. Context, the session
 * and network repositories and the cashbox interactor are not provided here, so the enclosing
 * graph must supply them.
 */
package admin.draveren.me.rw_operator.di.updatereservation

import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor
import admin.draveren.me.rw_operator.business.interactors.reservationdetails.ReservationDetailsInteractor
import admin.draveren.me.rw_operator.business.interactors.reservationdetails.ReservationDetailsInteractorImpl
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsContract
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsPresenter

import android.content.Context

import dagger.Module
import dagger.Provides

import java.util.ArrayList

/**
 * Admin RW app.
 * Update reservation dagger module
 *
 */
@Module
class UpdateReservationModule(private val serviceLane: ServiceLaneDto,
                               private val reservation: ReservationDto,
                               private val serviceLanes: ArrayList<ServiceLaneDto>) {
    /**
     * Unscoped, but it returns the same constructor object on every call, so every consumer sees
     * one reservation.
     */
    @Provides
    fun provideReservation(): ReservationDto {
        return reservation
    }

    /**
     * This is the module's only ServiceLaneDto binding, and the presenter's serviceLane parameter
     * is resolved through it.
     */
    @Provides @UpdateReservationScope
    fun providePost(): ServiceLaneDto {
        return serviceLane
    }

    @Provides
    @UpdateReservationScope
    fun provideUpdateReservationInteractor(context: Context,
                                           reservation: ReservationDto,
                                           sessionRepository: SessionRepository,
                                           networkRepository: NetworkRepository,
                                           cashboxInteractor: CashboxInteractor): ReservationDetailsInteractor {
        // Only the reservation id reaches the interactor, not the DTO itself.
        return ReservationDetailsInteractorImpl(context, reservation.id, sessionRepository, networkRepository, cashboxInteractor)
    }

    @Provides @UpdateReservationScope
    fun provideReservationDetailsPresenter(serviceLane: ServiceLaneDto,
                                           updateReservationInteractor: ReservationDetailsInteractor): ReservationDetailsContract.Presenter {
        // The lane list comes straight from the module field, because no ArrayList binding is
        // declared in this module.
        return ReservationDetailsPresenter(serviceLane, serviceLanes, updateReservationInteractor)
    }


}
