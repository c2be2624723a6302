/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.documents;

import java.awt.Frame;
import java.io.File;

/** The "DOCUMENT_IMPORT" plugin: chooses and reads importable case files. */
public interface DocumentImporter {

    /** Lets the user choose a case file; null when cancelled. */
    ImportDocument chooseDocument(Frame owner);

    /** The list entry of a case file (attributes pid, person, display-name, doctype, display-path). */
    ImportDocument readEntry(File file);
}
