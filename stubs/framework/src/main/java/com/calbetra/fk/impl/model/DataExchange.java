/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.model;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Export formats of declarations (e.g. eCH XML), registered by format id. */
public class DataExchange {
    public interface Exporter {
        void exportData(ModelData data, DataContext ctx, OutputStream out) throws IOException;
    }

    private static final Map<String, Exporter> EXPORTERS = new ConcurrentHashMap<>();

    static {
        EXPORTERS.put(com.calbetra.fk.impl.format.StandardDataFormat.ECH.getFormatId(), new com.calbetra.fk.impl.format.EchExporter());
    }

    /** The exporter of a format; throws IllegalStateException if none is registered. */
    public Exporter getExporter(String formatId) {
        Exporter e = EXPORTERS.get(formatId);
        if (e == null) throw new IllegalStateException("no exporter registered for format " + formatId);
        return e;
    }
}
