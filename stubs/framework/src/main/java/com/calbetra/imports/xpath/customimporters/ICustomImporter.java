/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.imports.xpath.customimporters;

public interface ICustomImporter {
}
