/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Static file operations on attachments. */
public final class AttachmentFiles {
    private AttachmentFiles() {
    }

    /** Copies {@code source} to {@code target} (keeping its date); an existing target is replaced only when {@code overwrite}. */
    public static void copy(File source, File target, boolean overwrite) throws IOException {
        File dir = target.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
        if (overwrite) {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        } else {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        }
    }

    /** Deletes a file or an empty folder; true when it is gone afterwards. */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        try {
            Files.deleteIfExists(file.toPath());
        } catch (IOException e) {
            return false;
        }
        return !file.exists();
    }

    /** True when the file can be opened for writing and is not locked by another process. */
    public static boolean isAccessible(File file) {
        if (file == null || !file.isFile() || !file.canWrite()) {
            return false;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); FileChannel ch = raf.getChannel()) {
            FileLock lock = ch.tryLock();
            if (lock == null) {
                return false;
            }
            lock.release();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
