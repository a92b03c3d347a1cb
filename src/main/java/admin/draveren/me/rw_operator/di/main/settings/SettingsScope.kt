/*
 * Dagger scope for objects kept once per settings subcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main.settings

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SettingsScope
