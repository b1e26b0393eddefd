/*
 * Supplies a TLS socket factory and a hostname verifier for the websocket client.
 */
package com.fentaza.dm.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * websocket连接用的SSL配置：系统默认的证书信任和主机名校验
 */
public class SSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null managers and random source make the context use the platform defaults,
            // including the system trust store.
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
