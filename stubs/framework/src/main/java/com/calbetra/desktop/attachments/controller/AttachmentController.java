/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.controller;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.desktop.attachments.source.AttachmentSource;
import com.calbetra.desktop.attachments.util.AttachmentStore;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.frame.FormFrame;

import java.io.File;

/**
 * The attachment root of a declaration: the folder stored in the declaration
 * ({@link AttachmentStore#folderOf}) while it exists; otherwise {@code <case file>_attachments}
 * beside the open case file (or {@code ~/Calbetra/attachments} without one), which is then stored;
 * a new declaration gets a folder of its own ({@code .1}, {@code .2} … when an earlier one exists).
 */
public class AttachmentController extends AttachmentSource {
    private final DataModel model;

    public AttachmentController(DataModel model) {
        this.model = model;
    }

    @Override
    public File getDirectory() {
        String stored = AttachmentStore.folderOf(model);
        if (stored != null && new File(stored).isDirectory()) {
            return new File(stored);
        }
        File dir = defaultDirectory();
        dir.mkdirs();
        AttachmentStore.setFolder(dir, model);
        return dir;
    }

    public File getAttachmentDirectory() {
        return getDirectory();
    }

    private static File defaultDirectory() {
        try {
            Object frame = IFDefaultApplication.getInstance().mainFrame();
            if (frame instanceof FormFrame) {
                String path = ((FormFrame) frame).getForm().getDocument().getFilePath();
                if (path != null) {
                    File doc = new File(path).getAbsoluteFile();
                    String name = doc.getName();
                    int dot = name.lastIndexOf('.');
                    String base = new File(doc.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_attachments").getPath();
                    File dir = new File(base);
                    // a new declaration never takes over the folder of an earlier unsaved one
                    for (int n = 1; name.startsWith(Session.UNSAVED) && dir.exists(); n++) {
                        dir = new File(base + "." + n);
                    }
                    return dir;
                }
            }
        } catch (RuntimeException e) {
            // no open case file: fall through
        }
        return new File(System.getProperty("user.home"), "Calbetra" + File.separator + "attachments");
    }
}
