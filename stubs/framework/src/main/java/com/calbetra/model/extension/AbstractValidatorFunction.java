/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.extension;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.logging.Loggable;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ValueNode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** Field validator named in the meta model; runs before a USER value is stored (ConstraintsException = refused). */
@SuppressWarnings("rawtypes")
public abstract class AbstractValidatorFunction implements Loggable {
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private Function<String, String> texts = k -> null;

    public abstract void validate(ValueNode node, ModelData data, DataContext ctx, Object newValue) throws ConstraintsException;

    public void setParameters(Map<String, String> params) { parameters.clear(); if (params != null) parameters.putAll(params); }

    /** Source of the meta-model texts (set by the loader). */
    public void setTexts(Function<String, String> texts) { if (texts != null) this.texts = texts; }

    /** Message for a key: parameter {@code key}, else meta-model text {@code key}, else the key. */
    public String getErrorMessage(String key) {
        String p = parameters.get(key);
        if (p != null) return p;
        String t = texts.apply(key);
        return t != null ? t : key;
    }

    /** Description for a key: parameter/text {@code key + ".description"}, else null. */
    public String getErrorDescription(String key) {
        String k = key + ".description";
        String p = parameters.get(k);
        return p != null ? p : texts.apply(k);
    }
}
