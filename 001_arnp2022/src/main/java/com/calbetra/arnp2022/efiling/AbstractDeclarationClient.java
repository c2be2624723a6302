/*
 * Provides the shared setup for declaration submission clients: the constructor checks and stores
 * the version descriptor, fetches the matching EfilingConfig and rejects any endpoint URL that is
 * not https. For subclasses, which implement submit2, createDeclarationService builds a JAX-WS
 * port from the WSDL bundled on the classpath. It points that port at the configured endpoint and
 * installs a client TLS socket factory produced by EfilingSslFactory from the same configuration.
 */
package com.calbetra.arnp2022.efiling;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.efiling.ws.client.DeclarationService;
import com.calbetra.fk.api.declaration.TaxDeclaration;
import com.calbetra.logging.Loggable;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

public abstract class AbstractDeclarationClient<D, T> implements Loggable {
    /** Property name of the web service endpoint URL */
    public static final String PROPERTY_WEB_SERVICE_ENDPOINT_URL = "efiling.ws.endpoint.url";

    /** The WSDL definition file */
    public static final String WSDL_PATH = "/wsdl/DeclarationService.wsdl";

    /** Configuration object */
    private EfilingConfig config = null;

    /** Version descriptor */
    private VersionDescriptor versionDescriptor;

    /**
     * Base constructor.
     *
     * @param versionDescriptor The version descriptor.
     * @throws RuntimeException If the service endpoint URL is malformed or not secure.
     */
    protected AbstractDeclarationClient(VersionDescriptor versionDescriptor) {
        // A null descriptor is rejected first because the configuration lookup below depends on
        // it.
        if (versionDescriptor == null) {
            throw new IllegalArgumentException("No version descriptor specified");
        }

        this.versionDescriptor = versionDescriptor;

        // This must follow the assignment above, since getVersionDescriptor() would otherwise
        // return null and the configuration would be fetched for no version.
        config = EfilingConfig.getInstance(getVersionDescriptor());
        String endpoint = config.lookupSetting(PROPERTY_WEB_SERVICE_ENDPOINT_URL);

        getLogger().debug("Checking if configured web service endpoint address is supported and secure:{}", endpoint);
        try {
            if (!"https".equalsIgnoreCase(new URL(endpoint).getProtocol())) {
                throw new RuntimeException(String.format("Unsupported or non-secure endpoint address: %s", endpoint));
            }
        }
        catch (MalformedURLException e) {
            // A value with no recognised scheme, such as "host/ws", fails URL parsing and is
            // reported here with the parse error as cause.
            throw new RuntimeException(String.format("Invalid web service endpoint address: %s", endpoint), e);
        }
    }

    /**
     * Gets the value of specified property.
     *
     * @param name Name of property.
     * @param defaultValue Default value to return if the property is not specified.
     * @return The property value returned or the default value if the property is not specified.
     */
    protected String getPropertyOrDefault(String name, String defaultValue) {
        String value = config.lookupSetting(name);

        // Only a missing setting (null) yields the default; an empty string is returned as it is.
        return value == null ? defaultValue : value;
    }

    /**
     * @return The version descriptor.
     */
    public final VersionDescriptor getVersionDescriptor() {
        return versionDescriptor;
    }

    public abstract Result<T> submit2(TaxDeclaration session, ValueHolder<D> documents, int progressDivisor, String url, String username, char[] password, boolean useLogId) throws ServiceException, ActionException;

    /**
     * @return The declaration service port stub.
     * @throws ActionException
     */
    protected DeclarationService createDeclarationService() throws ActionException {
        QName serviceName = new QName("http://www.information-factory.com/efiling/ws/declaration", "DeclarationService");
        QName portName = new QName("http://www.information-factory.com/efiling/ws/declaration", "DeclarationServicePort");
        // The endpoint is read from the configuration again on each call rather than kept from the
        // constructor.
        String endpoint = config.lookupSetting(PROPERTY_WEB_SERVICE_ENDPOINT_URL);

        getLogger().debug("Setting up web service client: Service={}, Port={}, Endpoint={}", serviceName, portName, endpoint);

        try {
            //
            // Set up client-side secure socket factory
            //
            getLogger().debug("Configuring transport layer security.");
            SSLSocketFactory sslSocketFactory = null;
            try {
                // Any failure building the key and trust managers becomes a RuntimeException,
                // which the outer catch then wraps, so callers see every setup failure as an
                // ActionException.
                EfilingSslFactory sslFactory = new EfilingSslFactory(config);
                sslSocketFactory = sslFactory.createSslSocketFactory();
            }
            catch (Exception e) {
                throw new RuntimeException("Failed to create secure socket factory", e);
            }

            //
            // Create dispatch port
            //
            getLogger().debug("Loading web service definition from classpath:{}", WSDL_PATH);
            // The leading slash makes the lookup start at the classpath root rather than this
            // class's package.
            URL url = getClass().getResource(WSDL_PATH);
            if (url == null) {
                throw new FileNotFoundException(String.format("Web service definition not found on classpath: %s", WSDL_PATH));
            }

            // The service and port names must match those declared in the WSDL under this
            // namespace or getPort fails; the WSDL's own address is replaced by the endpoint set
            // just below.
            DeclarationService port = Service.create(url, serviceName).getPort(portName, DeclarationService.class);
            Map<String, Object> requestContext = ((BindingProvider) port).getRequestContext();
            requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
            // The factory is stored under both the JDK-internal and the standalone JAX-WS runtime
            // keys so that whichever runtime is in use picks it up.
            requestContext.put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", sslSocketFactory);
            requestContext.put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sslSocketFactory);

            return port;
        }
        catch (Exception e) {
            // All exceptions, including the missing-WSDL FileNotFoundException, are reported as
            // one ActionException naming the service.
            throw new ActionException(String.format("Failed to set up web service client: %s", serviceName), e);
        }
    }
}
