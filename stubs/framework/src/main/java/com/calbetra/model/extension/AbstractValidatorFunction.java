/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.model.extension;

public abstract class AbstractValidatorFunction {
}
