/*
 * Dagger scope that keeps one instance per sync subcomponent.
 */
package admin.draveren.me.rw_operator.di.sync

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SyncScope
