/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.util;

import com.calbetra.desktop.attachments.category.AttachmentCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The attachment files found on disk, per category, with their total size. */
public class AttachmentSummary {
    private final List<File> files = new ArrayList<>();
    private final Map<AttachmentCategory, List<File>> byCategory = new LinkedHashMap<>();

    void add(AttachmentCategory category, File file) {
        files.add(file);
        byCategory.computeIfAbsent(category, c -> new ArrayList<>()).add(file);
    }

    /** All files (a modifiable copy). */
    public List<File> getFiles() {
        return new ArrayList<>(files);
    }

    public long getTotalSize() {
        long sum = 0;
        for (File f : files) {
            sum += f.length();
        }
        return sum;
    }
}
