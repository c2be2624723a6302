/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

/** Key of a field: node id in a row. */
public interface FieldKey extends DataPath {
}
