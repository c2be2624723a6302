/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.data;

/** A currency known to the securities database. */
public class CurrencyInfo {
    private final String code;
    private final String name;
    private final String additionalText;

    public CurrencyInfo(String code, String name, String additionalText) {
        this.code = code;
        this.name = name;
        this.additionalText = additionalText;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
    public String getAdditionalText() { return additionalText; }

    @Override
    public String toString() { return code; }
}
