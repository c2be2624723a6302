/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.casemanager;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.documents.DocumentImporter;
import com.calbetra.documents.ImportDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * List of case files (ImportDocument entries) of the case folder or, with useImportPath, of the import folder;
 * columns are keyed by entry attribute. The list is loaded by {@link #reload()} (not by the constructor);
 * change listeners are told after reload() and sortBy().
 */
public class FileEntryList {
    @SuppressWarnings("rawtypes")
    protected List m_entries = new ArrayList();
    protected List<String> columnKeys = new ArrayList<>();
    private final boolean useImportPath;
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    public FileEntryList(boolean useImportPath) {
        this.useImportPath = useImportPath;
    }

    /** The import folder (setting "importpath") or the case folder. */
    public File getDirectory() {
        IFDefaultApplication app = IFDefaultApplication.getInstance();
        return useImportPath ? app.getImportFolder() : new File(app.getCaseManagerPath());
    }

    /** Reads every file of the directory through the DOCUMENT_IMPORT plugin. */
    @SuppressWarnings("unchecked")
    public void reload() {
        m_entries.clear();
        DocumentImporter importer = (DocumentImporter) IFDefaultApplication.getInstance().getPlugin("DOCUMENT_IMPORT");
        File[] files = getDirectory().listFiles(File::isFile);
        if (files != null && importer != null) {
            for (File f : files) {
                m_entries.add(importer.readEntry(f));
            }
        }
        fireChanged();
    }

    /** Sorts by the attribute (text, case-insensitive; missing values first). */
    @SuppressWarnings("unchecked")
    public void sortBy(String key) {
        Comparator<Object> c = Comparator.comparing(o -> {
            Object v = o instanceof ImportDocument ? ((ImportDocument) o).getAttribute(key) : null;
            return v == null ? "" : v.toString().toLowerCase();
        });
        m_entries.sort(c);
        fireChanged();
    }

    public ImportDocument getEntry(int index) {
        return index >= 0 && index < m_entries.size() ? (ImportDocument) m_entries.get(index) : null;
    }

    public int getEntryCount() {
        return m_entries.size();
    }

    public List<String> getColumnKeys() {
        return columnKeys;
    }

    /** Attribute of column col of entry row. */
    public Object getValueAt(int row, int col) {
        ImportDocument e = getEntry(row);
        return e == null || col < 0 || col >= columnKeys.size() ? null : e.getAttribute(columnKeys.get(col));
    }

    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    protected void fireChanged() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : listeners) {
            l.stateChanged(e);
        }
    }
}
