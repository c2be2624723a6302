/*
 * Entry list for the import dialog, holding the import documents found directly in one directory.
 * Each reload clears the entries, scans the directory through the optional extension filter, and
 * keeps only documents whose pid, person or display name contain the search text. It then drops
 * entries whose paths match except for their last nine characters and sorts the rest by pid.
 * setImportableExtensions and setSearchText both trigger a reload; the tax year is only stored.
 */
package com.calbetra.arnp2022.desktop.dialog.imports;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.documents.DocumentImporter;
import com.calbetra.documents.ImportDocument;
import com.calbetra.filter.ExtensionFileFilter;
import com.calbetra.forms.casemanager.FileEntryList;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Liste mit den Elementen eines Import-Verzeichnisses. Dabei wird die Liste ggf. über eine Suche weiter eingeschränkt.
 */
public class ImportFileList extends FileEntryList {

    /**
     * Attribute keys read from each ImportDocument; the constructor registers them as column keys
     * in display order.
     */
    public static final String PID = "pid";

    public static final String PERSON = "person";

    public static final String FILE_NAME = "display-name";

    public static final String DOC_TYPE = "doctype";

    public static final String FILE_PATH = "display-path";

    private static final String extensionFilterName = "importable extensions";
    /**
     * Null until setImportableExtensions runs; File.list with a null filter accepts every name, so
     * all files are read.
     */
    private ExtensionFileFilter extensionFilter;

    /**
     * Only these three attributes are searched; doctype and display path are not.
     */
    private static final String[] searchKeys = {PID, PERSON, FILE_NAME};
    private String searchText;

    private int taxYear = 0;

    public ImportFileList(boolean useImportPath) {
        super(useImportPath);
        columnKeys = new ArrayList<String>();
        columnKeys.add(PID);
        columnKeys.add(PERSON);
        columnKeys.add(FILE_NAME);
        columnKeys.add(DOC_TYPE);
        columnKeys.add(FILE_PATH);
    }

    public void reload() {
        m_entries.clear();
        File source = getDirectory();
        // Entries are read through the application's DOCUMENT_IMPORT plugin, which must be a
        // DocumentImporter.
        DocumentImporter importer = (DocumentImporter) IFDefaultApplication.getInstance().getPlugin("DOCUMENT_IMPORT");
        scanDirectory(source, importer);
        // Duplicates are removed before sorting, so among paths that match this way the one the
        // directory listed first is kept.
        removeDuplicates();
        sortBy(PID);
    }

    private void scanDirectory(File dir, DocumentImporter importer) {
        // File.list returns null when the path is not a readable directory, and the list then
        // stays empty; subdirectories are skipped, not entered.
        String[] list = dir.list(extensionFilter);

        if (list != null) {
            for (String fileName : list) {
                File file = new File(dir, fileName);
                if (!file.isDirectory()) {
                    ImportDocument entry = importer.readEntry(file);
                    if (matchesSearch(entry)) {
                        m_entries.add(entry);
                    }
                }
            }
        }
    }

    // Einträge, deren Pfade ohne die letzten 9 Zeichen gleich sind, werden nur einmal übernommen.
    private void removeDuplicates() {
        List<ImportDocument> entries_ = new LinkedList<>();
        for (int i = 0; i < m_entries.size(); i++) {
            ImportDocument entry = (ImportDocument) m_entries.get(i);
            String path = entry.getPath();
            // The paths a/b/doc-000000001 and a/b/doc-000000002 differ only in their last nine
            // characters, so the second one is dropped.
            path = path.substring(0, path.length() - 9);
            Boolean add = true;
            for (int j = 0; j < entries_.size(); j++) {
                ImportDocument entry_ = entries_.get(j);
                String path_ = entry_.getPath();
                path_ = path_.substring(0, path_.length() - 9);
                if (path.equals(path_)) {
                    add = false;
                    break;
                }
            }
            if (add) {
                entries_.add(entry);
            }
        }
        if (entries_.size() > 0) {
            m_entries = entries_;
        }
    }

    public void setImportableExtensions(List<String> list) {
        extensionFilter = new ExtensionFileFilter(extensionFilterName, list);
        reload();
    }

    public void setSearchText(String text) {
        searchText = text;
        reload();
    }

    private boolean matchesSearch(ImportDocument entry) {
        // Null or empty search text lets every entry through. Matching is a case-insensitive
        // substring test and non-String attributes are skipped, so ann matches a person value of
        // Anna.
        if (searchText == null || searchText.isEmpty()) return true;
        for (String key : searchKeys) {
            Object data = entry.getAttribute(key);
            if (data instanceof String) {
                String value = (String) data;
                if (value.toLowerCase().contains(searchText.toLowerCase())) return true;
            }
        }
        return false;
    }

    public void setTaxYear(int year) {
        this.taxYear = year;
    }
}
