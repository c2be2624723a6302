/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.controller;

/** Form container controller. */
public interface FormContainer extends DialogController {
}
