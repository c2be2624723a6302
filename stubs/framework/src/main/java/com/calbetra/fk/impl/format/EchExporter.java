/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.format;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.ValueStore;
import com.calbetra.fk.impl.model.DataExchange;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "ech" export of a declaration, as the e-filing submission sends it (gzipped): the declaration's
 * values in plain XML, {@code <declaration format="eCH" version="ARnP2022"> <value id="node">text</value>
 * <table id="t"><row>...</row></table> </declaration>} (dates yyyy-MM-dd). It is not the full eCH-0119 schema.
 */
public class EchExporter implements DataExchange.Exporter {

    @Override
    public void exportData(ModelData data, DataContext ctx, OutputStream out) throws IOException {
        if (!(data instanceof ValueStore)) {
            throw new IOException("no declaration data to export");
        }
        JSONObject json = ((ValueStore) data).toJson();
        try {
            XMLStreamWriter w = XMLOutputFactory.newFactory().createXMLStreamWriter(out, "UTF-8");
            w.writeStartDocument("UTF-8", "1.0");
            w.writeStartElement("declaration");
            w.writeAttribute("format", "eCH");
            w.writeAttribute("version", String.valueOf(data.getVersion()));
            row(w, json.getJSONObject("data"));
            w.writeEndElement();
            w.writeEndDocument();
            w.flush();
        } catch (XMLStreamException e) {
            throw new IOException(e);
        }
    }

    private static void row(XMLStreamWriter w, JSONObject row) throws XMLStreamException {
        for (String key : new java.util.TreeSet<>(row.keySet())) {
            Object v = row.get(key);
            if (key.startsWith("_") || v == JSONObject.NULL) {
                continue;
            }
            if (v instanceof JSONArray) {
                w.writeStartElement("table");
                w.writeAttribute("id", key);
                for (Object r : (JSONArray) v) {
                    w.writeStartElement("row");
                    row(w, (JSONObject) r);
                    w.writeEndElement();
                }
                w.writeEndElement();
            } else {
                w.writeStartElement("value");
                w.writeAttribute("id", key);
                w.writeCharacters(String.valueOf(v));
                w.writeEndElement();
            }
        }
    }
}
