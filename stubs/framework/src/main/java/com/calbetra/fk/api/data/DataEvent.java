/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

/** fk data-change event passed to widgets (update hook). */
public interface DataEvent {
}
