/*
 * Describes the main-screen graph, which holds MainModule's scoped bindings plus those inherited
 * from its parent. It injects MainActivity and four activities under the reservation-edit views.
 * It also hands out builders for sixteen child subcomponents. Each child can use every binding
 * visible here, such as ServicesLocationInteractor and MainContract.Presenter. Because those
 * bindings are @MainScope, children built from one MainSubcomponent instance share its objects,
 * while a new MainSubcomponent yields fresh ones.
 */
package admin.draveren.me.rw_operator.di.main

import admin.draveren.me.rw_operator.di.main.acquiring.AcquiringSubcomponent
import admin.draveren.me.rw_operator.di.main.calendar.CalendarSubcomponent
import admin.draveren.me.rw_operator.di.main.chats.ChatsSubcomponent
import admin.draveren.me.rw_operator.di.main.free_print_check.FreePrintSubcomponent
import admin.draveren.me.rw_operator.di.main.history.HistorySubcomponent
import admin.draveren.me.rw_operator.di.main.organization.OrganizationSubcomponent
import admin.draveren.me.rw_operator.di.main.posts.PostsSubcomponent
import admin.draveren.me.rw_operator.di.main.search.SearchSubcomponent
import admin.draveren.me.rw_operator.di.main.services_taxi.ServicesTaxiSubcomponent
import admin.draveren.me.rw_operator.di.main.settings.SettingsSubcomponent
import admin.draveren.me.rw_operator.di.main.statistics.StatisticsSubcomponent
import admin.draveren.me.rw_operator.di.recognizenumber.RecognizeSubcomponent
import admin.draveren.me.rw_operator.di.reservation.ReservationSubcomponent
import admin.draveren.me.rw_operator.di.reservation.createclient.ClientSubcomponent
import admin.draveren.me.rw_operator.di.taxiDrivers.TaxiDriversSubcomponent
import admin.draveren.me.rw_operator.di.updatereservation.UpdateReservationSubcomponent
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.brands.VehicleBrandActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.models.VehicleModelsActivity
import admin.draveren.me.rw_operator.view.reservationedit.services.ServicesActivity
import admin.draveren.me.rw_operator.view.reservationedit.serviceshistory.ServicesHistoryActivity

import dagger.Subcomponent

@MainScope
@Subcomponent(modules = [MainModule::class])
interface MainSubcomponent {

    fun inject(mainActivity: MainActivity)

    fun inject(vehicleBrandActivity: VehicleBrandActivity)

    fun inject(vehicleModelsActivity: VehicleModelsActivity)

    fun inject(servicesActivity: ServicesActivity)

    fun inject(servicesHistoryActivity: ServicesHistoryActivity)

    /**
     * Each builder method returns a new Builder, and the child it builds keeps a reference to this
     * component, so it can reach this component's scoped objects.
     */
    fun recognizeBuilder(): RecognizeSubcomponent.Builder

    fun reservationBuilder(): ReservationSubcomponent.Builder

    fun updateReservationBuilder(): UpdateReservationSubcomponent.Builder

    fun settingsBuilder(): SettingsSubcomponent.Builder

    fun postsBuilder(): PostsSubcomponent.Builder

    fun organizationBuilder(): OrganizationSubcomponent.Builder

    fun chatBuilder(): ChatsSubcomponent.Builder

    fun searchBuilder(): SearchSubcomponent.Builder

    fun historyBuilder(): HistorySubcomponent.Builder

    fun statisticsBuilder(): StatisticsSubcomponent.Builder

    fun taxiDriversBuilder(): TaxiDriversSubcomponent.Builder

    fun servicesTaxiBuilder(): ServicesTaxiSubcomponent.Builder

    /**
     * The name refers to the control panel, but it returns the calendar builder, whose module
     * provides ControlPanelFragment's presenter.
     */
    fun controlPanelBuilder(): CalendarSubcomponent.Builder

    fun clientBuilder(): ClientSubcomponent.Builder

    fun freePrintCheckBuilder(): FreePrintSubcomponent.Builder

    fun acquiringBuilder(): AcquiringSubcomponent.Builder
}
