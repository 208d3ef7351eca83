/*
 * Runs a runtime-permission flow for a Fragment or FragmentActivity host. A constructor binds the
 * host and adds a lifecycle observer that registers an ActivityResultLauncher in onCreate; the
 * Activity Result API requires this before the host is STARTED. Each request call stores the scene
 * permission and its grant/deny callbacks in fields that are shared by the dialog, launcher and
 * record code, so a new request overwrites the pending one. If the permission is already enabled,
 * the grant path runs straight away. Otherwise a CommonAlertDialog appears, and its buttons lead
 * to a denial record, the system prompt, app settings or a grant.
 */
package hik.common.sight.businesscommon.permission

import android.Manifest
import android.content.Context
import android.os.Build
import android.view.Gravity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hikvision.b_sight_setting.utils.openAppSettings
import hik.common.sight.businesscommon.R
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.utils.checkPermissions
import hik.common.sight.businesscommon.utils.hasRequestPermission
import hik.common.sight.businesscommon.utils.isFirstRequestPermission
import hik.common.sight.businesscommon.utils.isScenePermissionEnable
import hik.common.sight.businesscommon.utils.setPermissionGrant
import hik.common.sight.uicommon.widget.CommonAlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ClassName   : PermissionTool
 * Description : 权限申请工具类
 */
class PermissionTool {
    // 场景权限
    private var scenePermission: ScenePermission =
        ScenePermission(0, Manifest.permission.INTERNET, false)

    // 授予权限回调
    private var grantCallback: () -> Unit = {}

    // 拒绝权限回调
    private var denyCallback: () -> Unit = {}

    // 权限申请 launcher
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    // FragmentActivity 引用
    private var fragmentActivity: FragmentActivity? = null

    // Fragment 引用
    private var fragment: Fragment? = null

    // 数据仓库
    private val repository: PermissionRepository by lazy {
        // Created on first use, which happens inside an IO coroutine started by denyPermission or
        // grantPermission.
        PermissionRepository()
    }

    // 取消回调
    private var cancelListener: () -> Unit = {}

    // 同意回调
    private var confirmListener: () -> Unit = {}

    /**
     * function    : 显示权限申请弹窗（DialogFragment 版本）
     * description : 显示权限申请弹窗
     * param       : context            Context              上下文对象
     * param       : fragmentManager    FragmentManager      Fragment 管理器
     * param       : permission         ScenePermission      场景权限信息
     * param       : cancelAction       () -> Unit           取消回调
     * param       : confirmAction      () -> Unit           同意回调
     */
    private fun showPermissionDialog(
        context: Context,
        fragmentManager: FragmentManager,
        permission: ScenePermission,
        cancelAction: () -> Unit,
        confirmAction: () -> Unit
    ) {
        // The icon, title and body come from PermissionTips and are chosen by both the scene id
        // and the system permission name.
        val dialogInfoBean =
            PermissionTips.getDialogInfo(
                context,
                permission.id,
                permission.permission
            )
        // The right button's label is picked here. For example, on a repeat request whose system
        // permission is not granted, it reads goSettingsText. When checkPermissions passes, as
        // with a system-granted permission whose scene flag is off, it reads confirmText.
        val secondaryText = if (isFirstRequestPermission(permission.permission)) {
            context.getString(R.string.confirmText)
        } else {
            if (checkPermissions(context, permission.permission)) {
                context.getString(R.string.confirmText)
            } else {
                context.getString(R.string.goSettingsText)
            }
        }
        // The dialog is shown with the tag "permission" on the given manager, and it is a Fragment
        // or Activity manager depending on the host.
        CommonAlertDialog()
            .setIconResource(dialogInfoBean.iconId)
            .setTitle(dialogInfoBean.title)
            .setContent(dialogInfoBean.content)
            .setSecondaryText(secondaryText)
            .setContentGravity(Gravity.START)
            .setLeftClickListener {
                // Each handler runs its action before it dismisses the dialog, so the action still
                // runs while the dialog is showing.
                cancelAction.invoke()
                it.dismiss()
            }
            .setRightClickListener {
                confirmAction.invoke()
                it.dismiss()
            }
            .show(fragmentManager, "permission")
    }

    /**
     * function    : 重置回调（私有方法）
     * description : 重置所有回调为空实现
     */
    private fun resetCallbacks() {
        // Empty lambdas are used rather than nulls, so the invoke calls elsewhere need no null
        // checks.
        grantCallback = {}
        denyCallback = {}
        cancelListener = {}
        confirmListener = {}
    }

