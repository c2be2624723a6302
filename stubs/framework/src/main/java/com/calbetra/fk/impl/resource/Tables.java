/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.resource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page resources of the form windows: one per resource name (FormWindow.getResourceName(), the
 * window's panel class). Their data for a scope is NameMatcher.lookup(resource, scope).
 */
public final class Tables {
    private static final Map<String, Tables> RESOURCES = new ConcurrentHashMap<>();
    private final String name;

    private Tables(String name) {
        this.name = name;
    }

    /** The page resource of that name; null for a null name. */
    public static Tables get(String name) {
        return name == null ? null : RESOURCES.computeIfAbsent(name, Tables::new);
    }

    public String getName() {
        return name;
    }
}
