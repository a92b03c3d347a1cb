package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.di.ApiModule
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.view.login.LoginActivity
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.sync.SyncActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer
import java.io.File
import java.lang.reflect.Modifier

/** Starts the stand-in server on the port that the app's base_url setting names, and drives the app's screens. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    lateinit var server: StubServer

    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startServer() {
        resetComponents()
        App.TAXI_APPLICATION = BuildConfig.IS_TAXI_APP
        val port = Uri.parse(app.getString(R.string.base_url_beta).format("demo")).port
        System.setProperty("chatbot.base_url", "http://127.0.0.1:$port/")
        server = StubServer.start(port)
    }

    val started = mutableListOf<ActivityController<*>>()

    /** Ends the screens started so far, as a notification's CLEAR_TOP start of the main screen does. */
    fun closeStarted() {
        started.reversed().forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }
        started.clear()
    }

    /** Screens left open would go on polling into the next test. */
    @After
    fun stopServer() {
        closeStarted()
        server.stop()
        StubServer.setRecognizePlate(null)
    }

    /** A new process per test: the app's component singletons keep only the component this test's App built. */
    private fun resetComponents() {
        val providers = File(ComponentProvider::class.java.getResource("providers")!!.toURI()).list()!!
            .filter { it.endsWith("Provider.class") }
            .map { Class.forName("admin.draveren.me.rw_operator.di.providers." + it.removeSuffix(".class")) }
        (listOf(ComponentProvider::class.java, ApiModule::class.java) + ComponentProvider::class.java.declaredClasses + providers).forEach { cls ->
            val instance = runCatching { cls.getDeclaredField("INSTANCE").get(null) }.getOrNull()
            cls.declaredFields.filter { !it.type.isPrimitive && it.name != "INSTANCE" && it.name != "Companion" && it.name != "appComponent" }.forEach {
                it.isAccessible = true
                if (Modifier.isStatic(it.modifiers)) it.set(null, null) else if (instance != null) it.set(instance, null)
            }
        }
    }

    /** Restarts the stand-in server on its port with its seeded data changed by [change]. */
    fun restartServer(change: (JsonObject) -> Unit) {
        val db = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject.also(change)
        val file = File.createTempFile("data", ".json").apply { writeText(db.toString()); deleteOnExit() }
        server.stop()
        server = StubServer.start(server.port(), file.path)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds, while the app's IO threads talk to the server. */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in ${timeoutMs}ms")
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).also { started += it }.setup().get()

    /** Waits for [activity] to start another screen and returns its intent. */
    fun nextStarted(activity: Activity): Intent {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** This view and every view below it that passes [test]. */
    fun View.all(test: (View) -> Boolean): List<View> =
        (if (test(this)) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(test) } } ?: emptyList())

    fun Activity.shown(id: Int) = window.decorView.all { it.id == id && it.isShown }

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id).also { assertNotNull(it) }

    fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    fun Activity.click(id: Int) {
        idle()
        view<View>(id).performClick()
        idle()
    }

    fun fillLogin(login: LoginActivity, domain: String, phone: String, pin: String) {
        login.type(R.id.editTextDomain, domain)
        login.click(R.id.buttonNext)
        login.type(R.id.numberPhoneEditText, phone)
        login.type(R.id.editTextPassword, pin)
    }

    /** Signs in through the login and sync screens and returns the main screen. */
    fun signIn(): MainActivity {
        val login = start(LoginActivity::class.java)
        fillLogin(login, "demo", "+79000000001", "1234")
        login.click(R.id.buttonSignIn)
        val sync = start(SyncActivity::class.java, nextStarted(login))
        return start(MainActivity::class.java, nextStarted(sync))
    }
}
