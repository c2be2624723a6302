/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.db;

import com.calbetra.logging.Loggable;
import com.calbetra.securities.DBException;
import com.calbetra.securities.DefaultInstrumentRecord;
import com.calbetra.securities.DefaultPaymentRecord;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.InstrumentRecord;
import com.calbetra.securities.SearchDescription;
import com.calbetra.securities.SearchResult;
import com.calbetra.securities.SecurityCodes;
import com.calbetra.securities.SecurityNote;
import com.calbetra.securities.data.CurrencyInfo;
import com.calbetra.securities.rates.ExchangeRate;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offline securities database of one tax year, held in memory. Data comes from a JSON file (see
 * {@link #fromJson}); {@link #forYear} looks for the file given by system property
 * {@code securities.db.<year>}, else the classpath resource {@code /securities/securities-<year>.json}.
 */
public class SecuritiesDB implements ISecuritiesDB, Loggable {
    private static final Set<String> DATE_ATTRIBUTES = Set.of("ISSUE_DATE", "REDEMPTION_DATE", "EX_DATE",
            "PAYMENT_DATE", "EFFECTIVE_DATE", "EFFECTIVE_DATE_TO");
    private static final Map<Integer, SecuritiesDB> CACHE = new ConcurrentHashMap<>();

    private final int taxYear;
    private final Map<String, CurrencyInfo> currencies = new LinkedHashMap<>();
    private final Map<String, ExchangeRate> endOfYearRates = new LinkedHashMap<>();
    private final Map<String, ExchangeRate> middleOfYearRates = new LinkedHashMap<>();
    private final Map<String, DefaultInstrumentRecord> instruments = new LinkedHashMap<>();

    public SecuritiesDB(int taxYear) { this.taxYear = taxYear; }

    /** The offline DB of a year, loaded once; null if no data exists for the year. */
    public static SecuritiesDB forYear(int year) {
        SecuritiesDB db = CACHE.get(year);
        if (db == null) {
            db = load(year);
            if (db != null) {
                CACHE.put(year, db);
            }
        }
        return db;
    }

    private static SecuritiesDB load(int year) {
        String file = System.getProperty("securities.db." + year);
        try {
            if (file != null) {
                return fromJson(new JSONObject(Files.readString(Paths.get(file), StandardCharsets.UTF_8)), year);
            }
            try (InputStream in = SecuritiesDB.class.getResourceAsStream("/securities/securities-" + year + ".json")) {
                if (in == null) {
                    org.slf4j.LoggerFactory.getLogger(SecuritiesDB.class).warn("No securities data for tax year {}", year);
                    return null;
                }
                return fromJson(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)), year);
            }
        } catch (IOException | JSONException | DBException e) {
            org.slf4j.LoggerFactory.getLogger(SecuritiesDB.class).error("Securities data for {} unreadable", year, e);
            return null;
        }
    }

    /**
     * Layout: {"currencies":[{"code","name","additionalText","basis","endOfYear","middleOfYear"}],
     * "instruments":[{attribute:value ..., "KIND":"SHARE_COMMON", "payments":[{attribute:value}],
     * "notes":[{attribute:value}]}]}. Dates are "yyyy-MM-dd" and become java.util.Date.
     */
    public static SecuritiesDB fromJson(JSONObject json, int year) throws DBException {
        SecuritiesDB db = new SecuritiesDB(json.optInt("taxYear", year));
        try {
            JSONArray ccy = json.optJSONArray("currencies");
            for (int i = 0; ccy != null && i < ccy.length(); i++) {
                JSONObject c = ccy.getJSONObject(i);
                String code = c.getString("code");
                Number basis = c.optNumber("basis", 1);
                db.addCurrency(new CurrencyInfo(code, c.optString("name", code), c.optString("additionalText", null)),
                        c.has("endOfYear") ? new ExchangeRate(code, number(c.get("endOfYear")), basis) : null,
                        c.has("middleOfYear") ? new ExchangeRate(code, number(c.get("middleOfYear")), basis) : null);
            }
            JSONArray ins = json.optJSONArray("instruments");
            for (int i = 0; ins != null && i < ins.length(); i++) {
                JSONObject o = ins.getJSONObject(i);
                DefaultInstrumentRecord r = new DefaultInstrumentRecord();
                for (String k : o.keySet()) {
                    if (!k.equals("payments") && !k.equals("notes")) {
                        r.setValue(k, convert(k, o.get(k)));
                    }
                }
                JSONArray pay = o.optJSONArray("payments");
                for (int j = 0; pay != null && j < pay.length(); j++) {
                    r.getEntries().add(record(pay.getJSONObject(j)));
                }
                JSONArray notes = o.optJSONArray("notes");
                for (int j = 0; notes != null && j < notes.length(); j++) {
                    r.getDetails().add(record(notes.getJSONObject(j)));
                }
                db.addInstrument(r);
            }
        } catch (JSONException | ParseException e) {
            throw new DBException("Invalid securities data: " + e.getMessage(), e);
        }
        return db;
    }

    private static DefaultPaymentRecord record(JSONObject o) throws ParseException {
        DefaultPaymentRecord p = new DefaultPaymentRecord();
        for (String k : o.keySet()) {
            p.setAttribute(k, convert(k, o.get(k)));
        }
        return p;
    }

    private static Object convert(String key, Object v) throws ParseException {
        if (v == JSONObject.NULL) {
            return null;
        }
        if (DATE_ATTRIBUTES.contains(key) && v instanceof String) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            f.setLenient(false);
            return f.parse((String) v);
        }
        if ("IUP".equals(key) && v instanceof Number) {
            return ((Number) v).intValue();
        }
        if ("VALORNUMBER".equals(key)) {
            return v.toString();
        }
        return v instanceof Number ? number(v) : v;
    }

    private static Number number(Object v) {
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).doubleValue();
        }
        if (v instanceof Number) {
            return (Number) v;
        }
        return Double.valueOf(v.toString());
    }

    public void addCurrency(CurrencyInfo info, ExchangeRate endOfYear, ExchangeRate middleOfYear) {
        currencies.put(info.getCode(), info);
        if (endOfYear != null) {
            endOfYearRates.put(info.getCode(), endOfYear);
        }
        if (middleOfYear != null) {
            middleOfYearRates.put(info.getCode(), middleOfYear);
        }
    }

    public void addInstrument(DefaultInstrumentRecord record) {
        Object valor = record.getAttribute("VALORNUMBER");
        if (valor == null) {
            throw new IllegalArgumentException("instrument without VALORNUMBER");
        }
        instruments.put(valor.toString(), record);
    }

    /** Currencies by code (CHF included). */
    public Map<String, CurrencyInfo> getCurrencyMap() { return Collections.unmodifiableMap(currencies); }

    public List<CurrencyInfo> getCurrencies() { return new ArrayList<>(currencies.values()); }

    public boolean isOnline() { return false; }

    public ExchangeRate getEndOfYearRate(String currency) { return rate(endOfYearRates, currency); }

    public ExchangeRate getMiddleOfYearRate(String currency) { return rate(middleOfYearRates, currency); }

    private static ExchangeRate rate(Map<String, ExchangeRate> rates, String currency) {
        if (currency == null) {
            return null;
        }
        if ("CHF".equalsIgnoreCase(currency) && !rates.containsKey("CHF")) {
            return new ExchangeRate("CHF", 1, 1);
        }
        return rates.get(currency.toUpperCase(Locale.ROOT));
    }

    public Instrument getInstrument(String valor) {
        return valor == null ? null : instruments.get(stripValor(valor));
    }

    public List<SecurityNote> getSecurityNotes(String valor) {
        DefaultInstrumentRecord r = valor == null ? null : instruments.get(stripValor(valor));
        return r == null ? new ArrayList<>() : new ArrayList<>(r.getDetails());
    }

    private static String stripValor(String valor) {
        String v = valor.trim();
        while (v.length() > 1 && v.startsWith("0")) {
            v = v.substring(1);
        }
        return v;
    }

    public SearchResult search(SearchDescription d) {
        List<InstrumentRecord> found = new ArrayList<>();
        String value = d.getSearchValue() == null ? "" : d.getSearchValue().trim();
        boolean truncated = false;
        for (DefaultInstrumentRecord r : instruments.values()) {
            if (matches(r, d, value)) {
                if (found.size() >= d.getMaxResults()) {
                    truncated = true;
                    break;
                }
                found.add(r);
            }
        }
        return new SearchResult(found, truncated);
    }

    private static boolean matches(DefaultInstrumentRecord r, SearchDescription d, String value) {
        switch (d.getSearchType()) {
            case BY_VALOR:
                return stripValor(value).equals(String.valueOf(r.getAttribute("VALORNUMBER")));
            case BY_ISIN:
                return value.equalsIgnoreCase(String.valueOf(r.getAttribute("ISIN")));
            default:
                SecurityCodes.CategoryCode cat = r.getCategory();
                if (d.getCategories() != null && (cat == null || !d.getCategories().contains(cat))) {
                    return false;
                }
                if (d.getCurrency() != null && !d.getCurrency().isBlank()
                        && !d.getCurrency().equalsIgnoreCase(String.valueOf(r.getAttribute("CURRENCY")))) {
                    return false;
                }
                if (value.isEmpty()) {
                    return true;
                }
                String needle = value.toLowerCase(Locale.ROOT);
                for (Map.Entry<String, Object> e : r.getValueMap().entrySet()) {
                    String k = e.getKey();
                    if ((k.startsWith("NAME") || k.startsWith("DESCRIPTION") || k.startsWith("INSTITUTION")
                            || k.startsWith("INSTRUMENT_IDENTIFIER") || k.equals("VALORNUMBER") || k.equals("ISIN"))
                            && e.getValue() != null && e.getValue().toString().toLowerCase(Locale.ROOT).contains(needle)) {
                        return true;
                    }
                }
                return false;
        }
    }
}
