/*
 * Runtime-retained Dagger scope tying bindings to one history subcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main.history

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class HistoryScope
