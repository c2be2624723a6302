/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

/** Path of a node: its id in a row. */
public interface DataPath extends ItemChange {
}
