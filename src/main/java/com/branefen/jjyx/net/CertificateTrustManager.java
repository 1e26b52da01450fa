/*
 * Checks TLS trust against one pinned X509 certificate. Only the server chain's first entry is
 * inspected, and any other entries are ignored. Every client certificate is refused.
 */
package com.branefen.jjyx.net;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 只信任该证书本身或由它签发的服务器证书
 */
final class CertificateTrustManager implements X509TrustManager {
    final HttpClient client;
    final X509Certificate certificate;

    CertificateTrustManager(HttpClient client, X509Certificate certificate) {
        this.client = client;
        this.certificate = certificate;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("client certificates are not accepted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A null or empty chain is refused before chain[0] is indexed.
        if (chain == null || chain.length == 0) {
            throw new CertificateException("empty certificate chain");
        }
        // Throws a CertificateException subclass for a leaf that is out of date, even one equal to
        // the pinned certificate.
        chain[0].checkValidity();
        if (!chain[0].equals(certificate)) {
            try {
                // Any signature or key error is wrapped, so callers only ever see a
                // CertificateException.
                chain[0].verify(certificate.getPublicKey());
            } catch (Exception e) {
                throw new CertificateException("server certificate is not trusted", e);
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reports the pinned certificate as the sole accepted issuer.
        return new X509Certificate[]{certificate};
    }
}
