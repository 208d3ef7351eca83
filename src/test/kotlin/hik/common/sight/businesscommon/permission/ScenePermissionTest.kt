/*
 * Checks that PermissionViewModel writes and reads permission records through DatabaseManager,
 * that scene grants are stored and read back through the permission utilities and PermissionTool,
 * and how two ScenePermission values compare. The model's methods return coroutine Jobs. The
 * helpers idle the main looper until a Job completes and then until its LiveData posts, so a test
 * reads results only after the matching write or query has finished.
 */
package hik.common.sight.businesscommon.permission

import android.Manifest
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.utils.isScenePermissionEnable
import hik.common.sight.businesscommon.utils.setPermissionGrant
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Permission records in the Realm stand-in behind DatabaseManager, and scene grants through PermissionTool. */
@RunWith(RobolectricTestRunner::class)
class ScenePermissionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val location = Manifest.permission.ACCESS_FINE_LOCATION
    private val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE

    @Before fun setUp() {
        DatabaseManager.instance.init(app)
        SettingConfig.instance.initialize(app)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Unlike an assertion, this stops quietly after 5 s; the caller's later assertion or !!
        // then fails.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    }

    private fun Job.await() = idleUntil { isCompleted }

    /** Starts the model's job and returns what it posts next. */
    private fun <T> LiveData<Event<T>>.next(start: () -> Job): T {
        var value: T? = null
        val observer = Observer<Event<T>> { value = it.peekContent() }
        observeForever(observer)
        // Observing can deliver the LiveData's current value at once, so that earlier post is
        // cleared and doesn't count as the answer.
        value = null
        start().await()
        idleUntil { value != null }
        removeObserver(observer)
        return value!!
    }

    @Test fun permissionRecordIsSavedUpdatedAndReadBack() {
        val model = PermissionViewModel()
        val record = PermissionRecord().apply {
            scenePermissionId = ScenePermission.ID_DOWN_LOCAL_FILE
            systemPermissionName = storage
            startTime = System.currentTimeMillis()
            endTime = startTime
        }
        model.addRecord(record).await()
        record.status = true
        // Each write is awaited before the next step, so the update lands after the add and the
        // query runs after both.
        model.updateRecord(record).await()

        val records = model.getRecordsLiveData().next { model.getLatestRecords(storage) }
        // Exactly one record with status true, so the update changed the stored record and didn't
        // add a second one.
        assertEquals(listOf(record.recordId to true), records.map { it.recordId to it.status })
    }

    @Test fun sceneGrantIsStoredAndReadBack() {
        val scene = ScenePermission(ScenePermission.ID_QUICK_CONNECT, location, true)
        shadowOf(app).grantPermissions(location)
        // The system permission is held but the scene hasn't been enabled yet, so this stays false
        // until setPermissionGrant stores the grant.
        assertFalse(isScenePermissionEnable(app, scene))
        setPermissionGrant(scene)
        assertTrue(isScenePermissionEnable(app, scene))

        // With the scene switched on and the system permission held, the tool grants at once and logs the grant.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val tool = PermissionTool(host.get())
        host.start().resume()
        var granted: Boolean? = null
        tool.requestPermissionForResult(scene) { granted = it }
        // The callback has already run by the time requestPermissionForResult returns.
        assertEquals(true, granted)
        val model = PermissionViewModel()
        var counts = emptyList<PermissionNum>()
        // Each round starts a new getCounts query and reads its post, and stops once the single
        // count for the location permission is 1.
        idleUntil { counts = model.getCountsLiveData().next { model.getCounts(listOf(location)) }; counts.single().num == 1 }
        assertEquals(listOf(PermissionNum(location, 1)), counts)
        assertEquals(listOf(scene), SettingConfig.instance.scenePermissions.filter { it.isGrant })
    }

    @Test fun grantedAndUngrantedCopiesAreOneKeyInASet() {
        val granted = ScenePermission(ScenePermission.ID_QUICK_CONNECT, location, true)
        val off = ScenePermission(ScenePermission.ID_QUICK_CONNECT, location, false)
        assertEquals(granted, off)
        // Equality and hashing leave out the grant flag, so the set keeps one of the two copies.
        assertEquals(1, hashSetOf(granted, off).size)
    }
}
