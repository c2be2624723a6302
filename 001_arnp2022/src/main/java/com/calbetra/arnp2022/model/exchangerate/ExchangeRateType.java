/*
 * Two exchange-rate kinds, each carrying the string key that the actions write into model nodes.
 */
package com.calbetra.arnp2022.model.exchangerate;

public enum ExchangeRateType {
    END_YEAR("endOfYear"),
    MIDDLE_YEAR("middleOfYear");

    private String key;

    ExchangeRateType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
