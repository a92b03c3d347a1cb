/*
 * Injects the login and password-recovery activities from LoginModule, so within one subcomponent
 * instance any LoginInteractor they receive is one object.
 */
package admin.draveren.me.rw_operator.di.login

import admin.draveren.me.rw_operator.view.login.LoginActivity
import admin.draveren.me.rw_operator.view.login.PasswordRecoveryActivity

import dagger.Subcomponent

@LoginScope
@Subcomponent(modules = [LoginModule::class])
interface LoginSubcomponent {

    fun inject(loginActivity: LoginActivity)

    fun inject(loginActivity: PasswordRecoveryActivity)
}
