/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** View controller of a panel. */
public interface ViewController {
}
