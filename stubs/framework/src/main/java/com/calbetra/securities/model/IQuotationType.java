/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model;

/** Quotation of a security in the model (face value / quantity). */
public interface IQuotationType {
}
