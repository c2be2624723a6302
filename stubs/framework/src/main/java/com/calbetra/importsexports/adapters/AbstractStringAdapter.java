/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.importsexports.adapters;

public abstract class AbstractStringAdapter {
}
