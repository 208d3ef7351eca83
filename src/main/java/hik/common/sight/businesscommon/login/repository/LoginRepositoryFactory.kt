/*
 * Builds a LoginRepository2 from a LoginApi and wraps a repository in a LoginViewModelFactory;
 * each call returns a new instance.
 */
package hik.common.sight.businesscommon.login.repository

import hik.common.sight.businesscommon.retrofit.api.LoginApi

object LoginRepositoryFactory {

    fun createRepository(api: LoginApi): LoginRepository2 {
        return LoginRepository2(api)
    }


    fun createViewModelFactory(repository: LoginRepository2): LoginViewModelFactory {
        return LoginViewModelFactory(repository)
    }
}
