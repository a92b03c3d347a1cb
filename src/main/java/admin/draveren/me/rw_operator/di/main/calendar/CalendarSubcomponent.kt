/*
 * Child of MainSubcomponent, reached through controlPanelBuilder(), that injects
 * ControlPanelFragment with the presenter from CalendarModule.
 */
package admin.draveren.me.rw_operator.di.main.calendar

import admin.draveren.me.rw_operator.view.main.control_panel.ControlPanelFragment

import dagger.Subcomponent

@CalendarScope
@Subcomponent(modules = [CalendarModule::class])
interface CalendarSubcomponent {

    @Subcomponent.Builder
    interface Builder {

        /**
         * This call may be skipped, because Dagger can call CalendarModule's no-argument
         * constructor itself.
         */
        fun module(calendarModule: CalendarModule): Builder

        fun build(): CalendarSubcomponent
    }

    fun inject(controlPanelFragment: ControlPanelFragment)
}
