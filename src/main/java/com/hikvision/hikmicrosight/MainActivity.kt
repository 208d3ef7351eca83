package com.hikvision.hikmicrosight

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalsabex.library.image.SpUtils
import com.hikvision.b_sight_devicemanager.dialog.toCameraDevice
import com.hikvision.b_sight_home.password.PasswordDialog
import com.hikvision.hikmicrosightGoogle.BuildConfig
import com.hikvision.hikmicrosightGoogle.R
import com.hikvision.payment.bean.Product
import com.hikvision.payment.bean.Promotion
import com.jalvotec.commonsdk.data.CameraInfo
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.SightState
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.callback.LocalWildCoverDeviceViewModel
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.guidance.viewmodel.GuidanceCache
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.DetailGuidance
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.NetStateChangeObserver
import hik.common.sight.businesscommon.utils.NetworkType
import hik.common.sight.businesscommon.utils.revokePrivacy
import hik.common.sight.uicommon.widget.CommonDialog
import hik.common.sight.uicommon.widget.WebPrivacyDialog
import kotlinx.coroutines.launch
import n.a.a.a.f.c_2
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * 主Avtivity
 *
 */
class MainActivity : AppCompatActivity() {
    companion object {
        const val TAG = "MainActivity"

    }

    private val cameraViewModel: CameraViewModel by viewModels()

    private val guidanceViewModel: DeviceGuidanceItemViewModel by viewModels()

    private lateinit var localWildCoverDeviceViewModel: LocalWildCoverDeviceViewModel

    private lateinit var wildCoverViewModel: CameraViewModel

    private var inputPassword: String? = null

