/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.update;

import java.util.ArrayList;
import java.util.List;

/** Token passed with every write; collects the follow-up names (alerts) of change handlers. */
public class UpdateContext {
    private final List<String> followUps = new ArrayList<>();
    private int depth;

    public UpdateContext() { }

    public void addFollowUp(String name) { if (name != null) followUps.add(name); }

    /** Nesting depth of change propagation (guards against endless handler loops). */
    public int enter() { return ++depth; }

    public void leave() { depth--; }
}
