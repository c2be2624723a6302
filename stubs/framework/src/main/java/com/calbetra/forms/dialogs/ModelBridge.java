/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.dialogs;

import java.lang.reflect.Method;

/** Calls optional members of model-layer objects by name (returns null when absent or failing). */
public final class ModelBridge {
    private ModelBridge() {
    }

    public static Object call(Object target, String name, Object... args) {
        if (target == null) {
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(target, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    org.slf4j.LoggerFactory.getLogger(ModelBridge.class).debug("{}.{} failed", target.getClass(), name, e);
                }
            }
        }
        return null;
    }

    public static String text(Object o, String... getters) {
        for (String g : getters) {
            Object v = call(o, g);
            if (v != null) {
                return v.toString();
            }
        }
        return null;
    }
}
