/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.controller;

/** Controller reporting whether its dialog was cancelled. */
public interface ResultController extends DialogController {
    boolean isCancelled();
}
