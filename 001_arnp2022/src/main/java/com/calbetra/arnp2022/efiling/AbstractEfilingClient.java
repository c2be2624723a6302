package com.calbetra.arnp2022.efiling;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.efiling.ws.client.DeclarationService;
import com.calbetra.fk.api.declaration.TaxDeclaration;
import com.calbetra.logging.Loggable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

/**
 * Client base that loads efiling.properties from the version's resource directory and builds a TLS
 * port that verifies the server only. D is the document type, T the result value type.
 */
public abstract class AbstractEfilingClient<D, T> implements Loggable {
    /** eFiling configuration file in the resource directory */
    public static final String CONFIGURATION_FILE = "efiling.properties";

    /** Property name of the web service endpoint URL */
    public static final String PROPERTY_WEB_SERVICE_ENDPOINT_URL = "efiling.ws.endpoint.url";

    /** The WSDL definition file */
    public static final String WSDL_PATH = "/wsdl/DeclarationService.wsdl";

    /** Trust store file */
    public static final String TRUSTSTORE_FILE = "efiling.truststore";

    /** Trust store password */
    private static final char[] TRUSTSTORE_PASSWORD = "<truststore-password>".toCharArray();

    /** Base path */
    private String basePath;

    /** The configured properties */
    private Properties properties = new Properties();

    /** Version descriptor */
    private VersionDescriptor versionDescriptor;

    /**
     * Initializes the object.
     *
     * @param versionDescriptor The version descriptor.
     * @throws RuntimeException If the eFiling configuration file cannot be loaded from the class path or the
     *         service endpoint URL is malformed or not secure.
     */
    protected AbstractEfilingClient(VersionDescriptor versionDescriptor) {
        if (versionDescriptor == null) {
            throw new IllegalArgumentException("No version descriptor specified");
        }

        this.versionDescriptor = versionDescriptor;

        // Collapses repeated slashes, e.g. directory "/res/" gives "/res/efiling" rather than
        // "//res//efiling".
        basePath = String.format("/%s/%s", versionDescriptor.getResourcePath(), "efiling").replaceAll("/+", "/");
        String resource = String.format("%s/%s", basePath, CONFIGURATION_FILE);
        getLogger().debug("Loading eFiling configuration:{}", resource);

        // A leading slash makes the lookup absolute on the class path rather than relative to this
        // package.
        InputStream stream = getClass().getResourceAsStream(resource);
        if (stream == null) {
            throw new RuntimeException(String.format("eFiling configuration not found: %s", resource));
        }

        try {
            properties.load(stream);
        }
        catch (IOException e) {
            throw new RuntimeException(String.format("Failed to load eFiling configuration: %s", resource), e);
        }
        finally {
            // Close errors are logged only so they do not hide a load failure or a successful
            // load.
            try {
                stream.close();
            }
            catch (Exception e) {
                getLogger().error("Error while closing stream", e);
            }
        }

        // Checked at construction so a bad endpoint fails early instead of at the first
        // submission.
        String endpoint = readProperty(PROPERTY_WEB_SERVICE_ENDPOINT_URL);
        getLogger().debug("Checking if configured web service endpoint address is supported and secure:{}", endpoint);
        try {
            // Only https is accepted; a missing property gives null, which the URL constructor
            // reports as malformed.
            if (!"https".equalsIgnoreCase(new URL(endpoint).getProtocol())) {
                throw new RuntimeException(String.format("Unsupported or non-secure endpoint address: %s", endpoint));
            }
        }
        catch (MalformedURLException e) {
            throw new RuntimeException(String.format("Invalid web service endpoint address: %s", endpoint), e);
        }
    }

    /**
     * Gets the value of specified property. A system property of the same name takes precedence over the
     * configuration file.
     *
     * @param key Name of property.
     * @return The property value returned.
     */
    protected String readProperty(String key) {
        // System properties override the file, so an endpoint can be changed without repackaging.
        String value = System.getProperty(key);
        if (value == null) {
            value = properties.getProperty(key);
        }

        return value;
    }

    /**
     * Gets the value of specified property.
     *
     * @param key Name of property.
     * @param defaultValue Default value to return if the property is not specified.
     * @return The property value returned or the default value if the property is not specified.
     */
    protected String getPropertyOrDefault(String key, String defaultValue) {
        String value = readProperty(key);

        return value == null ? defaultValue : value;
    }

    /**
     * @return The version descriptor.
     */
    public final VersionDescriptor getVersionDescriptor() {
        return versionDescriptor;
    }

