/*
 * Assembles the reservation finishing screen's presenter and the interactor behind it inside a
 * ReservationFinishScope subcomponent. Employee choices are fixed when the module is constructed.
 * The session, network, client, photo, lane, service and start-time values must already be bound
 * in the enclosing graph. The interactor binding picks a create or an update implementation
 * depending on whether a full reservation is available, and the presenter binding then receives
 * that interactor along with the screen's data. Both bindings are scoped, so each subcomponent
 * instance builds them once.
 */
package admin.draveren.me.rw_operator.di.reservation.step5

import admin.draveren.me.rw_operator.business.interactors.reservation.standart.ReservationDefCreateInteractorImpl
import admin.draveren.me.rw_operator.business.interactors.reservation.standart.ReservationDefUpdateInteractorImpl
import admin.draveren.me.rw_operator.business.interactors.reservation.standart.ReservationInteractor
import admin.draveren.me.rw_operator.business.interactors.services.ServicesInteractor
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishContract
import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishPresenter
import dagger.Module
import dagger.Provides
import java.util.Date
import javax.inject.Named
import javax.inject.Provider

/**
 * Constructor values are captured once per module instance and passed unchanged to the presenter,
 * so a new module must be built for each employee selection.
 */
@Module
class ReservationFinishModule(
    private val isManuallyEmployees: Boolean,
    private val employeeDtoList: List<EmployeeDto>,
    private val employeeParticipationList: List<EmployeeParticipationDto>
) {

    @ReservationFinishScope
    @Provides
    fun provideReservationInteractor(
        sessionRepository: SessionRepository,
        networkRepository: NetworkRepository,
        reservationFullProvider: Provider<ReservationFullDto?>,
        recognizedPhotos: ArrayList<PhotoDto>,
        client: ClientDto
    ): ReservationInteractor {
        // The provider is read only when this binding is first requested; because of the scope,
        // later changes to what it returns do not switch the chosen implementation.
        val reservation = reservationFullProvider.get()
        return if (reservation == null) {
            // No existing reservation means a new one is created, and only this branch uses the
            // injected recognized photos.
            ReservationDefCreateInteractorImpl(
                sessionRepository,
                networkRepository,
                client,
                recognizedPhotos
            )
        } else {
            // Editing carries over the stored reservation's id, attached services, photos,
            // payments, channel and print-check flag.
            ReservationDefUpdateInteractorImpl(
                sessionRepository,
                networkRepository,
                client,
                reservation.id,
                reservation.attachedServices,
                reservation.recognizedPhotos,
                reservation.payments,
                reservation.channel,
                reservation.shouldPrintCheck
            )
        }
    }

    @ReservationFinishScope
    @Provides
    fun provideReservationFinishPresenter(
        reservationInteractor: ReservationInteractor,
        servicesInteractor: ServicesInteractor,
        serviceLaneDto: ServiceLaneDto,
        clientDto: ClientDto,
        timeStart: Date,
        serviceDtos: ArrayList<WashServiceDto>,
        @Named("SERVICES_COMMENT") servicesComment: String?,
        serviceLaneDtos: ArrayList<ServiceLaneDto>
    ): ReservationFinishContract.Presenter {
        // The channel is always OFFLINE here, even when the interactor was built from a stored
        // reservation with its own channel.
        return ReservationFinishPresenter(
            reservationInteractor = reservationInteractor,
            servicesInteractor = servicesInteractor,
            serviceLane = serviceLaneDto,
            dateStart = timeStart,
            channel = ChannelDto.OFFLINE,
            client = clientDto,
            services = serviceDtos,
            servicesComment = servicesComment,
            isManuallyEmployees = isManuallyEmployees,
            employees = employeeDtoList,
            employeeParticipationList = employeeParticipationList,
            serviceLanes = serviceLaneDtos
        )
    }
}
