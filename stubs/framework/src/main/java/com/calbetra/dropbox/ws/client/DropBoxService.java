/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Client of the drop-box service: a plain SOAP 1.1 (document/literal, bare) client over HTTP(S),
 * no JAX-WS runtime needed. The port returned by {@link #getDropBoxServicePort()} also implements
 * {@code javax.xml.ws.BindingProvider} when that API is on the class path, so the callers can put
 * the endpoint address ({@code javax.xml.ws.service.endpoint.address}) and the SSL socket factory
 * ({@code com.sun.xml.ws.transport.https.client.SSLSocketFactory}) into its request context.
 * Without an address there, the soap:address of the WSDL is used, else the system property
 * {@code dropbox.ws.endpoint.url}.
 */
public class DropBoxService {
    public static final String ENDPOINT_ADDRESS_PROPERTY = "javax.xml.ws.service.endpoint.address";
    public static final String SSL_FACTORY_PROPERTY = "com.sun.xml.ws.transport.https.client.SSLSocketFactory";
    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NS = DropBox.NAMESPACE;

    private final URL wsdlLocation;
    /**
     * The service name is stored but never used in this stub: wsdlAddress takes the first element
     * named address that has a location, from any service, whereas a JAX-WS service looks the
     * given service up in the WSDL and fails when it is not there.
     */
    private final QName serviceName;

    public DropBoxService(URL wsdlLocation, QName serviceName) {
        this.wsdlLocation = wsdlLocation;
        this.serviceName = serviceName;
    }

    public DropBox getDropBoxServicePort() {
        List<Class<?>> types = new ArrayList<>();
        types.add(DropBox.class);
        try {
            types.add(Class.forName("javax.xml.ws.BindingProvider", false, DropBox.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            // plain port only
        }
        Port port = new Port(wsdlAddress());
        return (DropBox) Proxy.newProxyInstance(DropBox.class.getClassLoader(), types.toArray(new Class<?>[0]), port);
    }

    private String wsdlAddress() {
        if (wsdlLocation == null) {
            return null;
        }
        try (InputStream in = wsdlLocation.openStream()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            org.w3c.dom.NodeList list = f.newDocumentBuilder().parse(in).getElementsByTagNameNS("*", "address");
            for (int i = 0; i < list.getLength(); i++) {
                String loc = ((Element) list.item(i)).getAttribute("location");
                if (!loc.isEmpty()) {
                    return loc;
                }
            }
        } catch (Exception e) {
            // no address in the WSDL
        }
        return null;
    }

    /** The port: request/response contexts plus the three operations. */
    static final class Port implements InvocationHandler {
        private final Map<String, Object> requestContext = new HashMap<>();
        private final Map<String, Object> responseContext = new HashMap<>();
        private final String defaultAddress;

        Port(String defaultAddress) {
            this.defaultAddress = defaultAddress;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
            case "getRequestContext":
                return requestContext;
            case "getResponseContext":
                return responseContext;
            case "createTicket":
                Element r = call("createTicketRequest", null, null);
                setHolder(args[1], text(r, "ticketId"));
                setHolder(args[2], text(r, "sessionId"));
                return null;
            case "getCatalog":
                return getCatalog((GetCatalogRequest) args[0], (String) args[1]);
            case "getDocument":
                return getDocument((GetDocumentRequest) args[0], (String) args[1]);
            case "toString":
                return "DropBox port -> " + address();
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            // Any other method, including getBinding and getEndpointReference of BindingProvider,
            // gives null in this stub, whereas a JAX-WS port returns its binding and endpoint
            // reference.
            default:
                return null;
            }
        }

        private GetCatalogResponse getCatalog(GetCatalogRequest request, String ticket) throws Exception {
            Element r = call("getCatalogRequest", ticket, new String[] { "page", Integer.toString(request.getPage()) });
            Element p = child(r, "page");
            GetCatalogResponse response = new GetCatalogResponse();
            if (p != null) {
                CatalogPage page = new CatalogPage();
                page.setNumber(parseInt(text(p, "number")));
                page.setCount(parseInt(text(p, "count")));
                for (Node n = p.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && "catalogEntry".equals(n.getLocalName())) {
                        CatalogEntry e = new CatalogEntry();
                        e.setId(text((Element) n, "id"));
                        page.getCatalogEntry().add(e);
                    }
                }
                response.setPage(page);
            }
            return response;
        }

        private GetDocumentResponse getDocument(GetDocumentRequest request, String ticket) throws Exception {
            Element r = call("getDocumentRequest", ticket, new String[] { "documentID", request.getDocumentID() });
            Element d = child(r, "document");
            GetDocumentResponse response = new GetDocumentResponse();
            if (d != null) {
                Document doc = new Document();
                doc.setName(text(d, "name"));
                String content = text(d, "content");
                doc.setContent(content == null ? new byte[0] : Base64.getMimeDecoder().decode(content));
                response.setDocument(doc);
            }
            return response;
        }

        private String address() {
            Object a = requestContext.get(ENDPOINT_ADDRESS_PROPERTY);
            if (a != null) {
                return a.toString();
            }
            return defaultAddress != null ? defaultAddress : System.getProperty("dropbox.ws.endpoint.url");
        }

        /** Posts one request element (with optional ticket header and one field) and returns the response element. */
        private Element call(String operation, String ticket, String[] field) throws Exception {
            String address = address();
            if (address == null) {
                throw new IllegalStateException("No endpoint address for the drop-box service");
            }
            org.w3c.dom.Document msg = newDocument();
            Element env = (Element) msg.appendChild(msg.createElementNS(SOAP_NS, "soap:Envelope"));
            if (ticket != null) {
                Element header = (Element) env.appendChild(msg.createElementNS(SOAP_NS, "soap:Header"));
                header.appendChild(msg.createElementNS(NS, "db:ticket")).setTextContent(ticket);
            }
            Element body = (Element) env.appendChild(msg.createElementNS(SOAP_NS, "soap:Body"));
            Element req = (Element) body.appendChild(msg.createElementNS(NS, "db:" + operation));
            if (field != null) {
                req.appendChild(msg.createElementNS(NS, "db:" + field[0])).setTextContent(field[1]);
            }
            HttpURLConnection con = (HttpURLConnection) new URL(address).openConnection();
            Object ssl = requestContext.get(SSL_FACTORY_PROPERTY);
            if (con instanceof HttpsURLConnection && ssl instanceof SSLSocketFactory) {
                ((HttpsURLConnection) con).setSSLSocketFactory((SSLSocketFactory) ssl);
            }
            // This stub fixes the timeouts at 30 s to connect and 120 s to read, and any timeout
            // put into the request context is ignored; the JAX-WS reference implementation reads
            // its timeouts from request-context properties and sets none when they are absent.
            con.setConnectTimeout(30000);
            con.setReadTimeout(120000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", "\"" + NS + "/" + operation.replace("Request", "") + "\"");
            try (OutputStream out = con.getOutputStream()) {
                javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                t.transform(new DOMSource(msg), new StreamResult(out));
            }
            int status = con.getResponseCode();
            InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
            byte[] data = in == null ? new byte[0] : readAll(in);
            responseContext.put("javax.xml.ws.http.response.code", status);
            Element responseBody;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                responseBody = child(f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(data)).getDocumentElement(), "Body");
            } catch (Exception e) {
                throw new IOException("HTTP " + status + ": no SOAP response from " + address, e);
            }
            Element first = responseBody == null ? null : firstElement(responseBody);
            if (first == null) {
                throw new IOException("HTTP " + status + ": empty SOAP body from " + address);
            }
            // Every SOAP fault, whatever its detail element, becomes a DropBoxServiceException in
            // this stub, whereas a JAX-WS port maps only declared fault details to their exception
            // and throws SOAPFaultException for other faults.
            if ("Fault".equals(first.getLocalName())) {
                DropBoxServiceFault fault = new DropBoxServiceFault();
                Element detail = child(first, "detail");
                Element info = detail == null ? null : firstElement(detail);
                fault.setCode(info == null ? text(first, "faultcode") : text(info, "code"));
                fault.setMessage(info == null ? text(first, "faultstring") : text(info, "message"));
                throw new DropBoxServiceException(text(first, "faultstring"), fault);
            }
            return first;
        }

        private static void setHolder(Object holder, String value) throws ReflectiveOperationException {
            if (holder != null) {
                Field f = holder.getClass().getField("value");
                f.set(holder, value);
            }
        }
    }

    static org.w3c.dom.Document newDocument() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().newDocument();
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            i.transferTo(out);
            return out.toByteArray();
        }
    }

    static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    static String text(Element parent, String localName) {
        Element e = child(parent, localName);
        return e == null ? null : e.getTextContent().trim();
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
