/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.controller;

/** Decodes an e-tax-statement PDF and runs the adapter. */
public interface TaxStatementController extends ServiceController {
    void setTaxStatementPdf(byte[] pdf);
}
