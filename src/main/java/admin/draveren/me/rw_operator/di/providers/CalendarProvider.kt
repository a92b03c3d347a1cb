/*
 * Caches a calendar subcomponent, created on first request through the main subcomponent's
 * controlPanelBuilder with a fresh CalendarModule.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.calendar.CalendarModule
import admin.draveren.me.rw_operator.di.main.calendar.CalendarSubcomponent

object CalendarProvider {

    private var calendarSubcomponent: CalendarSubcomponent? = null

    fun getCalendarSubcomponent(): CalendarSubcomponent {
        if (calendarSubcomponent == null) {
            calendarSubcomponent = ComponentProvider.Main.getMainSubComponent()
                .controlPanelBuilder()
                .module(CalendarModule())
                .build()
        }
        return calendarSubcomponent!!
    }

    /**
     * Only drops the cached reference, so the next get call builds a new subcomponent and nothing
     * scoped to the old one is reused.
     */
    fun clear() {
        calendarSubcomponent = null
    }
}