    private val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This holder and the delegated cameraViewModel both come from this activity's ViewModel
        // store, so they survive configuration changes.
        localWildCoverDeviceViewModel =
            ViewModelProvider(this)[LocalWildCoverDeviceViewModel::class.java]
        wildCoverViewModel = ViewModelProvider(this)[CameraViewModel::class.java]
        // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions
        // notifications need no request. Request code 1 identifies this request in the permission
        // result.
        if (Build.VERSION.SDK_INT >= 33) {    // Android 13 要求动态设置通知权限
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
            }
        }
        application.registerNetworkWatcher(NetStateLogger())
        cameraViewModel.loadCameraData()
        guidanceViewModel.getDetailGuidance()

        // The loads above start before these observers attach; LiveData hands its latest value to
        // an observer once the activity is started, so a result that arrives first is still
        // delivered.
        observeCameraData()
        observeDetailGuidance()
        observeCurrencyJson()
        observePromotionList()
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        }
    }

    class NetStateLogger : NetStateChangeObserver {
        override fun onNetConnected(networkType: NetworkType) {
            c_2.b(TAG, " net connect")
        }

        override fun onNetDisconnected() {
            c_2.b(TAG, " net disconnect")
        }

    }

    /**
     * 登陆服务器状态
     */
    fun setLoginStatus(loginStatus: Boolean) {
        isLogin = loginStatus
    }

    private fun observePromotionList() {
        OpenApiViewModel.promotionLiveData.observe(
            this,
            object : Observer<Event<Result<List<Promotion>>>> {
                override fun onChanged(t: Event<Result<List<Promotion>>>) {
                    // A null here means the event was already consumed, so a redelivery after
                    // recreation does nothing.
                    val result = t.getContentIfNotHandled() ?: return
                    when (result) {
                        is Result.Success -> {
                            //1.获取列表中的套餐
                            val json = SpUtils.getString("productsJson")
                            val productsType = object : TypeToken<List<Product>>() {}.type
                            // Only enabled products from the stored "productsJson" list are
                            // candidates.
                            val combos: MutableList<Product> =
                                Gson().fromJson<MutableList<Product>>(json, productsType)
                                    .filter { it.enable }.toMutableList()
                            //2.初始化目前版本所存在的活动（时间，是否处于活动)
                            val promotionList =
                                result.data.filter { it.enable }.toMutableList()
                            // Only exactly one enabled promotion can turn isFirstStart on. That
                            // happens when that promotion lists the id of the "com.hk.m.basic"
                            // product, and its end time is then kept in lastTimestamp. If no
                            // enabled product has that code, the lookup passes null to contains.
                            if (promotionList.size == 1) {
                                val hkMobileSightFreeProduct =
                                    combos.find { it.productCode == "com.hk.m.basic" }
                                SightState.isFirstStart = false
                                for (promotion in promotionList) {
                                    val productIds = promotion.productIds
                                    // 如果目前后台只有一个有效活动,普通版促销活动是否启用判定
                                    if (productIds.contains(hkMobileSightFreeProduct?.id)) {
                                        SightState.lastTimestamp = promotion.promotionEndTime
                                        SightState.isFirstStart = promotion.enable
                                    }
                                }
                            } else if (promotionList.size < 1) {
                                SightState.isFirstStart = false
                            } else {
                                SightState.isFirstStart = false
                            }

                            // Set only on success; a failure leaves settingsLoaded as it was.
                            SightState.settingsLoaded = true
                        }

                        is Result.Failure -> {
                            // 不弹出错误信息
                        }

                    }
                }
            })
    }


    private fun commonFailure(code: Int, message: String) {
        // Only the password-changed code triggers a logout event; other codes are ignored.
        if (code == Constants.PASSWORD_LOGIC_ERROR_CODE) {  // 密码已经修改
            EventBus.getDefault().post(LOGOUT_ACCOUNT_FROM_PASSWORD_CHANGE_CODE)
        }
    }


    private fun observeCameraData() {
        cameraViewModel.cameraLiveData.observe(this) {
            // The first unconsumed camera event detaches every observer on cameraLiveData, so the
            // follow-up below is set up once per activity instance.
            if (it.getContentIfNotHandled() != null) {
                cameraViewModel.cameraLiveData.removeObservers(this)
                wildCoverViewModel.cameraLiveData.observe(this) { result ->
                    when (result) {
                        is Result.Success -> {
                            // Passing the list as a whole lets each device keep its position
                            // index.
                            insertWildCoverDevices(result.data)
                        }

                        is Result.Failure -> {
                            // Routed through commonFailure so a changed password forces logout.
                            commonFailure(result.code, result.message)
                        }

                        else -> {

                        }
                    }

                }
                wildCoverViewModel.loadCameraData()
            }
        }
    }

    /**
     * 异步插入泛覆盖预览设备列表
     */
    private fun insertWildCoverDevices(cameras: List<CameraInfo>) {
        networkCoroutineScope.launch {
            // The loop index becomes the second argument of toCameraDevice, so each device is tied
            // to its position in the list.
            for (i in cameras.indices) {
                val cameraDevice =
                    cameras[i].toCameraDevice(WildCoverManager.getInstance().userId, i)
                localWildCoverDeviceViewModel.removeWildCoverCamera(cameraDevice)
            }

            c_2.b(TAG, "${cameras}")
            // Runs in the same coroutine after every removal above has finished.
            wildCoverViewModel.fetchCameraVersions(this@MainActivity, cameras)
        }
    }


    private fun observeDetailGuidance() {
        guidanceViewModel.detailGuidance.observe(this, DetailGuidanceObserver())
    }


    class DetailGuidanceObserver<T> : Observer<Event<T>> {
        override fun onChanged(t: Event<T>) {
            val result = t.getContentIfNotHandled() ?: return
            when (result) {
                is Result.Success -> {
                    // Unchecked cast: a Success carrying anything other than DetailGuidance throws
                    // ClassCastException here.
                    val data = result.data as DetailGuidance
                    GuidanceCache.addDetailGuidance(data)
                    c_2.b(TAG, "$data")
                }

                is Result.Failure -> {
                }

                else -> {
                }
            }

        }
    }

    /**
     * 监听默认币种信息
     */
    private fun observeCurrencyJson() {
        guidanceViewModel.currencyJson.observe(this, CurrencyObserver())
    }

    class CurrencyObserver<T> : Observer<Event<T>> {
        override fun onChanged(t: Event<T>) {
            val result = t.getContentIfNotHandled() ?: return
            when (result) {
                is Result.Success -> {
                    val json =
                        Gson().toJson(result.data)
                    // The currency list is stored as Gson JSON under "CurrencyList".
                    // SightState.loading is set only after a successful write.
                    SpUtils.putString2("CurrencyList", json)
                    SightState.loading = true
                }

                is Result.Failure -> {
                }

                else -> {
                }
            }

        }
    }


    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
    }

    private fun loginWithPassword(account: String, password: String) {
        val newPassword = password
        val loginInfo = Login(
            account,
            newPassword, true, "Android ${Build.VERSION.SDK_INT}"
        )
        OpenApiViewModel.login(loginInfo)
    }


    override fun onBackPressed() {
        var dialog: WebPrivacyDialog? = null
        val currentFragment = currentFragment
        // When a WebPrivacyDialog is the fragment in the container, its listeners are rewired and
        // it is dismissed before the default back handling runs.
        if (currentFragment != null) {
            when (currentFragment) {
                is WebPrivacyDialog -> {
                    dialog = currentFragment
                    dialog.setRevokePrivacyListener(RevokePrivacyHandler(this))
                    dialog.setConfirmAction(DialogConfirmAction(dialog))
                    dialog.dismissDialog()
                }
            }
        }

        // These calls bracket the super call so StateGuard sees the start and end of the back
        // handling.
        StateGuard.beginOfSynchronousMethodCall("currentFragment", this)
        super.onBackPressed()
        StateGuard.endOfSynchronousMethodCall("currentFragment", this)
    }

    class RevokePrivacyHandler(private val activity: MainActivity) : (WebPrivacyDialog) -> Unit {
        override fun invoke(it: WebPrivacyDialog) {
            revokePrivacy(activity)
        }
    }

    class DialogConfirmAction(private val dialog: WebPrivacyDialog) : () -> Unit {
        override fun invoke() {
            // State is reset before the newest privacy URL loads, so nothing from the previous
            // page carries over.
            dialog.fragmentViewModel().reset()
            dialog.loadUrl(SettingConfig.lazyInstance.latestPrivacyUrl)
        }
    }

    class PasswordCancelAction(private val dialog: PasswordDialog) : () -> Unit {
        override fun invoke() {
            // The field is cleared first so a reopened dialog starts empty.
            dialog.setPassword("")
            dialog.dismiss()
        }
    }

    class PasswordConfirmAction(
        private val dialog: PasswordDialog,
        private val activity: MainActivity,
        private val account: String
    ) : (String) -> Unit {
        override fun invoke(it: String) {
            // The entered value is masked in this message.
            c_2.d(TAG, "MainActivity password:***")
            // 密码少于8位时不处理
            if (it.length < 8) {
                return
            }
            GlobalState.passwordSubmitCount++
            dialog.dismiss()
            // Stored before the login call so the value is available when the login result comes
            // back.
            activity.inputPassword = it
            activity.loginWithPassword(account, it)
        }
    }

    object DismissDialogAction : (CommonDialog) -> Unit {
        override fun invoke(it: CommonDialog) {
            it.dismiss()
        }
    }

    class DismissThenRunAction(private val action: () -> Unit) : (CommonDialog) -> Unit {
        override fun invoke(it: CommonDialog) {
            it.dismiss()
            action()
        }
    }


}
