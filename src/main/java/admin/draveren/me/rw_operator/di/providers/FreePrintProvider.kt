/*
 * Keeps a single free-print-check subcomponent, built through the main subcomponent's
 * freePrintCheckBuilder on first request and reused until clear sets the field back to null.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.free_print_check.FreePrintModule
import admin.draveren.me.rw_operator.di.main.free_print_check.FreePrintSubcomponent

object FreePrintProvider {

    private var freePrintSubcomponent: FreePrintSubcomponent? = null

    fun getFreePrintSubcomponent(): FreePrintSubcomponent {
        // Null means it was never built or was cleared, and either way a new FreePrintModule is
        // supplied.
        if (freePrintSubcomponent == null) {
            freePrintSubcomponent = ComponentProvider.Main.getMainSubComponent()
                .freePrintCheckBuilder()
                .module(FreePrintModule())
                .build()
        }
        return freePrintSubcomponent!!
    }

    fun clear() {
        freePrintSubcomponent = null
    }
}
