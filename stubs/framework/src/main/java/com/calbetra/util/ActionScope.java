/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import com.calbetra.action.ActionContext;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.scope.WindowScope;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Opens, enters and closes an ActionContext around a command; component-tree searches. */
public final class ActionScope {

    private static final ThreadLocal<Deque<ActionContext>> STACK = ThreadLocal.withInitial(ArrayDeque::new);
    private static final Map<Window, WindowScope> SCOPES = new WeakHashMap<>();

    private ActionScope() {
    }

    public static ActionContext createContext(Component source, CommandTarget target) {
        return new ActionContext(source, target);
    }

    /** A context whose target is the nearest CommandTarget ancestor of the component. */
    public static ActionContext contextFor(Component source) {
        return new ActionContext(source, findAncestor(CommandTarget.class, source));
    }

    public static void enter(ActionContext context) {
        if (context == null) {
            return;
        }
        Deque<ActionContext> stack = STACK.get();
        context.setActive(true, stack.peek());
        stack.push(context);
    }

    /** Leaves the context (and any context entered after it and not yet closed). */
    public static void close(ActionContext context) {
        if (context == null) {
            return;
        }
        Deque<ActionContext> stack = STACK.get();
        if (stack.contains(context)) {
            while (!stack.isEmpty()) {
                ActionContext top = stack.pop();
                top.setActive(false, top.getParent());
                if (top == context) {
                    break;
                }
            }
        }
        context.setActive(false, context.getParent());
    }

    /** The component itself or its nearest ancestor of the given type, or null. */
    public static <T> T findAncestor(Class<T> type, Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Window && c.getParent() == null) {
                Window owner = ((Window) c).getOwner();
                if (owner != null && type.isInstance(owner)) {
                    return type.cast(owner);
                }
            }
        }
        return null;
    }

    /** Components of the given type below the container (children only or the whole tree). */
    public static <T> List<T> findComponents(Class<T> type, Component root, boolean deep) {
        List<T> result = new ArrayList<>();
        if (root instanceof Container) {
            collect(type, (Container) root, deep, result);
        }
        return result;
    }

    private static <T> void collect(Class<T> type, Container parent, boolean deep, List<T> result) {
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
            if (deep && child instanceof Container) {
                collect(type, (Container) child, true, result);
            }
        }
    }

    /** The scope of a window (one per window, created on first use). */
    public static synchronized WindowScope getScope(Window window) {
        return SCOPES.computeIfAbsent(window, WindowScope::new);
    }
}
