/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.form;

/** Validation status of a form. */
public enum ValidationStatus { OK, INFO, WARNING, ERROR }