    /**
     * function    : 拒绝权限操作（私有方法）
     * description : 拒绝权限操作
     */
    private fun denyPermission() {
        // The record write is fire-and-forget on an unscoped IO coroutine, so denyCallback below
        // runs without waiting for the database write.
        CoroutineScope(Dispatchers.IO).launch {
            repository.addRecord(
                PermissionRecord().apply {
                    scenePermissionId = scenePermission.id
                    systemPermissionName = scenePermission.permission
                    startTime = System.currentTimeMillis()
                    // Equal start and end times make this a single point-in-time entry, and status
                    // false marks it as a denial.
                    endTime = startTime
                    status = false
                }
            )
        }
        denyCallback.invoke()
    }

    /**
     * function    : 授予权限操作（私有方法）
     * description : 授予权限操作
     */
    private fun grantPermission() {
        // 麦克风和相机权限不记录授权记录
        if (scenePermission.permission != Manifest.permission.RECORD_AUDIO &&
            scenePermission.permission != Manifest.permission.CAMERA
        ) {
            // Microphone and camera grants skip the record but still go through setPermissionGrant
            // and grantCallback.
            CoroutineScope(Dispatchers.IO).launch {
                repository.addRecord(
                    PermissionRecord().apply {
                        scenePermissionId = scenePermission.id
                        systemPermissionName = scenePermission.permission
                        startTime = System.currentTimeMillis()
                        endTime = startTime
                        status = true
                    }
                )
            }
        }
        // The scene grant flag is stored first, then the caller's callback runs on the calling
        // thread.
        setPermissionGrant(scenePermission)
        grantCallback.invoke()
    }

