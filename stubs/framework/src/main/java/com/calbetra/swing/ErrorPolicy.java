/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** How a panel treats action errors. */
public enum ErrorPolicy {
    REPORT, REPORT_AND_DELEGATE
}
