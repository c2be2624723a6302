/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

import java.util.ArrayList;
import java.util.List;

/** One page of the document list of a ticket; count is the number of the last page. */
public class CatalogPage {
    private int number;
    private int count;
    private final List<CatalogEntry> catalogEntry = new ArrayList<>();

    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<CatalogEntry> getCatalogEntry() { return catalogEntry; }
}
