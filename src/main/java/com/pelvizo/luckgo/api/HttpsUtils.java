package com.pelvizo.luckgo.api;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds an SSL socket factory from trusted certificates and a client key store.
 */
public class HttpsUtils {

    /**
     * certificates: X.509 certificates to trust, null for the system's trusted roots.
     * bksFile: the client's BKS key store opened with password, null for no client key.
     * A key store or certificate that cannot be read fails with an IOException.
     */
    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) throws IOException {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store; otherwise
            // only the given certificates are trusted.
            trustManagerFactory.init(certificates == null ? null : trustStore(certificates));

            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                // password must not be null when bksFile is given; the same password opens the
                // store and its private keys.
                clientKeyStore.load(bksFile, password.toCharArray());
                // The caller's stream is closed here once the store has been read.
                bksFile.close();
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers offer no client certificate; a null SecureRandom lets the provider
            // choose its own.
            sslContext.init(keyManagers, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Callers handle one checked exception type.
            throw new IOException(e);
        }
    }

    private static KeyStore trustStore(InputStream[] certificates) throws IOException, GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) creates an empty store; setCertificateEntry on an unloaded store throws
        // KeyStoreException.
        keyStore.load(null, null);
        // Entries are named certificate0, certificate1 and so on; each stream is closed after it
        // is parsed.
        for (int i = 0; i < certificates.length; i++) {
            keyStore.setCertificateEntry("certificate" + i, certificateFactory.generateCertificate(certificates[i]));
            certificates[i].close();
        }
        return keyStore;
    }
}
