/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api;

import com.calbetra.fk.api.form.MessageSource;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.impl.meta.XmlMetaModel;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.slf4j.LoggerFactory;

/** Loads (once per version) the meta model metamodel/&lt;version&gt;.xml from the classpath. */
public class MetaModelFactory {
    private static final Map<String, XmlMetaModel> CACHE = new ConcurrentHashMap<>();
    private static volatile String defaultVersion = "ARnP2022";

    private MetaModelFactory() { }

    /** The meta model of a version; null (logged) if missing or invalid. */
    public static MetaModel getMetaModel(String version) {
        if (version == null) return null;
        XmlMetaModel m = CACHE.get(version);
        if (m != null) return m;
        synchronized (CACHE) {
            m = CACHE.get(version);
            if (m != null) return m;
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = MetaModelFactory.class.getClassLoader();
            String path = "metamodel/" + version + ".xml";
            try (InputStream in = cl.getResourceAsStream(path)) {
                if (in == null) {
                    LoggerFactory.getLogger(MetaModelFactory.class).error("meta model {} not found on the classpath", path);
                    return null;
                }
                m = new XmlMetaModel(version, in, cl);
                CACHE.put(version, m);
                return m;
            } catch (IOException | RuntimeException e) {
                LoggerFactory.getLogger(MetaModelFactory.class).error("cannot load meta model {}", path, e);
                return null;
            }
        }
    }

    /** Same as getMetaModel, typed as the implementation. */
    public static XmlMetaModel get(String version) { return (XmlMetaModel) getMetaModel(version); }

    /** Texts of an application/version: a version string, a DataModel or a MetaModel; else the default version. */
    public static MessageSource getMessageSource(Object app) {
        if (app instanceof MessageSource ms) return ms;
        if (app instanceof com.calbetra.fk.impl.model.DataModel dm) return dm.getMessages();
        String v = app instanceof String s && getMetaModel(s) != null ? s : defaultVersion;
        return (MessageSource) getMetaModel(v);
    }
}
