/*
 * Builds SOAP clients for the drop box web service and uses them to get a session ticket and to
 * download the documents listed in its paged catalog. The constructor reads the endpoint URL from
 * the per-version EfilingConfig and rejects anything that is not an HTTPS URL. createTicket and
 * getDocuments each ask getDropBoxPort for a fresh port bound to that endpoint and to an SSL
 * socket factory, so no port or connection state is kept between calls. Service faults become
 * ServiceException when the fault carries details and ActionException otherwise.
 */
package com.calbetra.arnp2022.efiling.dropbox;

import com.calbetra.arnp2022.efiling.EfilingConfig;
import com.calbetra.arnp2022.efiling.EfilingSslFactory;
import com.calbetra.arnp2022.efiling.ActionException;
import com.calbetra.arnp2022.efiling.ServiceException;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.dropbox.ws.client.CatalogEntry;
import com.calbetra.dropbox.ws.client.CatalogPage;
import com.calbetra.dropbox.ws.client.CreateTicketRequest;
import com.calbetra.dropbox.ws.client.Document;
import com.calbetra.dropbox.ws.client.DropBox;
import com.calbetra.dropbox.ws.client.DropBoxService;
import com.calbetra.dropbox.ws.client.DropBoxServiceException;
import com.calbetra.dropbox.ws.client.DropBoxServiceFault;
import com.calbetra.dropbox.ws.client.GetCatalogRequest;
import com.calbetra.dropbox.ws.client.GetDocumentRequest;
import com.calbetra.logging.Loggable;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;

/**
 * Provides a basic web service client, which is used to communicate with the external drop box web service to fetch documents.
 */
public class DropBoxClient implements Loggable {
    /**
     * Configuration key for the service endpoint; its value is checked in the constructor and read
     * again each time a port is built.
     */
    public static final String PROPERTY_DROPBOX_SERVICE_ENDPOINT_URL = "dropbox.ws.endpoint.url";
    /**
     * Leading slash makes Class.getResource resolve this from the classpath root rather than from
     * this class's package.
     */
    public static final String WSDL_PATH = "/wsdl/DropBoxService.wsdl";

    /**
     * Settings for the given version, fetched once in the constructor; they supply the endpoint
     * and the configuration for the SSL socket factory.
     */
    private EfilingConfig properties = null;
    private VersionDescriptor versionDescriptor;
    
    /**
     * Fails fast: a null descriptor, a malformed endpoint or a non-HTTPS scheme makes construction
     * throw, so a built client had an https endpoint configured when it was created.
     */
    public DropBoxClient(VersionDescriptor versionDescriptor) {
        if (versionDescriptor == null) {
            throw new IllegalArgumentException("No version descriptor specified");
        }
        this.versionDescriptor = versionDescriptor;
        this.properties = EfilingConfig.getInstance(this.getVersionDescriptor());
        
        String endpointAddress = this.properties.lookupSetting(PROPERTY_DROPBOX_SERVICE_ENDPOINT_URL);
        getLogger().debug("Checking if configured web service endpoint address is supported and secure:{}", endpointAddress);
        try {
            URL url = new URL(endpointAddress);
            if (!"https".equalsIgnoreCase(url.getProtocol())) {
                throw new RuntimeException(String.format("Unsupported or non-secure endpoint address: %s", endpointAddress));
            }
        } catch (MalformedURLException ex) {
            // A MalformedURLException, for example for a value with no scheme such as host/path,
            // is wrapped in an unchecked exception that names the offending address.
            throw new RuntimeException(String.format("Invalid web service endpoint address for drop box: %s", endpointAddress), ex);
        }
    }
    
