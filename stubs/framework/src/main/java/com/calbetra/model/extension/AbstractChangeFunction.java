/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.extension;

import java.util.LinkedHashMap;
import java.util.Map;

/** Change function that keeps its parameters. */
public abstract class AbstractChangeFunction implements IChangeFunction {
    private final Map<String, String> parameters = new LinkedHashMap<>();

    @Override
    public void setParameters(Map<String, String> params) {
        parameters.clear();
        if (params != null) parameters.putAll(params);
    }

    @Override
    public boolean validateParameters(Map<String, String> params) { return true; }

    public String getParameter(String name) { return parameters.get(name); }
}
