/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.adapter.response;

/** A UI action returned by a model action (shown by the ActionNotifier handler). */
public interface IViewAction {
}
