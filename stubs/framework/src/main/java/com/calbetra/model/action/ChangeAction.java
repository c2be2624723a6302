/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.action;

/** Result of a change function: a named follow-up (an alert/message key shown to the user). */
public class ChangeAction {
    private final String name;

    public ChangeAction(String name) { this.name = name; }

    public String getName() { return name; }

    @Override public String toString() { return "ChangeAction[" + name + "]"; }
}