    /**
     * Subclasses submit the documents; progressDivisor scales progress reporting and useLogId is
     * forwarded to the service.
     */
    public abstract Result<T> submit(
            TaxDeclaration session,
            ValueHolder<D> documents,
            int progressDivisor,
            String url,
            char[] password,
            boolean useLogId) throws ServiceException, ActionException;

    /**
     * @return The declaration service port stub.
     * @throws ActionException
     */
    protected DeclarationService createDeclarationService() throws ActionException {
        QName serviceName = new QName("http://www.information-factory.com/efiling/ws/declaration", "DeclarationService");
        QName portName = new QName("http://www.information-factory.com/efiling/ws/declaration", "DeclarationServicePort");
        String endpoint = readProperty(PROPERTY_WEB_SERVICE_ENDPOINT_URL);

        getLogger().debug("Setting up web service client: Service={}, Port={}, Endpoint={}", serviceName, portName, endpoint);

        try {
            //
            // Set up client-side secure socket factory
            //
            getLogger().debug("Configuring transport layer security.");
            SSLSocketFactory sslSocketFactory = null;
            try {
                sslSocketFactory = createSslSocketFactory();
            }
            catch (Exception e) {
                throw new RuntimeException("Failed to create secure socket factory", e);
            }

            //
            // Create dispatch port
            //
            getLogger().debug("Loading web service definition from classpath:{}", WSDL_PATH);
            URL url = getClass().getResource(WSDL_PATH);
            if (url == null) {
                throw new FileNotFoundException(String.format("Web service definition not found on classpath: %s", WSDL_PATH));
            }

            // The WSDL comes from the class path, so the service description needs no network
            // access.
            DeclarationService port = Service.create(url, serviceName).getPort(portName, DeclarationService.class);
            Map<String, Object> requestContext = ((BindingProvider) port).getRequestContext();
            // Replaces the address from the WSDL with the configured endpoint.
            requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
            // Set under both the JDK internal and the standalone JAX-WS property name so either
            // runtime uses this factory.
            requestContext.put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", sslSocketFactory);
            requestContext.put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sslSocketFactory);

            return port;
        }
        catch (Exception e) {
            throw new ActionException(String.format("Failed to set up web service client: %s", serviceName), e);
        }
    }

    /**
     * Creates a socket factory for establishing SSL connections. The server identity is verified against the
     * contents of the trust store.
     *
     * @return A socket factory for SSL sockets.
     * @throws IOException
     * @throws GeneralSecurityException
     */
    private SSLSocketFactory createSslSocketFactory() throws IOException, GeneralSecurityException {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        getLogger().debug("Using secure socket protocol:{}", sslContext.getProtocol());

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(loadTrustStore());
        // Null key managers mean no client certificate is presented; only the server is
        // authenticated.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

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
        String resource = String.format("%s/%s", basePath, TRUSTSTORE_FILE);
        getLogger().debug("Loading trusted certificates:{}", resource);

        // A missing trust store resource gives a null stream, and loading null yields an empty
        // store holding only the runtime CAs.
        try (InputStream stream = getClass().getResourceAsStream(resource)) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(stream, TRUSTSTORE_PASSWORD);

            // Add trusted Certification Authority certificates from the Java runtime environment to the trust store
            getLogger().debug("Merging CA certificates from the Java runtime environment into the trust store.");
            TrustManager trustManager = defaultTrustManager();
            X509Certificate[] caCerts = ((X509TrustManager) trustManager).getAcceptedIssuers();
            for (int i = 0; i < caCerts.length; i++) {
                // Zero-padded aliases, e.g. index 12 gives "jre-012", keep sorted logging in index
                // order and overwrite file entries with the same alias.
                String alias = String.format("jre-%03d", i);
                trustStore.setCertificateEntry(alias, caCerts[i]);
            }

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
            // A null key store selects the runtime's default CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        }
        catch (NoSuchAlgorithmException e) {
            // The cause is not attached, so only the algorithm name reaches the caller.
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

        // The null check above still applies when debug logging is disabled.
        if (!getLogger().isDebugEnabled()) {
            return;
        }

        try {
            StringBuilder message = new StringBuilder(1024);

            List<String> aliases = Collections.list(trustStore.aliases());
            Collections.sort(aliases);

            int numberOfTrustedCertificates = 0;
            for (String alias : aliases) {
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

            if (numberOfTrustedCertificates == 0) {
                getLogger().warn("No trusted certificate found in trust store");
            }
            else {
                // Prepended after the loop since the count is known only then.
                message.insert(0, String.format("Trusted certificates (%d item(s)) in trust store: ", numberOfTrustedCertificates));
                getLogger().debug(message.toString());
            }
        }
        catch (Exception e) {
            getLogger().error("Failed to log trusted certificates", e);
        }
    }
}
