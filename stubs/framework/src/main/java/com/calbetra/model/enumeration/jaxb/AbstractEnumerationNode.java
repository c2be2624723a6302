/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.enumeration.jaxb;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.enumeration.AbstractStaticEnumeration;
import com.calbetra.model.enumeration.EnumerationEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BiFunction;

/** Enumeration of the meta model: static entries (code + label key) or backed by an AbstractStaticEnumeration class. */
public class AbstractEnumerationNode {
    private final String id;
    private final List<EnumerationEntry> entries = new ArrayList<>();
    private AbstractStaticEnumeration source;
    private BiFunction<Locale, String, String> texts = (l, k) -> null;

    public AbstractEnumerationNode(String id) { this.id = id; }

    public String getId() { return id; }

    /** Static entry: code and label key (the label is looked up in the meta-model texts, else the key is shown). */
    public void addEntry(String code, String labelKey) { entries.add(new EnumerationEntry(code, labelKey)); }

    public void setSource(AbstractStaticEnumeration source) { this.source = source; }

    public void setTexts(BiFunction<Locale, String, String> texts) { if (texts != null) this.texts = texts; }

    /** Entries with labels in the default locale. */
    public List<EnumerationEntry> getEntries(ModelData data, DataContext ctx) { return getEntries(data, ctx, Locale.getDefault()); }

    public List<EnumerationEntry> getEntries(ModelData data, DataContext ctx, Locale locale) {
        if (source != null) {
            List<EnumerationEntry> l = source.listEntries();
            return l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
        List<EnumerationEntry> out = new ArrayList<>();
        for (EnumerationEntry e : entries) {
            String t = texts.apply(locale, e.getLabel());
            out.add(new EnumerationEntry(e.getKey(), t != null ? t : e.getLabel()));
        }
        return out;
    }

    /** Entry whose code equals the value (with {@code matchLabel} also one whose label equals it); null if none. */
    public EnumerationEntry getEntryForValue(ModelData data, DataContext ctx, Object value, boolean matchLabel) {
        if (value == null) return null;
        String v = value.toString();
        List<EnumerationEntry> l = getEntries(data, ctx);
        for (EnumerationEntry e : l) if (v.equals(e.getKey())) return e;
        if (matchLabel) for (EnumerationEntry e : l) if (v.equalsIgnoreCase(e.getLabel())) return e;
        return null;
    }
}
