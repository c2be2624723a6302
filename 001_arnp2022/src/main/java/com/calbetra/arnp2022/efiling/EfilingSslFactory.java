/*
 * Builds the TLS socket factory for the eFiling web service client from two keystores read off the
 * classpath beneath the configuration's base path: a key store holding the client's private key
 * and certificate, and a trust store to which the Java runtime's default CA certificates are
 * added. createSslSocketFactory is the only public method; it loads the key store, then the trust
 * store, and hands both to a TLS SSLContext. Both loaders log the store contents, and the logging
 * helpers catch and log their own failures so that logging never aborts loading.
 */
package com.calbetra.arnp2022.efiling;

import com.calbetra.logging.Loggable;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class EfilingSslFactory implements Loggable {
    /** Trust store file */
    private static final String TRUSTSTORE_FILE = "efiling.truststore";

    /** Trust store password */
    private static final char[] TRUSTSTORE_PASSWORD = "<truststore-password>".toCharArray();

    /** Client key store file */
    private static final String KEYSTORE_FILE = "efiling.keystore";

    /** Client key store password */
    private static final char[] KEYSTORE_PASSWORD = "<keystore-password>".toCharArray();

    /** Configuration object */
    private EfilingConfig config = null;

    /**
     * The configuration is not checked here; it is first used, through getBasePath, when
     * createSslSocketFactory loads the stores, so a null one fails only then with a
     * NullPointerException.
     */
    public EfilingSslFactory(EfilingConfig config)
    {
        this.config = config;
    }

    /**
     * Creates a socket factory for establishing SSL connections, using the client key store for the client identity
     * and the trust store for verifying the server.
     *
     * @return A socket factory for SSL sockets.
     * @throws IOException
     * @throws GeneralSecurityException
     */
    public SSLSocketFactory createSslSocketFactory() throws IOException, GeneralSecurityException {
        // A generic TLS context is requested; which protocol versions it negotiates depends on the
        // runtime's provider.
        SSLContext sslContext = SSLContext.getInstance("TLS");

        getLogger().debug("Using secure socket protocol:{}", sslContext.getProtocol());

        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The key manager recovers private keys with the same password that opened the store, so
        // each key entry must be protected by that password or init fails.
        keyManagerFactory.init(loadKeyStore(), KEYSTORE_PASSWORD);

        KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Because the trust managers come from the merged store, a server is accepted if its chain
        // leads to a certificate in the bundled file or to any default JRE CA.
        trustManagerFactory.init(loadTrustStore());
        // A null SecureRandom selects the default source; the key managers let the client present
        // its certificate when the server asks for one.
        sslContext.init(keyManagers, trustManagerFactory.getTrustManagers(), null);

        return sslContext.getSocketFactory();
    }

    /**
     * Loads the trust store and adds all Certification Authority certificates from the Java runtime environment to it.
     *
     * @return The trust store.
     * @throws IOException
     * @throws GeneralSecurityException
     */
    private KeyStore loadTrustStore() throws IOException, GeneralSecurityException {
        // The path is "<base path>/efiling.truststore", so a base path of "/a/efiling" gives
        // "/a/efiling/efiling.truststore"; a leading slash resolves it from the classpath root.
        String resource = String.format("%s/%s", config.getBasePath(), TRUSTSTORE_FILE);
        getLogger().debug("Loading trusted certificates:{}", resource);

        // If the resource is absent the stream is null, and KeyStore.load with a null stream
        // creates an empty store instead of throwing, leaving only the JRE CAs trusted after the
        // merge.
        try (InputStream stream = getClass().getResourceAsStream(resource)) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(stream, TRUSTSTORE_PASSWORD);

            // Add trusted Certification Authority certificates from the Java runtime environment to the trust store
            getLogger().debug("Merging CA certificates from the Java runtime environment into the trust store.");
            TrustManager trustManager = defaultTrustManager();
            X509Certificate[] caCerts = ((X509TrustManager) trustManager).getAcceptedIssuers();
            // Each JRE issuer gets a generated alias: index 7 becomes "jre-007" and index 1234
            // becomes "jre-1234", as %03d only pads to three digits. An entry already stored under
            // the same alias is replaced.
            for (int i = 0; i < caCerts.length; i++) {
                String alias = String.format("jre-%03d", i);
                trustStore.setCertificateEntry(alias, caCerts[i]);
            }

            // Logging runs after the merge, so it shows the final set of trusted certificates.
            logTrustedCertificates(trustStore);

            return trustStore;
        }
    }

    /**
     * @return The trust manager for Certification Authority certificates.
     * @throws KeyStoreException
     */
    private X509TrustManager defaultTrustManager() throws KeyStoreException {
        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(algorithm);
            // A null KeyStore makes the factory use the runtime's default trust material.
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is used; if none is present the method ends with
            // the RuntimeException below.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Trust management algorithm not supported: " + algorithm);
        }
        throw new RuntimeException(X509TrustManager.class.getSimpleName() + " not found");
    }

    /**
     * Logs all trusted certificates contained in the specified store for debugging purpose.
     *
     * @param trustStore Trust store to log.
     */
    private void logTrustedCertificates(KeyStore trustStore) {
        if (trustStore == null) {
            throw new IllegalArgumentException("Trust store not specified");
        }

        // A null store throws even when debug is off; otherwise the whole walk is skipped unless
        // debug is enabled, since it only feeds a debug message.
        if (!getLogger().isDebugEnabled()) {
            return;
        }

        try {
            StringBuilder message = new StringBuilder(1024);

            List<String> aliases = Collections.list(trustStore.aliases());
            // Sorting the aliases gives a stable order, so the "jre-" entries appear in index
            // order.
            Collections.sort(aliases);

            int numberOfTrustedCertificates = 0;
            for (String alias : aliases) {
                // Only trusted-certificate entries are counted and listed; key entries are
                // skipped.
                if (trustStore.isCertificateEntry(alias)) {
                    ++numberOfTrustedCertificates;

                    Certificate certificate = trustStore.getCertificate(alias);
                    message.append(System.getProperty("line.separator")).append("Certificate: ");
                    if (certificate instanceof X509Certificate) {
                        X509Certificate x509 = (X509Certificate) certificate;
                        message.append("[Alias: ").append(alias).append("], ");
                        message.append("[Subject: ").append(x509.getSubjectX500Principal()).append("], ");
                        message.append("[Issuer: ").append(x509.getIssuerX500Principal()).append("], ");
                        message.append("[Validity: ").append(x509.getNotBefore()).append(" - ").append(x509.getNotAfter()).append("]");
                    }
                    else {
                        message.append(certificate);
                    }
                }
            }

            // The count prefix is inserted after the loop because the total is only known then;
            // three certificates give "Trusted certificates (3 item(s)) in trust store: " followed
            // by three lines.
            if (numberOfTrustedCertificates == 0) {
                getLogger().warn("No trusted certificate found in trust store");
            }
            else {
                message.insert(0, String.format("Trusted certificates (%d item(s)) in trust store: ", numberOfTrustedCertificates));
                getLogger().debug(message.toString());
            }
        }
        catch (Exception e) {
            // Any error while inspecting entries is logged here, so the store is still returned to
            // the caller.
            getLogger().error("Failed to log trusted certificates", e);
        }
    }

    /**
     * Loads the key store which contains the client certificate.
     *
     * @return The client key store.
     * @throws IOException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     */
    private KeyStore loadKeyStore() throws IOException, CertificateException, NoSuchAlgorithmException {
        // The key store is read from the same base path, under the file name efiling.keystore.
        String resource = String.format("%s/%s", config.getBasePath(), KEYSTORE_FILE);
        getLogger().debug("Loading keystore:{}", resource);

        try (InputStream stream = getClass().getResourceAsStream(resource)) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(stream, KEYSTORE_PASSWORD);
            logKeyStoreEntries(keyStore, KEYSTORE_PASSWORD);

            return keyStore;
        } catch (KeyStoreException e) {
            throw new RuntimeException("Default key store type not available", e);
        }
    }

    /**
     * Logs all private keys (plus the associated certificates) contained in the specified store for debugging purpose.
     *
     * @param keyStore Key store to log.
     * @param password Password of the key entries.
     */
    private void logKeyStoreEntries(KeyStore keyStore, char[] password) {
        // Unlike the trust store logging there is no debug check here, so the entries are always
        // read and the empty-store warning appears at any log level.
        if (keyStore == null) {
            throw new IllegalArgumentException("Key store not specified");
        }

        try {
            StringBuilder message = new StringBuilder(512);

            int numberOfPrivateKeys = 0;
            Enumeration<String> enumeration = keyStore.aliases();
            while (enumeration.hasMoreElements()) {
                String alias = enumeration.nextElement();
                // Only private key entries count; trusted-certificate entries are skipped.
                if (keyStore.entryInstanceOf(alias, KeyStore.PrivateKeyEntry.class)) {
                    ++numberOfPrivateKeys;

                    // Entries are opened with the store password, the same one the key manager
                    // uses; if it does not match, getEntry throws and the catch below ends logging
                    // for the remaining entries.
                    KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias,
                            new KeyStore.PasswordProtection(password));

                    PrivateKey privateKey = privateKeyEntry.getPrivateKey();
                    Certificate certificate = privateKeyEntry.getCertificate();

                    message.append(System.getProperty("line.separator"));
                    // The key format is appended in parentheses only when present, giving for
                    // example "RSA (PKCS#8)" or just "RSA".
                    message.append("Private key: ").append(privateKey.getAlgorithm()).append(privateKey.getFormat() != null ? (" (" + privateKey.getFormat() + ")") : "");
                    message.append(", Certificate: ");
                    if (certificate instanceof X509Certificate) {
                        X509Certificate x509 = (X509Certificate) certificate;
                        message.append("[Subject: ").append(x509.getSubjectX500Principal()).append("], ");
                        message.append("[Issuer: ").append(x509.getIssuerX500Principal()).append("], ");
                        message.append("[Validity: ").append(x509.getNotBefore()).append(" - ").append(x509.getNotAfter()).append("]");
                    }
                    else {
                        message.append(certificate);
                    }
                }
            }

            // With no private key the key manager has no client certificate to offer, so this case
            // is a warning rather than a debug message.
            if (numberOfPrivateKeys == 0) {
                getLogger().warn("No private key found in keystore");
            }
            else {
                message.insert(0, "Private keys (" + numberOfPrivateKeys + " item(s)) found in keystore: ");
                getLogger().debug(message.toString());
            }
        }
        catch (Exception e) {
            getLogger().error("Failed to log key store content", e);
        }
    }
}
