/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.files;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractListModel;

/** List of the file names in a folder, sorted by name. */
public class FileListModel extends AbstractListModel<String> {
    private final File folder;
    private final FilenameFilter defaultFilter;
    private final List<String> names = new ArrayList<>();

    /** filter: a FilenameFilter or null. */
    public FileListModel(String folder, Object filter) {
        this.folder = folder == null ? null : new File(folder);
        this.defaultFilter = filter instanceof FilenameFilter ? (FilenameFilter) filter : null;
    }

    /** Reloads the names of the files (not folders) accepted by the filter. */
    public void loadFiles(FilenameFilter filter) throws IOException {
        int old = names.size();
        names.clear();
        if (old > 0) {
            fireIntervalRemoved(this, 0, old - 1);
        }
        if (folder == null || !folder.isDirectory()) {
            throw new IOException("Not a folder: " + folder);
        }
        FilenameFilter f = filter != null ? filter : defaultFilter;
        String[] list = f == null ? folder.list() : folder.list(f);
        if (list == null) {
            throw new IOException("Cannot list " + folder);
        }
        Arrays.sort(list, String.CASE_INSENSITIVE_ORDER);
        for (String name : list) {
            if (new File(folder, name).isFile()) {
                names.add(name);
            }
        }
        if (!names.isEmpty()) {
            fireIntervalAdded(this, 0, names.size() - 1);
        }
    }

    @Override
    public int getSize() {
        return names.size();
    }

    @Override
    public String getElementAt(int index) {
        return names.get(index);
    }
}
