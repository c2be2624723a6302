/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.validation;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Accepts only the file types the e-filing service takes (by extension). */
public class FileTypeValidator implements AttachmentValidator {
    /** Accepted extensions (lower case, no dot) and their MIME types. */
    public static final Map<String, String> MIME_TYPES;

    static {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("pdf", "application/pdf");
        m.put("jpg", "image/jpeg");
        m.put("jpeg", "image/jpeg");
        m.put("png", "image/png");
        m.put("tif", "image/tiff");
        m.put("tiff", "image/tiff");
        MIME_TYPES = Collections.unmodifiableMap(m);
    }

    public static String extensionOf(File file) {
        String n = file.getName();
        int dot = n.lastIndexOf('.');
        return dot < 0 ? "" : n.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isAccepted(File file) {
        return file != null && MIME_TYPES.containsKey(extensionOf(file));
    }

    @Override
    public ValidationStatus validate(File... files) {
        if (files != null) {
            for (File f : files) {
                if (!isAccepted(f)) {
                    return ValidationStatus.INVALID_FILE_TYPE;
                }
            }
        }
        return ValidationStatus.OK;
    }
}
