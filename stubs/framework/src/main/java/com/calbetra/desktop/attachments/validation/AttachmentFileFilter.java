/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.validation;

import java.io.File;
import java.io.FileFilter;

/** Lists the attachment files of a folder: visible regular files of an accepted type. */
public class AttachmentFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && !file.isHidden() && !file.getName().startsWith(".") && FileTypeValidator.isAccepted(file);
    }
}
