package com.hikvision.microstudy;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import v.b0;
import v.d0;
import v.w_2;
import v.z;

public class TrustAllClientFactory {
            /**
             * Builds the client on the platform default trust store: init with a null KeyStore
             * loads the system certificates, and the first X509TrustManager returned is the one
             * used.
             */
            public static z createTrustAllClient() {
                try {
                    // 创建信任管理器
                    TrustManagerFactory trustManagerFactory =
                            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    X509TrustManager trustManager = null;
                    for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                        if (tm instanceof X509TrustManager) {
                            trustManager = (X509TrustManager) tm;
                            break;
                        }
                    }
                    // This and every other failure in the method is rethrown wrapped in a
                    // RuntimeException by the outer catch.
                    if (trustManager == null) {
                        throw new IllegalStateException("No X509TrustManager available");
                    }

                    // 安装信任管理器
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    // The same trust manager instance is passed again, with this socket factory,
                    // to builder.N below, so both use one trust source.
                    sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                    // 创建OkHttpClient
                    z.a builder = new z.a();
                    // Exceptions from chain.a are printed and leave response null. Any status
                    // other than 200 also falls through to the final return.
                    builder.a(new w_2() {
                        @Override
                        public d0 intercept(w_2.a chain) {
                            b0 originalReq = chain.i();
                            b0 request = originalReq.i().b();
                            d0 response = null;
                            if (null != request) {
                                try {
                                    response = chain.a(request);
                                    String codeMessage = "------code:" + response.p();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // 只放行状态码为 200 的响应
                            if (null != response && response.p() == 200) {
                                String codeMessage = "------code:" + response.p();
                                return response;
                            }
                            return null;
                        }
                    });
                    builder.N(sslSocketFactory, trustManager);
                    return builder.c();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
}
