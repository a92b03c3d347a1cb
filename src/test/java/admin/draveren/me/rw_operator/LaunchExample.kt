/*
 * Runs the app under Robolectric with native graphics, starting at SplashActivity. On each pass it
 * builds whichever activity the current one started, and it stops when a screen starts nothing.
 * The last screen reached is then reported: its visible texts are printed in view-tree order, and
 * its decor view is drawn into a bitmap saved as a PNG under target/screenshots.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.view.SplashActivity
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The host's part of the start: launches the app's launcher activity, follows its route, prints and saves the screen shown. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchExample {

    @Test
    fun launch() {
        println("application: ${RuntimeEnvironment.getApplication().javaClass.name}")
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            println("shown: ${activity.javaClass.simpleName}")
            // The real sleep gives work on other threads time to post to the main looper before
            // idle() runs what is queued, so a start triggered by that work is recorded in time.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity takes the recorded intent off the shadow; null means this screen
            // started nothing and is the final one.
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            // Passing the started intent to buildActivity lets the new screen read the extras its
            // caller put in.
            activity = Robolectric.buildActivity(cls, next).setup().get()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        println("screen: ${activity.javaClass.name}")
        texts(decor).forEach { println("  $it") }
        // The bitmap takes the size the decor view got from setup(); a width or height of 0 would
        // make createBitmap throw.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File("target/screenshots/${activity.javaClass.simpleName}.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${out.absolutePath}")
    }

    /**
     * Walks the tree depth first, and a view that is not shown drops its whole subtree. EditText
     * is tested before TextView because it is one; an empty field yields its hint in brackets,
     * e.g. hint "PIN" gives "[PIN]", and no hint gives "[]".
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is EditText -> listOf("[${v.text.ifEmpty { v.hint ?: "" }}]")
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }
}
