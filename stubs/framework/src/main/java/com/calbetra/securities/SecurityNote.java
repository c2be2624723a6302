/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

/** A dated note of an instrument (attributes PAYMENT_ID, EFFECTIVE_DATE, EFFECTIVE_DATE_TO, TEXT). */
public interface SecurityNote {
    Object getAttribute(String name);
}
