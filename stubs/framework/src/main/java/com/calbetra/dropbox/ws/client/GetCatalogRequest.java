/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

public class GetCatalogRequest {
    private int page = 1;

    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
}
