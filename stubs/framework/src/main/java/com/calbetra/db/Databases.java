/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registry of the databases DB-dependent actions and change functions get (name from parameter "database", else "default"). */
public final class Databases {
    public static final String DEFAULT = "default";
    private static final Map<String, Database> DBS = new ConcurrentHashMap<>();

    private Databases() { }

    public static void register(String name, Database db) { DBS.put(name == null ? DEFAULT : name, db); }

    /** The named database, else the default one; null if none is registered. */
    public static Database get(String name) {
        Database d = name == null ? null : DBS.get(name);
        return d != null ? d : DBS.get(DEFAULT);
    }
}