    /**
     * function            :   注册 Activity Result Launcher（私有方法）
     * description         :   注册 Activity Result Launcher，支持 Fragment 和 Activity 宿主
     */
    private fun registerLauncher() {
        // Each constructor sets only one of fragment or fragmentActivity, so only one of these two
        // blocks registers a launcher.
        fragment?.let { fragment ->
            permissionLauncher = fragment.registerForActivityResult(
                // 注册权限请求结果
                ActivityResultContracts.RequestPermission()
            ) { // 权限请求结果回调
                // A true result from the system prompt goes to the grant path. A false result
                // writes a denial record and calls denyCallback.
                if (it) {
                    // 用户同意授予权限
                    grantPermission()
                } else {
                    // 用户拒绝权限
                    denyPermission()
                }
            }
        }
        fragmentActivity?.let { activity ->
            permissionLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (isGranted) {
                    grantPermission()
                } else {
                    denyPermission()
                }
            }
        }
    }

    /**
     * function            :   通过 Fragment 初始化 PermissionTool（私有方法）
     * description         :   通过 Fragment 初始化 PermissionTool
     * param               :   fragment    Fragment   Fragment 实例
     */
    private fun bindFragment(fragment: Fragment) {
        resetCallbacks()
        // The qualifier is needed because the parameter shadows the property of the same name.
        this@PermissionTool.fragment = fragment
        // If the observer is added after the host is already created, the lifecycle replays
        // onCreate to it, so registration still happens.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                registerLauncher()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // The observer removes itself on destroy. The tool still keeps its reference to
                // the host.
                fragment.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * function            :   通过 FragmentActivity 初始化 PermissionTool（私有方法）
     * description         :   通过 FragmentActivity 初始化 PermissionTool
     * param               :   fragmentActivity    FragmentActivity   FragmentActivity 实例
     */
    private fun bindActivity(fragmentActivity: FragmentActivity) {
        resetCallbacks()
        // The qualifier is needed because the parameter shadows the property of the same name.
        this@PermissionTool.fragmentActivity = fragmentActivity
        fragmentActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Same as the Fragment path: the launcher is registered when onCreate is
                // dispatched to the observer.
                registerLauncher()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragmentActivity.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * function    : 启动权限申请（私有方法）
     * description : 启动权限申请
     */
    private fun launchPermissionRequest() {
        // If the host has not reached onCreate, the launcher is still null, and the call then does
        // nothing and fires no callback.
        permissionLauncher?.launch(scenePermission.permission)
    }

    /**
     * function    : 检查并请求场景权限（私有方法）
     * description : 检查并请求场景权限，需检查是否需要申请权限
     * param       : context               Context           上下文对象
     * param       : scenePermission       ScenePermission   场景权限
     */
    private fun checkAndRequestPermission(
        context: Context,
        scenePermission: ScenePermission
    ) {
        // 检查版本号是否大于 6.0，如果小于 6.0，永远都有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so the grant path runs,
            // recording and setting the scene flag like a real grant.
            grantPermission()
            return
        }
        // 判断权限是否已授予
        if (isScenePermissionEnable(context, scenePermission)) {
            // 权限已经同意
            grantPermission()
        } else {
            // 权限未同意，展示对应 Dialog
            fragment?.let { fg ->
                val fragmentContext = fg.requireContext()
                val fragmentManager = fg.parentFragmentManager
                // requireContext above throws if the fragment is not attached, and the dialog goes
                // on the parent fragment manager.
                showDialogWithCallbacks(
                    fragmentContext,
                    fragmentManager
                )
            }
            fragmentActivity?.let { act ->
                val fragmentManager = act.supportFragmentManager
                // For an Activity host, the activity itself serves as the context and its support
                // manager shows the dialog.
                showDialogWithCallbacks(
                    act,
                    fragmentManager
                )
            }
        }
    }

    /**
     * function    : 显示对话框并处理回调（私有方法）
     * description : 显示对话框并处理回调
     * param       : context           Context           上下文对象
     * param       : fragmentManager   FragmentManager   Fragment 管理器
     */
    private fun showDialogWithCallbacks(
        context: Context,
        fragmentManager: FragmentManager
    ) {
        // Cancel writes a denial record, calls denyCallback and then cancelListener. Confirm calls
        // confirmListener first, then resolves the request.
        showPermissionDialog(
            context,
            fragmentManager,
            scenePermission,
            {
                denyPermission()
                cancelListener.invoke()
            },
            {
                confirmListener.invoke()
                // The scene flag is set when the user confirms, before the system result is known.
                setPermissionGrant(scenePermission)
                // Three outcomes are possible. If the system permission is not held and has not
                // been requested before, the system prompt launches and its result arrives in the
                // launcher callback. If it is not held but was requested before, app settings
                // open. If it is already held, the grant path runs at once.
                if (!checkPermissions(context, scenePermission.permission)) {
                    if (!hasRequestPermission(scenePermission.permission)) {
                        launchPermissionRequest()
                    } else {
                        // In this branch neither grantCallback nor denyCallback fires, so callers
                        // get no result for the request.
                        openAppSettings(context)
                    }
                } else {
                    grantPermission()
                }
            }
        )
    }

    /**
     * function    : 请求权限
     * description : 请求权限
     * param       : scenePermission   ScenePermission   场景权限信息
     * param       : grantCallback     () -> Unit      授予权限回调
     */
    fun requestPermission(
        scenePermission: ScenePermission,
        grantCallback: () -> Unit
    ) {
        // This is a grant-only convenience: a denial still writes its record, but the caller hears
        // nothing.
        requestPermissionWithCallbacks(
            scenePermission,
            { grantCallback.invoke() },
            {}
        )
    }

    /**
     * function    : 请求权限（带同意/拒绝回调）
     * description : 请求权限（带同意/拒绝回调）
     * param       : scenePermission   ScenePermission   场景权限信息
     * param       : grantCallback     () -> Unit      授予权限回调
     * param       : denyCallback      () -> Unit      拒绝权限回调
     */
    fun requestPermissionWithCallbacks(
        scenePermission: ScenePermission,
        grantCallback: () -> Unit,
        denyCallback: () -> Unit
    ) {
        // These fields replace any earlier request's state, so callbacks from an unfinished
        // request are dropped.
        this@PermissionTool.scenePermission = scenePermission
        this@PermissionTool.grantCallback = grantCallback
        this@PermissionTool.denyCallback = denyCallback
        fragment?.let { fragment ->
            val context = fragment.requireContext()
            // The stored field, now equal to the parameter, is passed on.
            checkAndRequestPermission(context, this.scenePermission)
        }
        fragmentActivity?.let { activity ->
            checkAndRequestPermission(activity, this.scenePermission)
        }
    }

    /**
     * function            :   申请相应权限，并且申请返回结果
     * description         :   申请相应权限，并且申请返回结果
     * param               :   scenePermission         ScenePermission        场景权限
     * param               :   isGrantPermissionCallback   (result: Boolean) -> Unit   申请结果的回调
     */
    fun requestPermissionForResult(
        scenePermission: ScenePermission,
        isGrantPermissionCallback: (result: Boolean) -> Unit
    ) {
        // The result is adapted to a Boolean: true comes from grantPermission and false from
        // denyPermission, including a dialog cancel.
        requestPermissionWithCallbacks(
            scenePermission,
            { isGrantPermissionCallback.invoke(true) },
            { isGrantPermissionCallback.invoke(false) }
        )
    }

    /**
     * function    : 设置对话框监听器
     * description : 设置对话框监听器
     * param       : cancelListener    () -> Unit         取消监听器
     * param       : confirmListener   () -> Unit         同意监听器
     */
    fun setDialogListeners(
        cancelListener: () -> Unit,
        confirmListener: () -> Unit
    ) {
        // These listeners are not cleared by requests, so they stay in effect for every later
        // dialog from this instance.
        this.cancelListener = cancelListener
        this.confirmListener = confirmListener
    }

    // Fragment 初始化
    constructor(fragment: Fragment) {
        // The Fragment is bound so that its launcher is registered when onCreate is dispatched.
        bindFragment(fragment)
    }

    // Activity 初始化
    constructor(fragmentActivity: FragmentActivity) {
        // The Activity is bound so that its launcher is registered when onCreate is dispatched.
        bindActivity(fragmentActivity)
    }

    companion object
}
