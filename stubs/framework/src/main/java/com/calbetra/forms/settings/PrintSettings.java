/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.settings;

/** Print settings (implemented by the print dialog). */
public interface PrintSettings {

    /** Print scope; getKey() is the value used in UI data such as "print.dialog.form.default". */
    enum PrintEntity {
        CHECKED("checked"), FORM("form"), PAGE("page");

        private final String key;

        PrintEntity(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
