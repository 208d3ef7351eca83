/*
 * Shared test harness: start and stop bracket each test, await drives one callback-style app call
 * to completion on Robolectric's main looper, and post sends requests the app itself never makes.
 */
package app.api

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.network.ServerSetting
import app.security.AndroidKeyStoreProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.network.RetrofitFactory
import sdk.network.RetrofitProvider
import server.ReplacementServer

/** Starts the replacement server (which sets the app's server setting) and runs the app's calls against it. */
internal object ServerCalls {
    /**
     * Sentinel meaning no callback yet, so that a null result can be told apart from no answer.
     */
    private val NONE = Any()

    fun start(): AppCompatActivity {
        AndroidKeyStoreProvider.install()
        ReplacementServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // Makes the app's network layer build its Retrofit from this application.
        RetrofitProvider.setFactory { RetrofitFactory.create(app) {} }
        return Robolectric.buildActivity(AppCompatActivity::class.java).get()
    }

    /** Lets the app's background work end (SightApp.finish), stops the server and clears the setting it set, so later tests see the app's own defaults. */
    fun stop() {
        com.hikvision.hikmicrosight.SightApp.finish()
        ReplacementServer.stop()
        System.clearProperty("server.url")
        System.clearProperty("server.publicKey")
    }

    /** Runs one call and idles the main looper until it reports: its result, or its failure code. */
    fun <T> await(call: (onFailure: (Int, String) -> Unit, onResult: (T) -> Unit) -> Unit): Any? {
        var out: Any? = NONE
        // The failure message is dropped; only the code is kept.
        call({ code, _ -> out = code }, { out = it })
        val end = System.currentTimeMillis() + 10_000
        // Callbacks are delivered through the paused main looper, so the loop keeps idling it;
        // after 10 seconds the sentinel itself is returned.
        while (out === NONE && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return out
    }

    /** A request the app doesn't make (an operator's or a camera's), straight to the server. */
    fun post(path: String, body: ByteArray, type: String = "application/json"): String =
        OkHttpClient().newCall(Request.Builder().url(ServerSetting.url + path).post(body.toRequestBody(type.toMediaType())).build())
            .execute().use { it.body!!.string() }
}
