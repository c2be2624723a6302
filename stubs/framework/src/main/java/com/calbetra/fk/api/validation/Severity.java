/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.validation;

/** Message severity. */
public enum Severity { ERROR, DIALOG_ERROR, WARNING, INFO }
