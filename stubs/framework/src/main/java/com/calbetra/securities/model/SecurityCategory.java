/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model;

/** Security category of the model; getCode() is the stored code. */
public interface SecurityCategory {
    default Object getCode() { return this instanceof Enum ? ((Enum<?>) this).name() : toString(); }
}
