/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model;

/** An option whose stored model value is {@link #getValue()}. */
public interface ValueOption {
    Object getValue();
}
