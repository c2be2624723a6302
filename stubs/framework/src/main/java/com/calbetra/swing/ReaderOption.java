/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** Import reader options (keys of the reader map). */
public enum ReaderOption {
}
