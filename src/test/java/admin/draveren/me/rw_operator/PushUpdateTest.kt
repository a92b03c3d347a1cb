/*
 * Covers two entry points: push payloads run through OneSignal's notification worker, and the
 * update check on the splash screen. Push tests build the OneSignal JSON, run the worker
 * synchronously, then inspect the posted notifications through the shadow NotificationManager and
 * the intents they would fire. Update tests set the system property appupdater.latest before
 * launching SplashActivity and press dialog buttons. The After hook clears that property, so a
 * later test in the same JVM starts with no newer version set.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.view.SplashActivity
import admin.draveren.me.rw_operator.view.login.LoginActivity
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity
import admin.draveren.me.rw_operator.view.print.PrintCheckActivity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.util.UUID
import java.util.concurrent.Executors

class PushUpdateTest : AppTestBase() {

    @After
    fun clearStore() {
        System.clearProperty("appupdater.latest")
    }

    /**
     * A getter, so each use reads the shadow of the current NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Hands the payload to OneSignal's own worker, which calls the handler OneSignal found in the manifest. */
    private fun push(data: JSONObject) {
        // "custom" holds a JSON string rather than an object, carrying a fresh id "i" per push and
        // the app's data under "a".
        val payload = JSONObject().put("alert", "push").put("custom", JSONObject().put("i", UUID.randomUUID().toString()).put("a", data).toString())
        val input = Data.Builder().putString("json_payload", payload.toString()).putInt("android_notif_id", 1).build()
        // The first public constructor is called by reflection, so the argument list must match
        // its parameters in count and order.
        val params = WorkerParameters::class.java.constructors.first()
            .newInstance(UUID.randomUUID(), input, emptyList<String>(), WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null)
        val worker = Class.forName("com.onesignal.OSNotificationWorkManager\$NotificationWorker")
            .getConstructor(android.content.Context::class.java, WorkerParameters::class.java).newInstance(app, params) as Worker
        // doWork runs on the test thread; idle() then runs whatever it posted to the main looper.
        worker.doWork()
        idle()
    }

    private fun tapIntent(id: Int): Intent {
        // Besides returning the tap intent, it checks that the notification's channel was created
        // and that the full-screen intent is the same intent as the tap.
        val n = notifications.getNotification(id)!!
        assertTrue(notifications.notificationChannels.any { (it as android.app.NotificationChannel).id == n.channelId })
        assertEquals(shadowOf(n.contentIntent).savedIntent, shadowOf(n.fullScreenIntent).savedIntent)
        return shadowOf(n.contentIntent).savedIntent
    }

    @Test
    fun shiftPushesOpenShiftRequestScreen() {
        push(JSONObject().put("operation", "open_cash_shift"))
        // Before sign-in a shift push posts no notification.
        assertEquals(0, notifications.size())
        signIn()
        val cases = listOf("open_cash_shift" to R.string.print_request_message_open_shift, "close_cash_shift" to R.string.print_request_message_close_shift,
            "x_report" to R.string.print_request_message_x_report)
        // The loop below expects the three notifications under ids 1, 2 and 3, in the order the
        // operations were pushed.
        for (case in cases) push(JSONObject().put("operation", case.first))
        for ((i, case) in cases.withIndex()) {
            // Starting the shift screen with each tap intent shows which message it chose for that
            // operation.
            val screen = start(CashShitRequestActivity::class.java, tapIntent(i + 1))
            assertEquals(app.getString(case.second), screen.view<TextView>(R.id.textViewMessage).text)
        }
    }

    @Test
    fun printCheckPushOpensPrintCheckScreen() {
        signIn()
        push(JSONObject("""{"operation":"print_fiscal_check","print_request_uuid":"req-1","organization_id":1,
            "reservation":{"car_tag":"A001AA","price":500,"reservation_payments":[],"ordinal":101}}"""))
        // Looked up by 101, the same number as the reservation's ordinal in the payload.
        val intent = tapIntent(101)
        assertEquals(PrintCheckActivity::class.java.name, intent.component!!.className)
        // Keys are ignored and only the values are checked: the request uuid, the organization id
        // as a Long (JSON 1 arrives as 1L), and a false flag.
        assertTrue(intent.extras!!.keySet().map { intent.extras!!.get(it) }.containsAll(listOf("req-1", 1L, false)))
    }

    @Test
    fun newMessagePushIsHandledWithoutNotificationUnlessTestData() {
        signIn()
        push(JSONObject().put("operation", "new_message").put("recipientName", "Ivan").put("message", "Hi").put("chat_id", "c1"))
        // The expected count follows the TEST_DATA build flag: one notification when it is set,
        // none otherwise.
        assertEquals(if (BuildConfig.TEST_DATA) 1 else 0, notifications.size())
        assertNull(ShadowToast.getLatestToast())
    }

    /**
     * Idling after the start lets the update check post its dialog or its next activity before the
     * test looks.
     */
    private fun splash(): SplashActivity = start(SplashActivity::class.java).also { idle() }

    private fun clickUpdateDialog(which: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        idle()
    }

    @Test
    fun newerVersionOffersUpdateLaterAndFinallyExit() {
        // 1.2.0 counts as newer here, while 1.1.1 counts as the installed version (see the last
        // test).
        System.setProperty("appupdater.latest", "1.2.0")
        val s1 = splash()
        clickUpdateDialog(DialogInterface.BUTTON_POSITIVE)
        // The positive button opens an ACTION_VIEW intent whose data names this package.
        val store = shadowOf(s1).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.contains(app.packageName))
        // The first two "later" answers continue to LoginActivity; on the third launch the
        // negative button reads exit, so declines are counted across launches.
        repeat(2) {
            val s = splash()
            clickUpdateDialog(DialogInterface.BUTTON_NEGATIVE)
            assertEquals(LoginActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        }
        val last = splash()
        // Cast to the framework AlertDialog to read the button's label.
        assertEquals(app.getString(R.string.exit), (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).text)
        clickUpdateDialog(DialogInterface.BUTTON_NEGATIVE)
        // Exit finishes the splash and starts nothing.
        assertTrue(last.isFinishing)
        assertNull(shadowOf(last).nextStartedActivity)
    }

    @Test
    fun sameVersionOrCashboxModelContinuesWithoutDialog() {
        // The same version as installed gives no dialog and goes straight to login.
        System.setProperty("appupdater.latest", "1.1.1")
        assertEquals(LoginActivity::class.java.name, shadowOf(splash()).nextStartedActivity.component!!.className)
        System.setProperty("appupdater.latest", "9.0.0")
        // With the V1S model even a much newer version shows no dialog; the providers are
        // re-initialised and the splash state cleared first, so the splash does not reuse state
        // built under the old model.
        ShadowBuild.setModel("V1S")
        ComponentProvider.init(app)
        ComponentProvider.Splash.clear()
        assertEquals(LoginActivity::class.java.name, shadowOf(splash()).nextStartedActivity.component!!.className)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
