/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import com.calbetra.core.CommandTarget.CommandType;

import java.awt.Component;

/** One command of an enum handler set; ActionDispatcher asks each handler in turn. */
public interface ActionHandler {

    boolean matches(String command, CommandTarget target);

    String getActionCommand();

    /** Runs the command on the target; false means "not handled here". */
    <T extends CommandTarget> boolean dispatch(T target, Component source, String command, CommandType type);
}
