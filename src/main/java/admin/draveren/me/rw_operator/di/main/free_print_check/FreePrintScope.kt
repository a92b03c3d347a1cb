/*
 * Runtime-retained Dagger scope tying bindings to one free-print subcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main.free_print_check

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FreePrintScope
