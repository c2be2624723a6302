/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.controller;

/** Dialog controller. */
public interface DialogController extends Controller {
}
