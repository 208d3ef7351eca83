/*
 * Backs a permission and scene settings screen. It keeps fixed lists of Android permissions, each
 * paired with integer codes in ScenePermission lists. It also builds one-item GoalInfo lists that
 * say whether a position scene and an image scene are enabled. The position result comes from
 * camera coordinates. The image result comes from whatever setImageSceneState last posted, so that
 * setter must run before buildImageScenes can return true.
 */
package com.hikvision.b_sight_setting.viewmodel

import android.Manifest
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.data.GoalInfo
import com.hikvision.b_sight_setting.data.SystemPermission
import com.jalvotec.commonsdk.data.CameraInfo
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.networkmodule.privacy.repository.Privacy
import hik.common.sight.businesscommon.permission.AppPermission
import hik.common.sight.businesscommon.permission.ScenePermission

class SceneSettingViewModel(
    private val settingConfig: SettingConfig = SettingConfig.getLazyInstance()
) : ViewModel() {

    companion object

    private val positionLabel = ObservableField("")

    val imageLabel = ObservableField("")

    val positionValue = ObservableField("")

    val imageValue = ObservableField("")

    val sceneValue = ObservableField("")

    /**
     * Starts with a false event; each set call wraps the new flag in a fresh Event.
     */
    val positionSceneState = MutableLiveData(Event(false))

    /**
     * Has no initial value, so it stays null until setImageSceneState is called.
     */
    val imageSceneState = MutableLiveData<Event<Boolean>>()

    var privacy: Privacy? = null
    var sceneEnabled: Boolean = false

    var selectedPermission: AppPermission? = null

    var selectedIndex: Int = 0

    var sceneName: String = ""

    var sceneItems: List<SystemPermission> = emptyList()

    /**
     * Four runtime permissions; permissionsWithNotify below repeats them and adds one string entry
     * that is not a Manifest permission.
     */
    val basicPermissions: List<String> = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    val permissionsWithNotify: List<String> = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        "SystemNotifyPermission"
    )

    var selectedPermissions: List<AppPermission> = emptyList()

    val locationPermissionSingle: List<ScenePermission> = listOf(
        ScenePermission(1, Manifest.permission.ACCESS_FINE_LOCATION)
    )

    val locationPermissionList: List<ScenePermission> = listOf(
        ScenePermission(0, Manifest.permission.ACCESS_FINE_LOCATION),
        ScenePermission(1, Manifest.permission.ACCESS_FINE_LOCATION)
    )

    val storagePermissionList: List<ScenePermission> = listOf(
        ScenePermission(0, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ScenePermission(2, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ScenePermission(3, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ScenePermission(4, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    )

    /**
     * A superset of storagePermissionList: it adds codes 1 and 6 to that list's 0, 2, 3 and 4.
     */
    val storagePermissionFull: List<ScenePermission> = listOf(
        ScenePermission(0, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ScenePermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ScenePermission(2, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ScenePermission(3, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ScenePermission(4, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ScenePermission(6, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    )

    val audioPermissions: List<ScenePermission> = listOf(
        ScenePermission(0, Manifest.permission.RECORD_AUDIO)
    )

    val cameraPermissions: List<ScenePermission> = listOf(
        ScenePermission(0, Manifest.permission.CAMERA),
        ScenePermission(1, Manifest.permission.CAMERA),
        ScenePermission(2, Manifest.permission.CAMERA),
        ScenePermission(3, Manifest.permission.CAMERA),
        ScenePermission(5, Manifest.permission.CAMERA)
    )

    /**
     * A subset of cameraPermissions that holds only codes 0 and 3.
     */
    val cameraPermissionsSubset: List<ScenePermission> = listOf(
        ScenePermission(0, Manifest.permission.CAMERA),
        ScenePermission(3, Manifest.permission.CAMERA)
    )

    /**
     * Repeats the literal from permissionsWithNotify, so changing one string means changing the
     * other to keep them equal.
     */
    val notifyPermissions: List<ScenePermission> = listOf(
        ScenePermission(0, "SystemNotifyPermission")
    )

    // True when any camera has a non-zero x or y position.
    private fun hasPositionedCamera(list: List<CameraInfo>): Boolean {
        // Returns at the first match, and an empty list gives false. For example, cameras at (0.0,
        // 0.0) and then (0.0, 2.5) return true at the second camera.
        for (info in list) {
            if (info.xvalue != 0.0) return true
            if (info.yvalue != 0.0) return true
        }
        return false
    }

    /**
     * Sets the LiveData value directly, which LiveData only allows on the main thread.
     */
    fun setPositionSceneState(enabled: Boolean) {
        positionSceneState.value = Event(enabled)
    }

    fun setImageSceneState(enabled: Boolean) {
        imageSceneState.value = Event(enabled)
    }

    /**
     * Returns a single GoalInfo titled from HSInfoPositionScence1, enabled when
     * hasPositionedCamera finds a placed camera in the list.
     */
    fun buildPositionScenes(context: Context, list: List<CameraInfo>): List<GoalInfo> {
        val title = context.getString(R.string.HSInfoPositionScence1)
        val enabled = hasPositionedCamera(list)
        return listOf(GoalInfo(title, enabled))
    }

    fun buildImageScenes(context: Context): List<GoalInfo> {
        val title = context.getString(R.string.HSInfoImageScence)
        // peekContent reads the latest flag; with no event posted yet, the elvis falls back to
        // false.
        val enabled = imageSceneState.value?.peekContent() ?: false
        return listOf(GoalInfo(title, enabled))
    }
}
