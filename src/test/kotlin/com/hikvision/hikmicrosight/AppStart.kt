package com.hikvision.hikmicrosight

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import hik.common.sight.uicommon.widget.PrivacyPolicyDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val name = launch.component!!.className
            val windows = try {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(name) as Class<out Activity>
                val activity = Robolectric.buildActivity(type, launch).setup().get()
                idle()
                listOf(activity.window.decorView)
            } catch (e: ClassNotFoundException) {
                // The launcher is left out of the build (left-out.txt): show what the splash shows
                // first on a first start, the privacy agreement.
                println("Launcher $name is not in the build (left-out.txt); showing the first-start privacy dialog")
                val host = Robolectric.buildActivity(AppCompatActivity::class.java, Intent()).setup().get()
                val dialog = PrivacyPolicyDialog()
                dialog.show(host.supportFragmentManager, "privacy")
                idle()
                listOf(host.window.decorView, dialog.requireDialog().window!!.decorView)
            }
            val root = windows.first()
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            windows.forEach { view ->
                canvas.save()
                canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
                view.draw(canvas)
                canvas.restore()
            }
            val file = File("target/app-start.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
            windows.flatMap { texts(it) }.forEach { println("Shows: $it") }
        } finally {
            ReplacementServer.stop()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
