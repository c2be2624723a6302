/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * In-memory instrument: attribute map plus payments and notes. Localized texts are attributes with a
 * language suffix (DESCRIPTION_de, NAME_fr ...), falling back to the plain attribute. Flags C..O are the
 * boolean attributes FLAG_C..FLAG_O.
 */
public class DefaultInstrumentRecord implements InstrumentRecord {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final List<PaymentRecord> payments = new ArrayList<>();
    private final List<SecurityNote> notes = new ArrayList<>();

    public Object getAttribute(String name) { return values.get(name); }

    public void setValue(String name, Object value) { values.put(name, value); }

    public Map<String, Object> getValueMap() { return values; }

    public SecuritiesCatalog.InstrumentKind getKind() {
        Object v = values.get("KIND");
        return v instanceof SecuritiesCatalog.InstrumentKind ? (SecuritiesCatalog.InstrumentKind) v
                : SecuritiesCatalog.InstrumentKind.parse(v == null ? null : v.toString());
    }

    public SecurityCodes.CategoryCode getCategory() {
        SecuritiesCatalog.InstrumentKind kind = getKind();
        return kind == null ? null : kind.getGroup();
    }

    public List<PaymentRecord> getEntries() { return payments; }

    public List<SecurityNote> getDetails() { return notes; }

    public String getLocalizedText(Locale locale, String key) {
        Object v = locale == null ? null : values.get(key + "_" + locale.getLanguage());
        if (v == null) {
            v = values.get(key);
        }
        return v == null ? null : v.toString();
    }

    public String getDescription(Locale locale) { return getLocalizedText(locale, "DESCRIPTION"); }

    public String getName(Locale locale) {
        String name = getLocalizedText(locale, "NAME");
        if (name != null) {
            return name;
        }
        Object inst = values.get("INSTITUTION_IDENTIFIER");
        Object ins = values.get("INSTRUMENT_IDENTIFIER");
        return inst == null ? (ins == null ? null : ins.toString()) : ins == null ? inst.toString() : inst + " " + ins;
    }

    public SecurityOwner getOwner() {
        Object id = values.get("INSTITUTION_IDENTIFIER");
        return id == null ? null : new SecurityOwner(id.toString(), getLocalizedText(null, "INSTITUTION_NAME"));
    }

    private boolean flag(String f) { return Boolean.TRUE.equals(values.get("FLAG_" + f)); }

    public boolean isFlagC() { return flag("C"); }
    public boolean isFlagE() { return flag("E"); }
    public boolean isFlagG() { return flag("G"); }
    public boolean isFlagH() { return flag("H"); }
    public boolean isFlagI() { return flag("I"); }
    public boolean isFlagJ() { return flag("J"); }
    public boolean isFlagK() { return flag("K"); }
    public boolean isFlagL() { return flag("L"); }
    public boolean isFlagN() { return flag("N"); }
    public boolean isFlagO() { return flag("O"); }

    @Override
    public String toString() { return "Instrument" + values; }
}
