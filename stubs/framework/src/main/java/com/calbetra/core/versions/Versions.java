/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core.versions;

import com.calbetra.ictax2022.IctaxOnlineDB;
import com.calbetra.securities.db.SecuritiesDB;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Securities setup per tax year: the shipped price list of the year as offline database and the
 * online service's stand-in (both answer from the same data; see {@link SecuritiesDB#forYear}).
 */
public final class Versions {
    private static final Map<Integer, SecuritiesVersionDescriptor> BY_YEAR = new ConcurrentHashMap<>();

    private Versions() {
    }

    public static SecuritiesVersionDescriptor forYear(int year) {
        return BY_YEAR.computeIfAbsent(year, y -> new SecuritiesVersionDescriptor(y, SecuritiesDB.forYear(y), new IctaxOnlineDB(y)));
    }
}
