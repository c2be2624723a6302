/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model;

/** Descriptor of a securities list model (placeholder member of the key models). */
public interface ModelDescriptor {
}
