/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.format;

/** Export format (DataExchange.getExporter(getFormatId())). */
public interface DataFormat {
    String getFormatId();
}
