/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

public class GetCatalogResponse {
    private CatalogPage page;

    public CatalogPage getPage() { return page; }
    public void setPage(CatalogPage page) { this.page = page; }
}
