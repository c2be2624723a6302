/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.pdf;

/** Standard PDF templates. */
public enum StandardPdfTemplate implements PdfTemplate {
    MAIN;
}
