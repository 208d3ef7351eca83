/*
 * Builds a PrimaryRepository from a LoginApi and wraps it in the ViewModel factory; each call
 * returns a new instance.
 */
package hik.common.sight.businesscommon.login.repository

import hik.common.sight.businesscommon.retrofit.api.LoginApi

object RepositoryFactory {
    fun createRepository(api: LoginApi): PrimaryRepository {
        return PrimaryRepository(api)
    }

    fun createViewModelFactory(
        repository: PrimaryRepository
    ): RepositoryViewModelFactory {
        return RepositoryViewModelFactory(repository)
    }
}
