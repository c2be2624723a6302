/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model;

/** With or without withholding tax; getValue() is the stored code. */
public interface IWithholdingTaxMode extends ValueOption {
}
