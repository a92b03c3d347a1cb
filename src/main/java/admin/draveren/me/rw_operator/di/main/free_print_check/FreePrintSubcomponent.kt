/*
 * Dagger subcomponent that injects the free-print check fragment from FreePrintModule; callers
 * pass a module instance to the builder before calling build.
 */
package admin.draveren.me.rw_operator.di.main.free_print_check

import admin.draveren.me.rw_operator.view.main.free_print_position.FreePrintCheckFragment

import dagger.Subcomponent

@FreePrintScope
@Subcomponent(
    modules = [FreePrintModule::class]
)
interface FreePrintSubcomponent {

    fun inject(freePrintCheckFragment: FreePrintCheckFragment)

    @Subcomponent.Builder
    interface Builder {
        fun module(freePrintModule: FreePrintModule): Builder
        fun build(): FreePrintSubcomponent
    }
}
