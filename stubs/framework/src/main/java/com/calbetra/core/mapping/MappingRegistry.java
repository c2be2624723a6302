/* Stand-in for the maker's framework, written from its callers in this project. */
// Format of dialogs/mapping.properties (and the optional overlay dialogs/mapping-<applicationId>.properties): "<dialogId>=<panel class>" plus optional "<dialogId>.param.<name>=<value>" lines.
package com.calbetra.core.mapping;

import com.calbetra.mappings.jaxb.MappingNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/** Dialog mapping registry of an application, read from the classpath (see the format line at the top). */
public final class MappingRegistry {
    public static final String RESOURCE = "dialogs/mapping.properties";
    private static final String PARAM = ".param.";
    private static final Map<String, MappingRegistry> REGISTRIES = new ConcurrentHashMap<>();

    private final Map<String, MappingNode> mappings = new LinkedHashMap<>();

    private MappingRegistry(String applicationId) {
        Properties p = new Properties();
        load(p, RESOURCE);
        if (applicationId != null && !applicationId.isEmpty()) {
            load(p, "dialogs/mapping-" + applicationId + ".properties");
        }
        for (String key : p.stringPropertyNames()) {
            if (!key.contains(PARAM)) {
                Map<String, String> params = new LinkedHashMap<>();
                String prefix = key + PARAM;
                for (String k : p.stringPropertyNames()) {
                    if (k.startsWith(prefix)) {
                        params.put(k.substring(prefix.length()), p.getProperty(k).trim());
                    }
                }
                mappings.put(key, new MappingNode(key, p.getProperty(key).trim(), params));
            }
        }
    }

    private static void load(Properties p, String resource) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) {
            cl = MappingRegistry.class.getClassLoader();
        }
        try (InputStream in = cl.getResourceAsStream(resource)) {
            if (in != null) {
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            org.slf4j.LoggerFactory.getLogger(MappingRegistry.class).error("Cannot read {}", resource, e);
        }
    }

    public static MappingRegistry forApplication(String applicationId) {
        return REGISTRIES.computeIfAbsent(applicationId == null ? "" : applicationId, MappingRegistry::new);
    }

    /** The mapping of a dialog id, or null. */
    public MappingNode getMapping(String name) {
        return mappings.get(name);
    }

    public Map<String, MappingNode> getMappings() {
        return java.util.Collections.unmodifiableMap(mappings);
    }
}
