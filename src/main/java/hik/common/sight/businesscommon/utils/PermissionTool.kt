/*
 * Decides whether a permission may be used by combining the system's grant with two lists kept in
 * SettingConfig: the permissions already asked for and the user's per-scene switches. Every change
 * reads a list from SettingConfig, changes it and assigns it back, so the stored list always holds
 * the change. The Fragment and extension overloads all end in the Context versions.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.permission.ScenePermission

/**
 * True when the system holds the permission.
 */
fun checkPermissions(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

/**
 * requireContext throws when the fragment is not attached, so call this only while it is attached.
 */
fun checkPermissions(fragment: Fragment, permission: String) = checkPermissions(fragment.requireContext(), permission)

/**
 * This extension takes the same JVM signature as checkPermissions(Context, String), so it needs
 * its own JVM name to compile.
 */
@JvmName("checkPermissionsOf")
fun Context.checkPermissions(permission: String) = checkPermissions(this, permission)

/**
 * True while the app has never asked the system for this permission.
 */
fun isFirstRequestPermission(permission: String) = permission !in SettingConfig.instance.permissionRequestList

/**
 * Whether the system was asked for this permission before; the first call also records the ask, so
 * the next one answers true and the caller sends the user to the app settings instead.
 */
fun hasRequestPermission(permission: String): Boolean {
    val requested = SettingConfig.instance.permissionRequestList
    // A permission already listed returns here before the add, so the list never holds it twice.
    if (permission in requested) return true
    requested.add(permission)
    // Assigning the list back hands the change to SettingConfig. Example: the first call for
    // CAMERA adds it and returns false, and a second call returns true.
    SettingConfig.instance.permissionRequestList = requested
    return false
}

/**
 * The user's own switch for this scene (kept in SettingConfig); a scene never switched is off.
 */
fun isGrantScenePermission(scene: ScenePermission) =
    SettingConfig.instance.scenePermissions.find { it == scene }?.isGrant ?: false

/**
 * Stores the scene's switch as given, replacing the one kept for the same id and permission.
 */
fun setPermissionGrant(scene: ScenePermission) {
    val scenes = SettingConfig.instance.scenePermissions
    // remove drops the entry equal to this scene, whose isGrant may differ, so the add leaves one
    // entry for it. Without the remove, find would still return the older switch. Example: stored
    // off, called with on; the list then holds only the on entry.
    scenes.remove(scene)
    scenes.add(scene)
    SettingConfig.instance.scenePermissions = scenes
}

/**
 * A scene may use its permission when the system holds it and the scene's switch is on.
 */
fun isScenePermissionEnable(context: Context, scene: ScenePermission) =
    checkPermissions(context, scene.permission) && isGrantScenePermission(scene)

/**
 * Throws through requireContext when the fragment is not attached.
 */
fun isScenePermissionEnable(fragment: Fragment, scene: ScenePermission) =
    isScenePermissionEnable(fragment.requireContext(), scene)

/**
 * The extension would clash on the JVM with the two-argument Fragment overload above, so it gets
 * its own name.
 */
@JvmName("isScenePermissionEnableIn")
fun Fragment.isScenePermissionEnable(scene: ScenePermission) = isScenePermissionEnable(requireContext(), scene)

/**
 * Turns every scene's switch off (privacy consent withdrawn).
 */
fun closeAllScenePermission() {
    // onEach turns every kept entry off in place and returns that same list, which is assigned
    // back so SettingConfig stores it.
    SettingConfig.instance.scenePermissions =
        SettingConfig.instance.scenePermissions.onEach { it.isGrant = false }
}
