/*
 * Supplies the control-panel presenter for CalendarSubcomponent. It reuses the @MainScope
 * ServicesLocationInteractor bound in MainModule rather than creating its own.
 */
package admin.draveren.me.rw_operator.di.main.calendar

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractor
import admin.draveren.me.rw_operator.view.main.control_panel.ControlPanelContract
import admin.draveren.me.rw_operator.view.main.control_panel.ControlPanelPresenter

import dagger.Module
import dagger.Provides

@Module
class CalendarModule {

    /**
     * One presenter exists per CalendarSubcomponent instance, and a new subcomponent from the same
     * MainSubcomponent gets a new presenter over the same interactor.
     */
    @CalendarScope
    @Provides
    fun provideCalendarPresenter(servicesLocationInteractor: ServicesLocationInteractor): ControlPanelContract.Presenter {
        return ControlPanelPresenter(servicesLocationInteractor)
    }
}
