/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.files;

import java.awt.Component;
import java.util.List;

/** File chooser of a document storage. */
public interface FileChooser {

    /**
     * Lets the user choose a file to open. extensions are without dot (e.g. "pdf"); null/empty allows all.
     * Returns a {@link com.calbetra.files.local.LocalFile} or null when cancelled.
     */
    Object showOpenDialog(Component parent, String title, List<String> extensions, FileLocation start);
}
