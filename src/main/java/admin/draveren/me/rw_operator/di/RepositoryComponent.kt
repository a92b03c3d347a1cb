/*
 * Declares the network and database graph, which lives in RepositoryScope and depends on
 * AppComponent for app-level objects. ComponentProvider supplies ApiModule and NetRepositoryModule
 * when building it. The other two modules have no-argument constructors, so Dagger can create them
 * itself. The plus methods create the Sync, Main and PrintCheck subcomponents, which can use every
 * binding here.
 */
package admin.draveren.me.rw_operator.di

import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.di.main.MainModule
import admin.draveren.me.rw_operator.di.main.MainSubcomponent
import admin.draveren.me.rw_operator.di.printcheck.PrintCheckModule
import admin.draveren.me.rw_operator.di.printcheck.PrintCheckSubcomponent
import admin.draveren.me.rw_operator.di.sync.SyncModule
import admin.draveren.me.rw_operator.di.sync.SyncSubcomponent

import dagger.Component

import javax.inject.Named

@RepositoryScope
@Component(
    dependencies = [AppComponent::class],
    modules = [
        ApiModule::class,
        NetRepositoryModule::class,
        DatabaseRepositoryModule::class,
        CashboxSupportModule::class
    ]
)
interface RepositoryComponent {

    fun getNetRepository(): NetworkRepository

    @Named(AppComponent.NAMED_IS_CASHBOX_DEVICE)
    fun isCashboxDevice(): Boolean

    fun plusSyncModule(syncModule: SyncModule): SyncSubcomponent

    fun plusMainModule(mainModule: MainModule): MainSubcomponent

    fun plusPrintModule(printCheckModule: PrintCheckModule): PrintCheckSubcomponent

}
