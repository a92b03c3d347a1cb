/*
 * Provides the free-print check presenter, which needs no dependencies, and keeps one instance per
 * free-print subcomponent through its scope.
 */
package admin.draveren.me.rw_operator.di.main.free_print_check

import admin.draveren.me.rw_operator.view.main.free_print_position.FreePrintCheckContract
import admin.draveren.me.rw_operator.view.main.free_print_position.FreePrintCheckPresenter

import dagger.Module
import dagger.Provides

@Module
class FreePrintModule {
    @FreePrintScope
    @Provides
    fun provideFreePrintCheckPresenter(): FreePrintCheckContract.Presenter {
        return FreePrintCheckPresenter()
    }
}
