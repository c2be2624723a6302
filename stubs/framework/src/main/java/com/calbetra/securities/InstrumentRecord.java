/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

import java.util.Map;

/** Raw, writable database record of an instrument. */
public interface InstrumentRecord extends Instrument {
    void setValue(String name, Object value);

    Map<String, Object> getValueMap();
}
