/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.enumeration;

import java.util.Objects;

/** Code/label pair of an enumeration (the code is what a node stores). */
public class EnumerationEntry {
    private final String key;
    private final String label;

    public EnumerationEntry(String key, String label) { this.key = key; this.label = label == null ? key : label; }

    public String getKey() { return key; }
    public String getLabel() { return label; }

    @Override public boolean equals(Object o) { return o instanceof EnumerationEntry e && Objects.equals(e.key, key); }
    @Override public int hashCode() { return Objects.hashCode(key); }
    @Override public String toString() { return label; }
}
