/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.event;

/** Listener on form events; the project's implementers use no members. */
public interface FormEventListener {
}
