/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.data;

/** The data of a page resource for a scope (row context): what a page selection prints. */
public class ResourceData {
    private final String resourceName;
    private final DataContext scope;

    public ResourceData(String resourceName, DataContext scope) {
        this.resourceName = resourceName;
        this.scope = scope;
    }

    public String getResourceName() {
        return resourceName;
    }

    public DataContext getScope() {
        return scope;
    }
}
