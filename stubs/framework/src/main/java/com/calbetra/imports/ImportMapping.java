/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.imports;

import com.calbetra.imports.xpath.customimporters.ICustomImporter;
import com.calbetra.importsexports.adapters.IValueAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One mapping of an import definition. A value mapping writes the result of {@code xpath} (relative to
 * the current XML node) into node {@code target}; a table mapping (with children) appends one row of
 * table {@code target} per node selected by {@code xpath} and applies the children inside it. A previous-year
 * mapping writes into the declaration's previous-year values (ValueStore#getImportedValues) instead.
 */
public class ImportMapping {
    private final String target;
    private final String xpath;
    private IValueAdapter adapter;
    private String format;
    private ICustomImporter customImporter;
    private boolean previousYear;
    private final Map<String, String> params = new HashMap<>();
    private final List<ImportMapping> children = new ArrayList<>();

    public ImportMapping(String target, String xpath) {
        this.target = target;
        this.xpath = xpath;
    }

    public String getTarget() { return target; }
    public String getXpath() { return xpath; }
    public IValueAdapter getAdapter() { return adapter; }
    public ImportMapping setAdapter(IValueAdapter adapter) { this.adapter = adapter; return this; }
    public String getFormat() { return format; }
    public ImportMapping setFormat(String format) { this.format = format; return this; }
    public ICustomImporter getCustomImporter() { return customImporter; }
    public ImportMapping setCustomImporter(ICustomImporter importer) { this.customImporter = importer; return this; }
    public Map<String, String> getParams() { return params; }
    public ImportMapping putParam(String name, String value) { params.put(name, value); return this; }
    public List<ImportMapping> getChildren() { return children; }
    public ImportMapping addChild(ImportMapping child) { children.add(child); return this; }
    public boolean isTable() { return !children.isEmpty(); }
    /** True: the value (or the rows of the table) goes into the declaration's previous-year values. */
    public boolean isPreviousYear() { return previousYear; }
    public ImportMapping setPreviousYear(boolean previousYear) { this.previousYear = previousYear; return this; }
}
