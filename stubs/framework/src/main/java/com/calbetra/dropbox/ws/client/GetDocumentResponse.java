/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

public class GetDocumentResponse {
    private Document document;

    public Document getDocument() { return document; }
    public void setDocument(Document document) { this.document = document; }
}
