/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.config;

import java.io.File;

/** Configuration of a session: path of its case file and the receipt file filter (the case file name). */
public class Configuration {
    private final String formsPath;

    public Configuration(String formsPath) {
        this.formsPath = formsPath;
    }

    /** Absolute path of the session's case file (its folder holds the receipts). */
    public String getFormsPath() {
        return formsPath;
    }

    /** The case file name; receipts are named after it (see the project's PdfFileFilter). */
    public String getReceiptFilter() {
        return formsPath == null ? "" : new File(formsPath).getName();
    }
}
