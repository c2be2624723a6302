/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

public class GetDocumentRequest {
    private String documentID;

    public String getDocumentID() { return documentID; }
    public void setDocumentID(String documentID) { this.documentID = documentID; }
}
