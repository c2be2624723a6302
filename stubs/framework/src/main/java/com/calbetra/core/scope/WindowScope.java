/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core.scope;

import java.awt.Window;

/** Window scope for dialog controllers: the window they work in. */
public class WindowScope {
    private final Window window;

    public WindowScope(Window window) {
        this.window = window;
    }
}
