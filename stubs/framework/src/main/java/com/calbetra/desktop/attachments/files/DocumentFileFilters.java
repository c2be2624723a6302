/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.files;

import com.calbetra.desktop.attachments.validation.AttachmentFileFilter;
import com.calbetra.fk.impl.model.DataModel;

import java.io.FileFilter;
import java.util.Locale;

public class DocumentFileFilters {
    private DocumentFileFilters() {
    }

    /** The filter for the documents that count as attachments of the declaration. */
    public static FileFilter create(DataModel model, Locale locale) {
        return new AttachmentFileFilter();
    }
}
