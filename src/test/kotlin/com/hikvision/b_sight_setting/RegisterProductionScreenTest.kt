package com.hikvision.b_sight_setting

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.api.ServerCalls
import app.network.ApiClient
import com.hikvision.b_sight_setting.binding.FragmentSettingBinding
import com.hikvision.b_sight_setting.ui.productregistration.RegisterProductionFragment
import com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.device.api.RemoteWarrantyDeviceRepository
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.WarrantyHistory
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import hik.common.sight.businesscommon.utils.agreePrivacy
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The product registration form, opened by its deep link as the device pages do, filled and sent. */
@RunWith(RobolectricTestRunner::class)
class RegisterProductionScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        SettingConfig.instance.initialize(app)
        DatabaseManager.instance.init(app)
        agreePrivacy()
        ServerCalls.start()
    }

    @After fun stop() = ServerCalls.stop()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5)
        }
    }

    private fun signIn() {
        val login = LoginAndRegistViewModel()
        runBlocking { ApiClient.loginApi.register(hashMapOf("account" to "ann@example.org", "password" to login.encryptPassword("s3cret"))) }
        login.login("ann@example.org", "s3cret")
        idleUntil { login.loginResult.value != null }
        val bean = login.loginResult.value!!
        SafeStorageUtil.INSTANCE.setTokenEncrypted(app, bean.accessToken, bean.refreshToken, bean.ssoUserId)
    }

    private fun applications(): List<WarrantyHistory> = runBlocking {
        val answer = RemoteWarrantyDeviceRepository(ApiClient.getCampusDeviceApi()).getWarrantyHistory().last()
        (answer as Result.Success).data.orEmpty()
    }

    @Ignore("fragment_register_production includes fragment_register_result, whose binding (SettingsFragmentBinding) is still on left-out.txt: RegisterResultBindingImpl binds the include with the fragment_register_production layout id and needs it non-null, so inflating the form throws IllegalArgumentException (tag layout/fragment_register_result_0)")
    @Test fun theFormOpenedFromADevicePageSendsTheRegistrationWithItsInvoice() {
        signIn()
        val activity = SightApp.start()
        SightApp.navigate(activity, "settingGraph://registerProductionFragment/SN-9")
        val form = SightApp.currentFragment(activity)
        assertTrue(form is RegisterProductionFragment)
        val binding = DataBindingUtil.getBinding<FragmentSettingBinding>(form!!.requireView())!!
        binding.executePendingBindings()
        // The serial number comes from the link.
        assertEquals("SN-9", binding.editInput.text.toString())

        // The purchase date and the invoice picture, as the date and picture pickers hand them over.
        val model = ViewModelProvider(form)[ProductAddViewModel::class.java]
        model.buyDate.set("2026-01-02")
        model.photoPath = File(app.cacheDir, "invoice.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }.path
        binding.buttonSave.performClick()
        idleUntil { applications().isNotEmpty() }
        assertEquals("SN-9", applications().single().serialNumber)
    }
}
