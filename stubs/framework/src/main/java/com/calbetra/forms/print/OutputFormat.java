/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.print;

import java.io.File;
import java.util.Locale;

/** Output/file formats. */
public enum OutputFormat {
    PDF(".pdf", "application/pdf");

    private final String extension;
    private final String mimeType;

    OutputFormat(String extension, String mimeType) {
        this.extension = extension;
        this.mimeType = mimeType;
    }

    /** The file extension with its dot, e.g. ".pdf". */
    public String getExtension() {
        return extension;
    }

    public boolean matches(File file) {
        return file != null && file.getName().toLowerCase(Locale.ROOT).endsWith(extension);
    }
}
