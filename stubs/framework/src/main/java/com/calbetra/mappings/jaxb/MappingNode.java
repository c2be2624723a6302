/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.mappings.jaxb;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Dialog mapping: dialog id → panel class and its parameters. */
public class MappingNode {
    private final String name;
    private final String className;
    private final Map<String, String> params;

    public MappingNode(String name, String className, Map<String, String> params) {
        this.name = name;
        this.className = className;
        this.params = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
    }

    public String getClassName() {
        return className;
    }

    /** The panel class (context class loader), or null when it cannot be loaded. */
    public Class<?> getMappingClass() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            return Class.forName(className, false, cl != null ? cl : MappingNode.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            org.slf4j.LoggerFactory.getLogger(MappingNode.class).error("Mapped class not found: {} ({})", className, name);
            return null;
        }
    }

    public Map<String, String> getParams() {
        return Collections.unmodifiableMap(params);
    }

    @Override
    public String toString() {
        return name + "=" + className + params;
    }
}
