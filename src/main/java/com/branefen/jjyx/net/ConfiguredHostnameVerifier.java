/*
 * Accepts a TLS session if the platform's default verifier matches the requested hostname. Failing
 * that, it accepts if the session's certificate matches ApiConfig.configuredHost.
 */
package com.branefen.jjyx.net;

import com.branefen.jjyx.constant.ApiConfig;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class ConfiguredHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (DEFAULT_VERIFIER.verify(hostname, session)) {
            return true;
        }
        // Read on every call, so a host set later applies; null or empty leaves only the default
        // check.
        String host = ApiConfig.configuredHost;
        return host != null && host.length() > 0 && DEFAULT_VERIFIER.verify(host, session);
    }
}
