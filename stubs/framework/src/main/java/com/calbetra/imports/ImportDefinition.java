/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.imports;

import com.calbetra.importers.jaxb.ImportableExtensionNode;

import java.util.ArrayList;
import java.util.List;

/**
 * One import source of a declaration version (e.g. the eCH file of the same year): the accepted file
 * extensions and the field mappings applied by {@link com.calbetra.imports.xpath.XPathImporter}.
 */
public class ImportDefinition {
    private final String key;
    private final List<ImportableExtensionNode> extensions = new ArrayList<>();
    private final List<ImportMapping> mappings = new ArrayList<>();
    private final List<String> afterImportActions = new ArrayList<>();

    public ImportDefinition(String key) { this.key = key; }

    public String getKey() { return key; }

    public List<ImportableExtensionNode> getImportableExtensionNodes() { return extensions; }

    public ImportDefinition addExtension(String extension) {
        extensions.add(new ImportableExtensionNode(extension));
        return this;
    }

    public List<ImportMapping> getMappings() { return mappings; }

    public ImportDefinition addMapping(ImportMapping mapping) {
        mappings.add(mapping);
        return this;
    }

    /** Ids of the named form actions run after an import through this definition. */
    public List<String> getAfterImportActions() { return afterImportActions; }
}
