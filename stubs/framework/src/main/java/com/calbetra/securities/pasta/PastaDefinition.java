/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.pasta;

/** Payment ("pasta") definition of the price list. */
public class PastaDefinition {
    /** Kind of payment definition. */
    public enum PastaType { }
}
