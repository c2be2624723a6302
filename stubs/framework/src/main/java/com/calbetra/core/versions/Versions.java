/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core.versions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Securities setup per tax year; a year without registration has no databases. */
public final class Versions {
    private static final Map<Integer, SecuritiesVersionDescriptor> BY_YEAR = new ConcurrentHashMap<>();

    private Versions() {
    }

    public static SecuritiesVersionDescriptor forYear(int year) {
        return BY_YEAR.computeIfAbsent(year, y -> new SecuritiesVersionDescriptor(y, null, null));
    }
}
