/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/** Enumerates the children of a container (depth first when deep). */
public class ComponentEnumeration implements Enumeration<Component> {
    private final Deque<Component> pending = new ArrayDeque<>();
    private final boolean deep;

    public ComponentEnumeration(Container root, boolean deep) {
        this.deep = deep;
        pushChildren(root);
    }

    private void pushChildren(Container c) {
        Component[] children = c.getComponents();
        for (int i = children.length - 1; i >= 0; i--) {
            pending.push(children[i]);
        }
    }

    @Override
    public boolean hasMoreElements() {
        return !pending.isEmpty();
    }

    @Override
    public Component nextElement() {
        if (pending.isEmpty()) {
            throw new NoSuchElementException();
        }
        Component c = pending.pop();
        if (deep && c instanceof Container) {
            pushChildren((Container) c);
        }
        return c;
    }
}
