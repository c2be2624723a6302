/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.onlinedb;

/** Checked failure reaching the online ICTax securities service. */
public class ICTaxConnectionException extends Exception {
}
