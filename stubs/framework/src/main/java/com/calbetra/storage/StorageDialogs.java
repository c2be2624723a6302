/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.storage;

import com.calbetra.message.DialogHook;
import com.calbetra.util.MessageDialogs;

import java.awt.Frame;
import java.io.File;
import java.util.function.Supplier;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Save/open dialogs of a storage (JFileChooser filtered on ".&lt;doctype&gt;"); see DialogHook for tests and
 * headless runs (answer: a java.io.File, or null = cancel).
 */
public class StorageDialogs {
    private final Supplier<File> defaultFolder;

    public StorageDialogs(Supplier<File> defaultFolder) {
        this.defaultFolder = defaultFolder;
    }

    /**
     * Asks where to save the document; the doc type's extension is appended when missing and an existing file
     * must be confirmed. Returns the document at the chosen path, or null when cancelled.
     */
    public StorageDocument saveDialog(Frame owner, String title, String docType, String filterId, StorageDocument doc) {
        String type = docType != null ? docType : doc == null ? null : doc.getProperty(FileStorageDocument.DOCTYPE);
        File start = doc == null || doc.getFilePath() == null ? defaultFolder.get() : new File(doc.getFilePath());
        File chosen = choose(owner, title, type, start, true);
        if (chosen == null) {
            return null;
        }
        if (type != null && !chosen.getName().toLowerCase().endsWith("." + type.toLowerCase())) {
            chosen = new File(chosen.getPath() + "." + type);
        }
        if (chosen.exists() && DialogHook.isInteractive()
                && !MessageDialogs.confirm(owner, chosen.getName() + ": " + com.calbetra.swing.Binding.text((com.calbetra.fk.api.form.FormInstance) null, "fileAlreadyExists"))) {
            return null;
        }
        FileStorageDocument result = new FileStorageDocument(chosen.getPath(), type);
        return result;
    }

    private File choose(Frame owner, String title, String type, File start, boolean save) {
        if (!DialogHook.isInteractive()) {
            Object a = DialogHook.answer(save ? DialogHook.FILE_SAVE : DialogHook.FILE_OPEN, title, start,
                    type == null ? null : new Object[] {type}, null);
            return a instanceof File ? (File) a : null;
        }
        JFileChooser chooser = new JFileChooser(start != null && start.isDirectory() ? start : start == null ? null : start.getParentFile());
        if (start != null && !start.isDirectory()) {
            chooser.setSelectedFile(start);
        }
        chooser.setDialogTitle(title);
        if (type != null) {
            chooser.setFileFilter(new FileNameExtensionFilter(type, type));
        }
        int r = save ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
        return r == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
