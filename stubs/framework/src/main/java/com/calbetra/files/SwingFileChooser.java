/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.files;

import com.calbetra.files.local.LocalFile;
import com.calbetra.message.DialogHook;

import java.awt.Component;
import java.io.File;
import java.util.List;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/** JFileChooser-based FileChooser (see DialogHook for tests and headless runs). */
public class SwingFileChooser implements FileChooser {

    @Override
    public Object showOpenDialog(Component parent, String title, List<String> extensions, FileLocation start) {
        File chosen;
        if (!DialogHook.isInteractive()) {
            Object a = DialogHook.answer(DialogHook.FILE_OPEN, title, start, extensions == null ? null : extensions.toArray(), null);
            chosen = a instanceof File ? (File) a : null;
        } else {
            JFileChooser chooser = new JFileChooser(start == null ? null : start.getFile());
            chooser.setDialogTitle(title);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (extensions != null && !extensions.isEmpty()) {
                String[] exts = extensions.stream().map(e -> e.startsWith(".") ? e.substring(1) : e).toArray(String[]::new);
                chooser.setFileFilter(new FileNameExtensionFilter(String.join(", ", exts), exts));
            }
            chosen = chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        }
        return chosen == null ? null : new LocalFile(chosen);
    }
}
