/*
 * Runs the whole app start under Robolectric and reports each step. It starts the replacement
 * server, launches through SightApp without prior consent, prints the privacy dialog's texts, then
 * agrees and passes the guide. Finally it draws the activity's window into a PNG and prints every
 * visible text. The server is stopped in finally, so it is stopped even when a step fails.
 */
package com.hikvision.hikmicrosight

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ReplacementServer
import java.io.File
import java.time.Duration

/**
 * The start command (README "Start"): the replacement server, then the Application and the launcher
 * Activity that the manifest names, then a screenshot of the first screen and the texts it shows.
 * Kept out of the normal test run by name (pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val port = ReplacementServer.start(0)
        try {
            val app = RuntimeEnvironment.getApplication()
            println("Server on 127.0.0.1:$port; application ${app.javaClass.name}")
            // The launcher intent the manifest names, nothing else: a first start shows the splash
            // and the privacy dialog; its text is printed, then Agree leads past the guide.
            val activity = SightApp.start(agree = false)
            println("Launcher ${activity.javaClass.name}")
            SightApp.privacyDialog(activity)?.let { dialog ->
                texts(dialog.requireDialog().window!!.decorView).forEach { println("Privacy dialog shows: $it") }
            }
            SightApp.agree(activity)
            SightApp.passGuide(activity)
            println("Screen: ${SightApp.currentFragment(activity)?.javaClass?.name}")
            val windows = listOf(activity.window.decorView)
            val root = windows.first()
            // The qualifiers give a 360 by 640 dp screen at xhdpi, twice the base density, so the
            // screen is 720 by 1280 pixels. The bitmap takes the decor view's laid-out size, which
            // must be non-zero for createBitmap.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            windows.forEach { view ->
                canvas.save()
                // Each window is centred on the first one; with the single decor view the offset
                // is 0 on both axes.
                canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
                view.draw(canvas)
                canvas.restore()
            }
            val file = File("target/app-start.png")
            // PNG is lossless, so the quality argument of 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
            windows.flatMap { texts(it) }.forEach { println("Shows: $it") }
        } finally {
            ReplacementServer.stop()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * A view that is not VISIBLE hides its whole subtree, so the recursion stops there; blank
     * texts are dropped, and other leaf views give nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
