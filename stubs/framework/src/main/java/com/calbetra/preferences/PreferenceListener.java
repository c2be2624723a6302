/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.preferences;

/** Listener on preference changes (IFDefaultApplication.addPreferenceListener). */
public interface PreferenceListener {
    void onPreferenceChanged(String categoryId, Object option);
}
