/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.importers.jaxb;

/** A file extension (without dot) an import definition accepts, e.g. "xml". */
public class ImportableExtensionNode {
    private String value;

    public ImportableExtensionNode(String value) { this.value = value; }

    public String getValue() { return value; }
}
