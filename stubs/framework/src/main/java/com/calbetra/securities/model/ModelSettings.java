/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model;

/** Settings of a securities list model (placeholder member of the key models). */
public interface ModelSettings {
}
