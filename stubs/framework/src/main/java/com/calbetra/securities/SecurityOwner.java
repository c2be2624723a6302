/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

/** Issuer/institution of an instrument as held by the database. */
public class SecurityOwner {
    private final String identifier;
    private final String name;

    public SecurityOwner(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }

    @Override
    public String toString() { return name != null ? name : identifier; }
}
