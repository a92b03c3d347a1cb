/*
 * Subcomponent that injects the sync activity; it declares no builder, which works because
 * SyncModule needs no constructor arguments.
 */
package admin.draveren.me.rw_operator.di.sync

import admin.draveren.me.rw_operator.view.sync.SyncActivity
import dagger.Subcomponent

@SyncScope
@Subcomponent(
    modules = [
        SyncModule::class
    ]
)
interface SyncSubcomponent {
    fun inject(syncActivity: SyncActivity)

}
