/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import java.util.prefs.Preferences;

/** Preferences by scope: the node "scopes/&lt;scope&gt;" of the user settings (the root for a null scope). */
public final class CoreServices {
    private final Object scope;

    private CoreServices(Object scope) {
        this.scope = scope;
    }

    public static CoreServices forScope(Object scope) {
        return new CoreServices(scope);
    }

    public Preferences getPreferences() {
        Preferences root = IFDefaultApplication.getInstance().getSettings();
        if (scope == null) {
            return root;
        }
        String name = scope.toString().replace('/', '_');
        if (name.length() > Preferences.MAX_NAME_LENGTH) {
            name = name.substring(0, Preferences.MAX_NAME_LENGTH);
        }
        return root.node("scopes").node(name);
    }
}
