/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.format;

import com.calbetra.fk.api.format.DataFormat;

/** Standard export formats. */
public enum StandardDataFormat implements DataFormat {
    ECH("ech");

    private final String id;

    StandardDataFormat(String id) { this.id = id; }

    @Override public String getFormatId() { return id; }
}
