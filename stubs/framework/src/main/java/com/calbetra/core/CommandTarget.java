/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import java.awt.Component;
import java.awt.Window;
import java.util.LinkedHashMap;
import java.util.Map;

/** Anything that receives string commands (frames, dialogs, panels). */
public interface CommandTarget {

    void handleAction(Component source, String command, CommandType params);

    ActionHandler getActionHandler(String command);

    Window getOwner();

    /** Named parameters of one command. */
    public static class CommandType {
        private final Map<String, Object> params = new LinkedHashMap<>();

        public CommandType() {
        }

        public CommandType put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Object get(String key) {
            return params.get(key);
        }

        @Override
        public String toString() {
            return "CommandType" + params;
        }
    }
}
