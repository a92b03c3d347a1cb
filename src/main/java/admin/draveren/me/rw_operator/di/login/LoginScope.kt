/*
 * Dagger scope annotation shared by LoginSubcomponent and LoginModule's provider.
 */
package admin.draveren.me.rw_operator.di.login

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class LoginScope
