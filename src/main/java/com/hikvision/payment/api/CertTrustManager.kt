/*
 * Builds the platform's default X509 trust manager once per instance and forwards every client,
 * server and issuer call to it. Any exception it throws rejects the chain unchanged.
 */
package com.hikvision.payment.api

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the platform's CA store trusts: every check goes to its default trust manager.
 */
class CertTrustManager : X509TrustManager {
    /**
     * A null KeyStore makes the factory load the system default trust store; first() throws when
     * the factory yields no X509 trust manager.
     */
    private val delegate: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) =
        delegate.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) =
        delegate.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
}
