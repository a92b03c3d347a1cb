/*
 * Binds the employees step of reservation editing. The comment given to the constructor sits
 * alongside an interactor and a presenter seeded from the optional ReservationFullDto in the
 * parent graph. When that DTO is null, the presenter starts with manual employee choice on and no
 * participation, and the interactor starts with no employees.
 */
package admin.draveren.me.rw_operator.di.reservation.step4

import admin.draveren.me.rw_operator.business.interactors.empoyees.EmployeesInteractor
import admin.draveren.me.rw_operator.business.interactors.empoyees.EmployeesInteractorImpl
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesContract
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class ReservationEmployeesModule(
    private val serviceDtos: ArrayList<WashServiceDto>,
    private val comment: String?
) {

    @Provides
    @ReservationEmployeesScope
    fun provideRegistrationStep4Presenter(
        employeesInteractor: EmployeesInteractor,
        reservationFullDto: ReservationFullDto?
    ): ReservationEmployeesContract.Presenter {
        // Example: when reservationFullDto is null, this builds
        // ReservationEmployeesPresenter(interactor, true, emptyList()).
        return ReservationEmployeesPresenter(
            employeesInteractor,
            reservationFullDto?.isManuallyEmployees ?: true,
            reservationFullDto?.employeesParticipation ?: emptyList()
        )
    }

    /**
     * The services list comes from the enclosing graph's ArrayList<WashServiceDto> binding, and
     * the reservation's employees, or an empty list, seed the interactor.
     */
    @Provides
    @ReservationEmployeesScope
    fun provideEmployeesInteractor(
        networkRepository: NetworkRepository,
        services: ArrayList<WashServiceDto>,
        reservationFullDto: ReservationFullDto?
    ): EmployeesInteractor {
        return EmployeesInteractorImpl(
            networkRepository,
            services,
            reservationFullDto?.employees ?: emptyList()
        )
    }

    @Provides
    @ReservationEmployeesScope
    @Named("SERVICES_COMMENT")
    fun provideServicesComment() = comment
}