    /**
     * Builds a new port on every call: the SSL factory, WSDL lookup, service stub and request
     * context are all created afresh. The FileNotFoundException for a missing WSDL is thrown
     * inside the try block, so callers receive it wrapped in an ActionException.
     */
    public DropBox getDropBoxPort() throws FileNotFoundException, ActionException {
        // Must match the service element declared in the bundled WSDL, or the DropBoxService
        // constructor cannot locate the service.
        QName serviceName = new QName("http://www.information-factory.com/drop-box/soap", "DropBoxService");
        // Read from configuration again rather than kept in a field, so the port targets whatever
        // value the settings return now.
        String endPointAddress = this.properties.lookupSetting(PROPERTY_DROPBOX_SERVICE_ENDPOINT_URL);
        getLogger().debug("Setting up web service client: Service={}, Endpoint={}", serviceName, endPointAddress);
        try {
            //
            // NOTE: For security, the drop box web service must use HTTPS transport protocol. Hence, a
            // factory for creating SSL sockets is needed by the web service client in order to use HTTPS. 
            // HTTPS uses the creation of SSL sockets and performs all operations over an SSL socket.
            //
            // INFO: JAX-WS reference implementation contains special access to SSL factory.
            // see javadoc for com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory
            //
            getLogger().debug("Configuring transport layer security");
            SSLSocketFactory sslSocketFactory = null;
            try {
                // Any failure while building the factory, checked or unchecked, becomes a
                // RuntimeException, which the outer handler then wraps as ActionException.
                sslSocketFactory = new EfilingSslFactory(this.properties).createSslSocketFactory();
            } catch (Exception ex) {
                throw new RuntimeException("Failed to create secure socket factory", ex);
            }
            
            // load the service definition from the classpath
            getLogger().debug("Loading web service definition from classpath:{}", WSDL_PATH);
            URL wsdlUrl = this.getClass().getResource(WSDL_PATH);
            if (wsdlUrl == null) {
                getLogger().error("Web service definition not found on classpath:{}", WSDL_PATH);
                throw new FileNotFoundException("wsdlFileNotFound");
            }
            // get the stub service            
            DropBoxService service = new DropBoxService(wsdlUrl, serviceName);
            // get the port
            DropBox port = service.getDropBoxServicePort();
            Map<String, Object> context = ((BindingProvider) port).getRequestContext();
            // Overrides whatever address the WSDL declares, so requests go to the configured HTTPS
            // URL.
            context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endPointAddress);
            // The factory is registered under both property keys so that either JAX-WS runtime,
            // the JDK-internal one or the standalone reference implementation, finds it.
            context.put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", sslSocketFactory);
            context.put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sslSocketFactory);
            return port;
        } catch (Exception ex) {
            // Every exception raised during setup, including the RuntimeExceptions above, reaches
            // the caller here as an ActionException naming the service.
            throw new ActionException(String.format("Failed to set up web service client: %s", serviceName), ex);
        }
    }
    
    /**
     * The value returned is the session id that the service writes back into the second holder.
     */
    public String createTicket() throws ServiceException, FileNotFoundException, ActionException {
        try {            
            DropBox port = getDropBoxPort();
            
            // Holders act as out parameters: the port call fills their value fields.
            Holder<String> ticketId = new Holder<>();
            Holder<String> sessionId = new Holder<>();
            
            port.createTicket(new CreateTicketRequest(), ticketId, sessionId);
            
            String ticket = sessionId.value;
            getLogger().debug("creating ticket is successfull.");
            
            return ticket;
        } catch (DropBoxServiceException ex) {
            DropBoxServiceFault fault = ex.getFaultInfo();
            getLogger().error("Failed to get ticket from drop box service client: {}",
                    fault != null ? fault.getMessage() : "No error details provided by the service", ex);
            // Without fault details the original exception is passed on as the cause.
            if (fault == null) {
                throw new ActionException(ex.getMessage(), ex);
            }
            // With details present, only the service's code and message are passed on, not the
            // SOAP exception itself.
            throw new ServiceException(fault.getCode(), fault.getMessage());
        } catch (FileNotFoundException ex) {
            getLogger().error("Failed to get ticket from drop box service client.", ex);
            // Rethrown as a new FileNotFoundException that carries only the message, after the
            // full exception has been logged.
            throw new FileNotFoundException(ex.getMessage());
        } catch (Exception ex) {
            // Everything else, including an ActionException from getDropBoxPort, is wrapped in a
            // new ActionException with the same message.
            throw new ActionException(ex.getMessage(), ex);
        }
    }
    
    /*
     * Get the document list from the drop box.
     */
    public List<Document> getDocuments(String ticket) throws ServiceException, FileNotFoundException, ActionException {
        // Documents are collected in catalog order, page by page and then entry by entry; if any
        // call fails, the partial list is discarded and an exception is thrown instead.
        List<Document> documents = new ArrayList<>();
        try {
            DropBox port = getDropBoxPort();
            
            // create request for the document list
            GetCatalogRequest getCatalogRequest = new GetCatalogRequest();
            getCatalogRequest.setPage(1); // the first catalog page
            
            // get first catalog page
            CatalogPage catalogPage = port.getCatalog(getCatalogRequest, ticket).getPage();
            // The first response gives its own page number and the page count; the loop runs from
            // that number to the count inclusive. Example: number 1 and count 3 give pages 1, 2
            // and 3, while a count of 0 skips the loop and returns an empty list.
            int numberOfFirstPage = catalogPage.getNumber();
            int numberOfLastPage = catalogPage.getCount();
            
            // loop through all catalog pages and get all related documents
            for (int catalogPageIndex = numberOfFirstPage; catalogPageIndex <= numberOfLastPage; catalogPageIndex++) { 
                
                // create request for document list.
                // fetch relevant catalog page if pagination is needed.
                if (catalogPageIndex > numberOfFirstPage) {
                    // The same request object is reused with only its page changed; page one is
                    // not fetched twice because its response is already held in catalogPage.
                    getCatalogRequest.setPage(catalogPageIndex); // navigate to related page.
                    catalogPage = port.getCatalog(getCatalogRequest, ticket).getPage(); // get document list with related page.
                }
                
                List<CatalogEntry> catalogEntryList = catalogPage.getCatalogEntry();
                
                if (catalogEntryList.size() > 0) {
                    // get documents one by one                
                    for (CatalogEntry currentEntry : catalogEntryList) {
                        GetDocumentRequest getDocRq = new GetDocumentRequest();
                        // Each entry costs one more service call, so 3 pages of 10 entries mean 3
                        // catalog calls plus 30 document calls.
                        getDocRq.setDocumentID(currentEntry.getId());
                        // get related document by current document id
                        documents.add(port.getDocument(getDocRq, ticket).getDocument());
                    }                
                }
            }
            
            getLogger().debug("The number of document, which is pulled from web service, is {}.", documents.size());
            return documents;
        } catch (FileNotFoundException ex) {
            getLogger().error("Failed to get document from drop box service client.", ex);
            // Same handling as in createTicket: only the message survives in the new exception.
            throw new FileNotFoundException(ex.getMessage());
        } catch (DropBoxServiceException ex) {
            DropBoxServiceFault fault = ex.getFaultInfo();
            getLogger().error("Failed to get document from drop box service client: {}",
                    fault != null ? fault.getMessage() : "No error details provided by the service", ex);
            if (fault == null) {
                throw new ActionException(ex.getMessage(), ex);
            }
            // Same fault mapping as createTicket: code and message from the fault, or an
            // ActionException when no fault details exist.
            throw new ServiceException(fault.getCode(), fault.getMessage());
        } catch (Exception ex) {
            throw new ActionException(ex.getMessage(), ex);
        }
    }

    public VersionDescriptor getVersionDescriptor() {
        return versionDescriptor;
    }
}
