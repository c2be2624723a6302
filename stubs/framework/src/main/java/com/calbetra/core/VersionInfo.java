/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

/** Version info of a securities data set. */
public interface VersionInfo {
}
