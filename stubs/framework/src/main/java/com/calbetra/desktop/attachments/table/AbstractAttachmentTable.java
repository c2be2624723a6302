/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.table;

import com.calbetra.desktop.attachments.source.AttachmentSource;
import com.calbetra.fk.api.form.FormInstance;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the files in one attachment folder. Columns: file name, size, date (Strings)
 * and the row's action labels. {@link #reload} lists the folder again; subclasses create the
 * rows in {@link #addAttachment}.
 */
public abstract class AbstractAttachmentTable extends AbstractTableModel implements AttachmentRowListener {
    private static final long serialVersionUID = 1L;

    private final List<String> columnNames;
    private final List<?> categories;
    private final Locale locale;
    private final List<AttachmentRow> rows = new ArrayList<>();

    /** @param categories the attachment categories shown by the dialog */
    protected AbstractAttachmentTable(List<String> columnNames, List<?> categories, Locale locale) {
        this.columnNames = new ArrayList<>(columnNames);
        this.categories = categories;
        this.locale = locale == null ? Locale.getDefault() : locale;
    }

    protected abstract void addAttachment(File file, FormInstance context, AttachmentRowListener listener);

    public List<AttachmentRow> getRows() {
        return rows;
    }

    public Locale getTableLocale() {
        return locale;
    }

    /** Replaces the rows by the files of {@code folder} that pass {@code filter}, sorted by name. */
    public void reload(File folder, FormInstance context, FileFilter filter, AttachmentSource root) {
        rows.clear();
        File[] files = folder == null ? null : folder.listFiles(filter);
        if (files != null) {
            Arrays.sort(files, Comparator.comparing(f -> f.getName().toLowerCase(locale)));
            for (File f : files) {
                addAttachment(f, context, this);
            }
        }
        fireTableDataChanged();
    }

    public String getFilePath(int row) {
        return row >= 0 && row < rows.size() ? rows.get(row).getFile().getAbsolutePath() : null;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames.get(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column < 3 ? String.class : ActionLabelPanel.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int column) {
        AttachmentRow row = rows.get(rowIndex);
        File f = row.getFile();
        switch (column) {
        case 0:
            return f.getName();
        case 1:
            return formatSize(f.length());
        case 2:
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale).format(new Date(f.lastModified()));
        default:
            return row.getActions();
        }
    }

    protected String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(locale, "%.1f KB", bytes / 1024.0);
        }
        return String.format(locale, "%.1f MB", bytes / (1024.0 * 1024.0));
    }
}
