/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.declaration;

/** A declaration handed to the e-filing client. */
public interface TaxDeclaration {
    String getVersion();
}
