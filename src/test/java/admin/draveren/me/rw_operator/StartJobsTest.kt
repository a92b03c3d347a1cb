/*
 * Robolectric tests of start-up, login, sync and session jobs, run against the StubServer that
 * AppTestBase provides. Each test starts activities, clicks views and waits with waitUntil. It
 * then checks which activity was launched next, which dialog or toast appeared, and what
 * SessionRepositoryImpl or the Room database now holds. Session state is read by building a new
 * SessionRepositoryImpl over app, so the assertions see what was persisted rather than any
 * activity's in-memory copy.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.data.repository.db.DatabaseRw
import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.view.SplashActivity
import admin.draveren.me.rw_operator.view.login.LoginActivity
import admin.draveren.me.rw_operator.view.login.PasswordRecoveryActivity
import admin.draveren.me.rw_operator.view.main.LocaleUtil
import admin.draveren.me.rw_operator.view.sync.SyncActivity
import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.room.Room
import com.google.firebase.FirebaseApp
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.net.InetAddress
import java.net.InetSocketAddress

class StartJobsTest : AppTestBase() {

    /**
     * Returns the class name of the intent this activity launched most recently. The !! throws if
     * that intent has no component.
     */
    private fun Activity.started() = nextStarted(this).component!!.className

    /**
     * Presses one of the DialogInterface BUTTON_ constants on the newest dialog, whether it is a
     * framework or an AppCompat AlertDialog. Any other kind of dialog is left untouched, and idle
     * then runs whatever the click posted.
     */
    private fun clickDialog(which: Int) {
        when (val d = ShadowDialog.getLatestDialog()) {
            is android.app.AlertDialog -> d.getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
        }
        idle()
    }

    @Test
    fun splashClearsStaleSessionOnceThenRoutesToSync() {
        // Firebase must already be initialised for the test application before the splash screen
        // runs.
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        val session = SessionRepositoryImpl(app).apply { baseUrl = "http://127.0.0.1:1/demo/"; session = "old" }
        // With the session "old" stored, the splash routes to login and afterwards no session
        // exists. Once a new session is stored, a second splash goes to sync and keeps it.
        assertEquals(LoginActivity::class.java.name, start(SplashActivity::class.java).started())
        assertFalse(session.isSessionExists())
        // this.session is needed here because the local val is also named session; on the earlier
        // apply the local was not yet declared.
        session.apply { baseUrl = "http://127.0.0.1:1/demo/"; this.session = "new" }
        assertEquals(SyncActivity::class.java.name, start(SplashActivity::class.java).started())
        assertTrue(session.isSessionExists())
    }

    @Test
    fun signInErrorsShowServerMessageAndDomainError() {
        val login = start(LoginActivity::class.java)
        // The stub server rejects PIN 9999. Its message must appear in a plain AlertDialog, and
        // ProgressDialog is excluded because it is also an AlertDialog subclass.
        fillLogin(login, "demo", "+79000000001", "9999")
        login.click(R.id.buttonSignIn)
        waitUntil { ShadowDialog.getShownDialogs().any { it is android.app.AlertDialog && it !is ProgressDialog && it.isShowing } }
        val error = ShadowDialog.getShownDialogs().first { it is android.app.AlertDialog && it !is ProgressDialog }
        assertEquals("Неверный номер телефона или PIN-код", shadowOf(error as android.app.AlertDialog).message)
        // An empty domain is reported as a toast rather than as a server reply.
        fillLogin(login, "", "+79000000001", "1234")
        login.click(R.id.buttonSignIn)
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.domain_err_not_added_url) }
        // A domain containing a space sets the same error on the field and leaves buttonNext
        // disabled.
        login.type(R.id.editTextDomain, "de mo")
        assertEquals(app.getString(R.string.domain_err_not_added_url), login.view<EditText>(R.id.editTextDomain).error)
        assertFalse(login.view<TextView>(R.id.buttonNext).isEnabled)
    }

    @Test
    fun switchChangesUrlLabelAndSpinnerChangesLanguage() {
        val login = start(LoginActivity::class.java)
        login.type(R.id.editTextDomain, "demo")
        login.click(R.id.switchTestOrBeta)
        assertEquals(app.getString(R.string.login_label_url_developers), login.view<TextView>(R.id.switchTestOrBeta).text)
        // base_url_test is a format string, and the typed domain "demo" is substituted into it for
        // the example label.
        assertEquals(app.getString(R.string.base_url_test).format("demo"), login.view<TextView>(R.id.textViewDomainExample).text.toString())
        // animate is false and position 1 selects English. The language change relaunches
        // LoginActivity and finishes the current one, which the last two assertions check.
        login.view<Spinner>(R.id.spinnerLanguage).setSelection(1, false)
        idle()
        assertEquals(LocaleUtil.EN, LocaleUtil.getCurrentLanguageCode(app))
        assertEquals(LoginActivity::class.java.name, login.started())
        assertTrue(login.isFinishing)
    }

    @Test
    fun pinRecoverySendsSmsOrShowsPhoneError() {
        // "123" fails phone validation, so the field error is already set when the click returns,
        // without any wait.
        val bad = start(PasswordRecoveryActivity::class.java, PasswordRecoveryActivity.getIntent(app, "demo", "123"))
        bad.click(R.id.buttonRecoverPassword)
        assertEquals(app.getString(R.string.error_invalid_phone), bad.view<EditText>(R.id.numberPhoneEditText).error)
        val ok = start(PasswordRecoveryActivity::class.java, PasswordRecoveryActivity.getIntent(app, "demo", "+79000000002"))
        ok.click(R.id.buttonRecoverPassword)
        // A valid phone makes the screen finish and show the SMS toast.
        waitUntil { ok.isFinishing }
        assertEquals(app.getString(R.string.sms_to_recover_password), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun syncStoresShiftAndConfigAndRegistersDevice() {
        val chatCalls = mutableListOf<String>()
        // Port 0 lets the system pick a free loopback port. Each request records its path plus its
        // player_id header, and is answered 200 with a length of -1, which means no body.
        val chat = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { x -> chatCalls += x.requestURI.path + " " + x.requestHeaders.getFirst("player_id"); x.sendResponseHeaders(200, -1); x.close() }
            start()
        }
        // Points the chat bot base url at the local server through the chatbot.base_url system
        // property.
        System.setProperty("chatbot.base_url", "http://127.0.0.1:${chat.address.port}/")
        // The player id is global state, so the finally block clears it and stops the server even
        // if signIn throws.
        App.ONE_SIGNAL_PLAYER_ID = "player-1"
        try {
            signIn()
        } finally {
            App.ONE_SIGNAL_PLAYER_ID = null
            chat.stop(0)
        }
        val session = SessionRepositoryImpl(app)
        assertNotNull(session.cashShift)
        assertEquals("Ivan Operator", session.getUser().name)
        assertEquals("Demo Wash, Lenina 1", session.getServiceLocation()!!.name)
        assertTrue(session.isUsingKassa && session.isUseAcquiring)
        assertEquals("simplified", session.taxMode?.type)
        assertEquals("Cashier Demo", session.cashierName)
        assertEquals("Europe/Moscow", session.getTimeZone().id)
        // Opens the same database file the app writes, by name. Main-thread queries are allowed
        // because the test itself runs on the main thread.
        val db = Room.databaseBuilder(app, DatabaseRw::class.java, "RW-OPERATOR-DATABASE").allowMainThreadQueries().build()
        // The three counts are compared as one list, so a failure shows car makes, printable
        // documents and payments together.
        assertEquals(listOf(4, 2, 5), listOf(db.carsDao().getCarMakes().size, db.documents().getPrintableDocs().size, db.payments().getAll().size))
        // Exactly one request is expected: the kassa module registration, carrying the player id
        // set above.
        assertEquals(listOf("/devices/register_module_kassa player-1"), chatCalls)
    }

    @Test
    fun logoutAndBackAskFirst() {
        val main = signIn()
        val prefs = app.getSharedPreferences("Session", 0)
        // The cash shift key is suffixed with the service location id, which is 1 for the stub
        // operator.
        assertTrue(prefs.contains(SessionRepositoryImpl.KEY_CASH_SHIFT + 1))
        main.click(R.id.buttonExit)
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(LoginActivity::class.java.name, main.started())
        assertFalse(SessionRepositoryImpl(app).isSessionExists())
        assertFalse(prefs.contains(SessionRepositoryImpl.KEY_CASH_SHIFT + 1))
        // Back on the main screen only asks for confirmation. The activity finishes only after the
        // positive button is pressed.
        main.onBackPressed()
        idle()
        assertFalse(main.isFinishing)
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(main.isFinishing)
    }

    @Test
    fun unauthorizedCallOpensLogin() {
        val main = signIn()
        server.stop()
        // A new StubServer on the same port answers the history request as unauthorized, and that
        // reply must send the user to login.
        server = StubServer.start(server.port())
        main.click(R.id.buttonHistory)
        val next = nextStarted(main)
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK makes login replace the whole task, so back cannot return to
        // the main screen.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
