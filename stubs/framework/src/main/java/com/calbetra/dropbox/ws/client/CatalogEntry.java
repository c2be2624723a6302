/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

public class CatalogEntry {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
