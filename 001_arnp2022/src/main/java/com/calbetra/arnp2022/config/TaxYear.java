package com.calbetra.arnp2022.config;

import java.util.ResourceBundle;

/**
 * Holds the tax year read once at class load time from the application version in the
 * config/application bundle.
 */
public class TaxYear {
    private static Integer taxYearValue = null;
    static{
        // The tax year is taken from the application version in config/application
        taxYearValue = Integer.valueOf(ResourceBundle.getBundle("config/application").getString("application.version"));
    }
    /**
     * Unboxing here throws if the static block left the value null; a missing bundle or key
     * already fails class loading.
     */
    public static final int TAX_YEAR = taxYearValue;

    public static final String TAX_YEAR_STRING = taxYearValue.toString();
    /**
     * Last digits of the year, e.g. 2022 gives "22"; a year string shorter than two characters
     * throws.
     */
    public static final String TAX_YEAR_STRING_SHORT = TAX_YEAR_STRING.substring(2);

}
