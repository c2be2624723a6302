/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import com.calbetra.data.DataScope;
import com.calbetra.data.ResourceData;
import com.calbetra.fk.impl.resource.Tables;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/** Null-safe string and collection helpers. */
public final class NameMatcher {

    private NameMatcher() {
    }

    /** Null-safe equality. */
    public static boolean matches(String a, String b) {
        return Objects.equals(a, b);
    }

    /** True when the value (as text) differs from the name. */
    public static boolean differs(String name, Object value) {
        return !Objects.equals(name, value == null ? null : value.toString());
    }

    /** Union of two sets; null when both are null. */
    public static Set<String> merge(Set<String> a, Set<String> b) {
        if (a == null && b == null) {
            return null;
        }
        Set<String> result = new LinkedHashSet<>();
        if (a != null) {
            result.addAll(a);
        }
        if (b != null) {
            result.addAll(b);
        }
        return result;
    }

    /** The data of a page resource (fk.impl.resource.Tables) for a scope; null without a resource. */
    public static ResourceData lookup(Object resource, DataScope scope) {
        return resource instanceof Tables t ? new ResourceData(t.getName(), scope) : null;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
