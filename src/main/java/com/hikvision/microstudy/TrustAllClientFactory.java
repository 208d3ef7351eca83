/*
 * Builds an OkHttpClient whose TLS trust comes from the platform's default trust store, and whose
 * every call passes through one interceptor that returns only status-200 responses and null for
 * any other status. The method finds the default X509TrustManager, wraps it in an SSLContext, then
 * gives both the socket factory and that same trust manager to the builder. Any exception in these
 * steps is rethrown as a RuntimeException, so callers get either a built client or an unchecked
 * exception.
 */
package com.hikvision.microstudy;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TrustAllClientFactory {
            public static OkHttpClient createTrustAllClient() {
                try {
                    // 创建信任管理器
                    TrustManagerFactory trustManagerFactory =
                            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null KeyStore makes the factory use the system's default trusted
                    // certificates.
                    trustManagerFactory.init((KeyStore) null);
                    X509TrustManager trustManager = null;
                    // Takes the first X509TrustManager the factory offers; this one instance is
                    // later given to both the SSLContext and the builder.
                    for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                        if (tm instanceof X509TrustManager) {
                            trustManager = (X509TrustManager) tm;
                            break;
                        }
                    }
                    if (trustManager == null) {
                        throw new IllegalStateException("No X509TrustManager available");
                    }

                    // 安装信任管理器
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    // No key managers are given, so the client presents no client certificate; the
                    // SecureRandom supplies randomness for the handshakes.
                    sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                    // 创建OkHttpClient
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Exceptions from chain.a are printed and rethrown as they are. Any status
                    // other than 200 also falls through to the final return.
                    builder.addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request originalReq = chain.request();
                            // The request is rebuilt with no changes, so request is never null and
                            // the null check below always passes.
                            Request request = originalReq.newBuilder().build();
                            Response response = null;
                            if (null != request) {
                                try {
                                    // Sends the request on down the chain; network and I/O
                                    // failures surface from this call.
                                    response = chain.proceed(request);
                                    String codeMessage = "------code:" + response.code();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    throw e;
                                }
                            }
                            // 只放行状态码为 200 的响应
                            if (null != response && response.code() == 200) {
                                String codeMessage = "------code:" + response.code();
                                return response;
                            }
                            return null;
                        }
                    });
                    // Passing the trust manager alongside the factory makes OkHttp check
                    // certificates with the same trust manager the SSLContext was built with.
                    builder.sslSocketFactory(sslSocketFactory, trustManager);
                    return builder.build();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
}
