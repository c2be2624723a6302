/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.fk.impl.format;

public enum StandardDataFormat {
}
