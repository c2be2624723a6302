/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.taxstatement.model.adapters;

public abstract class AbstractTaxStatementAdapter {
}
