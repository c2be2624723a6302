/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.controller;

/** Controller of a dialog. */
public interface Controller {
}
