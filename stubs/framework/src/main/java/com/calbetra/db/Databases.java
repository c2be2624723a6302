/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the databases DB-dependent actions and change functions get (name from parameter "database", else
 * "default"). Unless another is registered, the default one is the embedded database built from {@link #SCRIPT}.
 */
public final class Databases {
    public static final String DEFAULT = "default";
    /** Classpath SQL script of the default database (BFS municipalities, cantons, countries, postcodes). */
    public static final String SCRIPT = "db/places.sql";
    private static final Map<String, Database> DBS = new ConcurrentHashMap<>();

    private Databases() { }

    /** The named database, else the default one (e.g. the meta model names "commune" and "zip" share it). */
    public static Database get(String name) {
        Database d = name == null ? null : DBS.get(name);
        return d != null ? d : DBS.computeIfAbsent(DEFAULT, k -> new ScriptDatabase("places", SCRIPT));
    }
}
