/*
 * Lets SonarView tests run under Robolectric and read back what was drawn. sonarView wires a view
 * to a BitmapHolder, a SurfaceHolder whose canvas draws into one bitmap. until pumps the main
 * looper while polling a condition, such as posted growing. posted and shown are volatile, so
 * polling on the test thread sees writes made on other threads.
 */
package app.controller

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import sonar.view.SonarView

/** Runs the main looper until cond holds (5 s at most). */
fun until(cond: () -> Boolean) {
  // The deadline is set once, so 5 s bounds all rounds together; cond is checked first, so a
  // condition already true returns at once.
  val end = System.currentTimeMillis() + 5000
  while (!cond()) {
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("timed out", System.currentTimeMillis() < end)
    Thread.sleep(10)
  }
}

/** A surface backed by a bitmap, so that what SonarView draws can be read back. */
class BitmapHolder(w: Int, h: Int) : SurfaceHolder {
  val bitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
  @Volatile var posted = 0
  /** The last posted frame (the view draws its next one into [bitmap] meanwhile). */
  @Volatile var shown: Bitmap = bitmap
  override fun lockCanvas() = Canvas(bitmap)
  override fun lockCanvas(dirty: Rect?) = lockCanvas()
  /**
   * Copies the bitmap, so shown keeps the finished frame while the next one is drawn over bitmap.
   */
  override fun unlockCanvasAndPost(canvas: Canvas) { shown = bitmap.copy(bitmap.config!!, false); posted++ }
  override fun getSurfaceFrame() = Rect(0, 0, bitmap.width, bitmap.height)
  /**
   * No real Surface exists and callbacks are dropped, so the view hears of the surface only
   * through the calls made in sonarView.
   */
  override fun getSurface(): Surface? = null
  override fun addCallback(callback: SurfaceHolder.Callback?) {}
  override fun removeCallback(callback: SurfaceHolder.Callback?) {}
  override fun isCreating() = false
  @Deprecated("") override fun setType(type: Int) {}
  override fun setFixedSize(width: Int, height: Int) {}
  override fun setSizeFromLayout() {}
  override fun setFormat(format: Int) {}
  override fun setKeepScreenOn(screenOn: Boolean) {}
}

/** A SonarView with a 400x300 bitmap surface and plain fish icons, as the screens set it up. */
fun sonarView(holder: BitmapHolder): SonarView {
  val view = SonarView(ApplicationProvider.getApplicationContext(), null)
  view.surfaceCreated(holder)
  view.surfaceChanged(holder, 0, holder.bitmap.width, holder.bitmap.height)
  val icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
  view.safeIcon = icon; view.warningIcon = icon; view.dangerIcon = icon
  view.updateLayout()
  return view
}
