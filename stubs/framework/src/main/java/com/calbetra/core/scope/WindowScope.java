/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core.scope;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

/** Window scope for dialog controllers: the window and attributes stored for it. */
public class WindowScope {
    private final Window window;
    private final Map<String, Object> attributes = new HashMap<>();

    public WindowScope(Window window) {
        this.window = window;
    }

    public Window getWindow() {
        return window;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }
}
