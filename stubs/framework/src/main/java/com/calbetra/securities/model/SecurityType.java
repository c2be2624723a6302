/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model;

/** Instrument type of the model (bonds, stocks ...); toString().toLowerCase() is the stored kind. */
public interface SecurityType {
}
