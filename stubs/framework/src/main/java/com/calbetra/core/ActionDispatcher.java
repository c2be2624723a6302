/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import com.calbetra.core.CommandTarget.CommandType;

import java.awt.Component;

/** Runs the first matching handler of a handler array. */
public final class ActionDispatcher {

    private ActionDispatcher() {
    }

    /** True when a handler matched the command and handled it. */
    public static boolean dispatch(CommandTarget target, ActionHandler[] handlers, Component source,
            String command, CommandType type) {
        if (handlers == null || command == null) {
            return false;
        }
        for (ActionHandler handler : handlers) {
            if (handler != null && handler.matches(command, target)
                    && handler.dispatch(target, source, command, type)) {
                return true;
            }
        }
        return false;
    }

    /** First handler matching the command, or null. */
    public static ActionHandler findHandler(CommandTarget target, ActionHandler[] handlers, String command) {
        if (handlers != null && command != null) {
            for (ActionHandler handler : handlers) {
                if (handler != null && handler.matches(command, target)) {
                    return handler;
                }
            }
        }
        return null;
    }

    /** Same as {@link #findHandler} (three-argument form used by some dialogs). */
    public static ActionHandler dispatch(CommandTarget target, ActionHandler[] handlers, String command) {
        return findHandler(target, handlers, command);
    }

    /** A CommandType holding one entry. */
    public static CommandType createParameter(String key, Object value) {
        return new CommandType().put(key, value);
    }
}
