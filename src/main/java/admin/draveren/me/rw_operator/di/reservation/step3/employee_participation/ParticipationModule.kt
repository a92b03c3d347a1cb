/*
 * Provides the presenter for the employee participation screen. The employee list and
 * participation list come in through the constructor, while the interactor, service list and
 * session repository are taken from the parent graph.
 */
package admin.draveren.me.rw_operator.di.reservation.step3.employee_participation

import admin.draveren.me.rw_operator.business.interactors.empoyees.EmployeesInteractor
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.ParticipationContract
import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.ParticipationPresenter
import dagger.Module
import dagger.Provides

@Module
class ParticipationModule(private val employees: List<EmployeeDto>, private val participationList: ArrayList<EmployeeParticipationDto>){

    /**
     * Under ParticipationScope, each ParticipationSubcomponent creates this presenter once and
     * returns that same instance on later requests. The module passes its constructor lists to the
     * presenter without copying them.
     */
    @Provides
    @ParticipationScope
    fun providePresenter(
        employeesInteractor: EmployeesInteractor,
        serviceDtos: ArrayList<WashServiceDto>,
        sessionRepository: SessionRepository
    ): ParticipationContract.Presenter {
        return ParticipationPresenter(sessionRepository, employeesInteractor, employees, serviceDtos, participationList)
    }
}
