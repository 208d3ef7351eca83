/*
 * Lets ViewModelProvider build view models that share one LoginRepository2 passed in at
 * construction.
 */
package hik.common.sight.businesscommon.login.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hikvision.b_sight_setting.viewmodel.SettingViewModel

class LoginViewModelFactory(
    private val repository: LoginRepository2,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every request gets a SettingViewModel, cast to T without a
        // check.
        return SettingViewModel(repository) as T
    }
}
