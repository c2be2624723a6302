/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

/**
 * Port of the drop-box service ({http://www.information-factory.com/drop-box/soap}DropBoxService):
 * tickets for uploads from the phone and the documents uploaded under a ticket. The ticket of
 * getCatalog/getDocument travels as a SOAP header.
 */
public interface DropBox {
    String NAMESPACE = "http://www.information-factory.com/drop-box/soap";

    /**
     * Creates a ticket; the two OUT values are written into the holders (objects with a public
     * {@code value} field, i.e. javax.xml.ws.Holder&lt;String&gt;).
     */
    void createTicket(CreateTicketRequest request, Object ticketId, Object sessionId) throws DropBoxServiceException;

    GetCatalogResponse getCatalog(GetCatalogRequest request, String ticket) throws DropBoxServiceException;

    GetDocumentResponse getDocument(GetDocumentRequest request, String ticket) throws DropBoxServiceException;
}
