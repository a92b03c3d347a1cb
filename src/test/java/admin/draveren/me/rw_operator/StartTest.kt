/*
 * Checks the two basic start paths: a splash with no stored session leads to login, and signIn
 * leaves a saved session, the operator's data and a MainActivity.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.view.SplashActivity
import admin.draveren.me.rw_operator.view.login.LoginActivity
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.sync.SyncActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTestBase() {

    @Test
    fun splashOpensLoginWithoutSession() {
        val splash = start(SplashActivity::class.java)
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component!!.className)
        // Back from the login screen leaves the app instead of returning to the splash
        assertTrue(splash.isFinishing)
    }

    @Test
    fun signInStoresSessionAndOpensMain() {
        // signIn comes from AppTestBase and returns the activity reached after syncing.
        val main = signIn()
        assertTrue(main is MainActivity)
        val session = SessionRepositoryImpl(app)
        assertTrue(session.isSessionExists())
        // The stub operator is bound to service location 1.
        assertEquals(1, session.serviceLocationId)
        assertEquals("Ivan Operator", session.getUser().name)
    }
}
