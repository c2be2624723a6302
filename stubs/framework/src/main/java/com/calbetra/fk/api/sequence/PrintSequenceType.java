/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.sequence;

/** Print sequence ids. */
public enum PrintSequenceType {
    MAIN("main");

    private final String id;

    PrintSequenceType(String id) { this.id = id; }

    public String getId() { return id; }
}
