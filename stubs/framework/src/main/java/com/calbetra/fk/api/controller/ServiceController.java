/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.controller;

/** Controller created by a dialog controller. */
public interface ServiceController {
    /** Label key → value of what the dialog is about to do (an import summary); empty by default. */
    default java.util.Map<String, Object> getSummary() {
        return java.util.Map.of();
    }
}
