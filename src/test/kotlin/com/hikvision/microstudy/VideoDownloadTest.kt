/*
 * Checks that a video posted to the local server can be downloaded with okdownload when
 * DownloadSpeed is the task's listener. The test posts a text body as the video content and builds
 * a task for the URL the server returns. It enqueues the task with the listener and pumps the main
 * looper until the finish callback fires or ten seconds pass. The listener's callbacks write into
 * local variables that the assertions read afterwards.
 */
package com.hikvision.microstudy

import android.os.Looper
import app.api.ServerCalls
import com.google.gson.JsonParser
import com.hikvision.microstudy.download.DownloadSpeed
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.SpeedCalculator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** A video published to the replacement server is downloaded the way DownloadService starts it, through DownloadSpeed. */
@RunWith(RobolectricTestRunner::class)
class VideoDownloadTest {
    /**
     * Runs after every test, so the server is stopped even when an assertion fails.
     */
    @After
    fun tearDown() = ServerCalls.stop()

    @Test
    fun downloadRunsToTheEndAndReportsLengthProgressAndFinish() {
        ServerCalls.start()
        val app = RuntimeEnvironment.getApplication()
        // setSingletonInstance throws if an okdownload singleton already exists in this process;
        // runCatching ignores that and keeps the existing instance.
        runCatching { OkDownload.setSingletonInstance(OkDownload.Builder(app).build()) }
        // 5,000 copies of a six-character ASCII word make 30,000 characters, and so 30,000 UTF-8
        // bytes, which is why the reported length can be compared with content.length.
        val content = "frame ".repeat(5000)
        val video = JsonParser.parseString(ServerCalls.post("sight/api/v1/media/videos",
            """{"title":"Clip","content":"$content"}""".toByteArray())).asJsonObject
        // The starting values differ from what a finished download reports, so each assertion
        // proves that its callback ran.
        var length = -1L
        var percent = 0f
        var finished = false
        val speed = DownloadSpeed().apply {
            setListener(object : DownloadSpeed.Listener {
                override fun onDownloadInit(l: Long) { length = l }
                override fun onDownloadFinished() { finished = true }
                override fun onDownloadProgress(l: Long, taskSpeed: SpeedCalculator, it1: Float) { percent = it1 }
            })
        }
        val dir = File(app.externalCacheDir, "download/video").apply { mkdirs() }
        ShadowStatFs.registerStats(dir, 1000, 1000, 1000) // free space okdownload checks before writing
        // setPassIfAlreadyCompleted(false) makes the task download again even if an earlier run
        // left a complete hik1.mp4 in the cache directory.
        DownloadTask.Builder(video["url"].asString, dir).setFilename("hik1.mp4")
            .setMinIntervalMillisCallbackProcess(16).setPassIfAlreadyCompleted(false).build().enqueue(speed)
        val end = System.currentTimeMillis() + 10_000
        // okdownload delivers its callbacks through the main looper, which Robolectric holds
        // paused, so each round idles it; the short sleep gives the download thread time to make
        // progress.
        while (!finished && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

        assertTrue(finished)
        assertEquals(content.length.toLong(), length)
        assertEquals(100f, percent)
        assertEquals(content, File(dir, "hik1.mp4").readText())
    }
}
