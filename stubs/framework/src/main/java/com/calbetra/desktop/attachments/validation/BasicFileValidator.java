/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.validation;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/** Checks that each file is a readable, non-empty regular file and not an encrypted PDF. */
public class BasicFileValidator implements AttachmentValidator {
    @Override
    public ValidationStatus validate(File... files) {
        if (files == null) {
            return ValidationStatus.OK;
        }
        for (File f : files) {
            if (f == null || !f.isFile() || !f.canRead() || f.length() == 0) {
                return ValidationStatus.FILE_NOT_READABLE;
            }
            if ("pdf".equals(FileTypeValidator.extensionOf(f))) {
                try {
                    if (isEncryptedPdf(f)) {
                        return ValidationStatus.PASSWORD_PROTECTED;
                    }
                } catch (IOException e) {
                    return ValidationStatus.FILE_NOT_READABLE;
                }
            }
        }
        return ValidationStatus.OK;
    }

    /** An encrypted PDF names an /Encrypt dictionary in its trailer (searched in the last 64 KiB and the first 4 KiB). */
    static boolean isEncryptedPdf(File f) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            long len = raf.length();
            return contains(raf, Math.max(0, len - 65536), len) || contains(raf, 0, Math.min(len, 4096));
        }
    }

    private static boolean contains(RandomAccessFile raf, long from, long to) throws IOException {
        byte[] buf = new byte[(int) (to - from)];
        raf.seek(from);
        raf.readFully(buf);
        return new String(buf, StandardCharsets.ISO_8859_1).contains("/Encrypt");
    }
}
