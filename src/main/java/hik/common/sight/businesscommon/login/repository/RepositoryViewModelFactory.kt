/*
 * Supplies ViewModelProvider with a LoginAndRegistViewModel built around the PrimaryRepository it
 * is given.
 */
package hik.common.sight.businesscommon.login.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel

class RepositoryViewModelFactory(
    private val repository: PrimaryRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked: a LoginAndRegistViewModel is always returned, cast unchecked to
     * T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return LoginAndRegistViewModel(repository) as T
    }
}
