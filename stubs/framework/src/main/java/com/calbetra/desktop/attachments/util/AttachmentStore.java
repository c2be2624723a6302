/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.util;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.DataScope;
import com.calbetra.desktop.attachments.category.AttachmentCategory;
import com.calbetra.desktop.attachments.source.AttachmentSource;
import com.calbetra.desktop.attachments.validation.AttachmentFileFilter;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.ValueNode;
import com.calbetra.swing.FormPanel;
import com.calbetra.update.UpdateContext;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static attachment helpers: values kept in the declaration (folder, tickets, counters), folder
 * listings and sizes, safe path resolution and the last folder used in the file chooser.
 * A value is written to the model node of that id; when the model has no such node it is kept
 * in memory for that model instead.
 */
public final class AttachmentStore {
    /** Model node holding the attachment root folder of a declaration. */
    public static final String ATTACHMENT_FOLDER_ID = "attachmentFolder";
    /** Application preference holding the last folder used to add attachments. */
    public static final String LAST_PATH_PREFERENCE = "annexpath";

    private static final Logger LOG = LoggerFactory.getLogger(AttachmentStore.class);
    private static final Map<Object, Map<String, Object>> LOCAL_VALUES = new WeakHashMap<>();
    private static final Map<FormPanel, String> LAST_PATHS = new WeakHashMap<>();

    private AttachmentStore() {
    }

    // ---- values in the declaration

    public static void put(String id, Object value, DataModel model) {
        setModelValue(id, value, model);
    }

    public static void storeValue(String id, Object value, DataModel model) {
        setModelValue(id, value, model);
    }

    public static void setModelValue(String id, Object value, DataModel model) {
        if (model == null) {
            return;
        }
        try {
            if (model.getNodeTree().getNode(id) != null) {
                model.getNodeTree().updateValue(model.getSession(), DataScope.GLOBAL, id, value, new UpdateContext(),
                        ValueNode.ChangeSource.INTERNAL);
                synchronized (LOCAL_VALUES) {
                    Map<String, Object> local = LOCAL_VALUES.get(model);
                    if (local != null) {
                        local.remove(id);
                    }
                }
                return;
            }
        } catch (Exception e) {
            LOG.warn("Could not write {} into the model, keeping it in memory", id, e);
        }
        synchronized (LOCAL_VALUES) {
            LOCAL_VALUES.computeIfAbsent(model, k -> new HashMap<>()).put(id, value);
        }
    }

    public static Object getModelValue(String id, DataModel model) {
        if (model == null) {
            return null;
        }
        synchronized (LOCAL_VALUES) {
            Map<String, Object> local = LOCAL_VALUES.get(model);
            if (local != null && local.containsKey(id)) {
                return local.get(id);
            }
        }
        try {
            if (model.getNodeTree().getNode(id) != null) {
                return model.getNodeTree().getValue(model.getSession(), DataScope.GLOBAL, id);
            }
        } catch (Exception e) {
            LOG.warn("Could not read {} from the model", id, e);
        }
        return null;
    }

    public static String getKey(String id, DataModel model) {
        Object v = getModelValue(id, model);
        return v == null ? null : v.toString();
    }

    public static void putKey(String id, String key, DataModel model) {
        setModelValue(id, key, model);
    }

    /** The stored folder; for a declaration closed unsaved after it was made, the one the user settings remember (stored again). */
    public static String folderOf(DataModel model) {
        String folder = getKey(ATTACHMENT_FOLDER_ID, model);
        if (folder == null && model != null) {
            folder = IFDefaultApplication.getInstance().getPreference(ATTACHMENT_FOLDER_ID + "." + model.getInstanceKey());
            if (folder != null) {
                setFolder(new File(folder), model);
            }
        }
        return folder;
    }

    /** Stores the folder without marking the declaration changed, and remembers it in the user settings. */
    public static void setFolder(File folder, DataModel model) {
        String path = folder == null ? null : folder.getAbsolutePath();
        boolean modified = model != null && model.isModified();
        setModelValue(ATTACHMENT_FOLDER_ID, path, model);
        if (model != null) {
            model.setModified(modified);
            IFDefaultApplication.getInstance().setPreference(ATTACHMENT_FOLDER_ID + "." + model.getInstanceKey(), path);
        }
    }

    // ---- filters and listings

    public static FileFilter createFileFilter(FormInstance context, Locale locale) {
        return new AttachmentFileFilter();
    }

    public static FileFilter filterFor(DataModel model, Locale locale) {
        return new AttachmentFileFilter();
    }

    /** Files of every category folder below {@code root} that pass {@code filter}. */
    public static AttachmentSummary load(List<? extends AttachmentCategory> categories, File root, FileFilter filter,
            FormInstance context, Locale locale) {
        AttachmentSummary summary = new AttachmentSummary();
        if (root == null || categories == null) {
            return summary;
        }
        for (AttachmentCategory category : categories) {
            String name = AttachmentFolders.getFolderName(category, context == null ? null : context.getMessages(), locale);
            File[] files = (name == null ? root : new File(root, name)).listFiles(filter);
            if (files != null) {
                for (File f : files) {
                    summary.add(category, f);
                }
            }
        }
        return summary;
    }

    public static AttachmentSummary gatherAttachments(List<? extends AttachmentCategory> categories, AttachmentSource root,
            FileFilter filter, FormInstance context, Locale locale) {
        return load(categories, root == null ? null : root.getDirectory(), filter, context, locale);
    }

    // ---- paths

    /** {@code dir/name}, where only the last name element of {@code name} is used (no escaping the folder). */
    public static Path resolve(String dir, String name) {
        Path file = Paths.get(name).getFileName();
        if (file == null || "..".equals(file.toString())) {
            throw new IllegalArgumentException("Not a file name: " + name);
        }
        return Paths.get(dir).resolve(file);
    }

    public static Path resolvePath(String dir, String name) {
        return resolve(dir, name);
    }

    public static String getLastPath(FormPanel panel) {
        synchronized (LAST_PATHS) {
            String p = LAST_PATHS.get(panel);
            if (p != null) {
                return p;
            }
        }
        try {
            Object p = IFDefaultApplication.getInstance().getPreference(LAST_PATH_PREFERENCE);
            return p == null ? null : p.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Remembers the folder of {@code file} (or {@code file} itself when it is a folder). */
    public static void setLastPath(File file, FormPanel panel) {
        if (file == null) {
            return;
        }
        File dir = file.isDirectory() ? file : file.getAbsoluteFile().getParentFile();
        synchronized (LAST_PATHS) {
            LAST_PATHS.put(panel, dir.getAbsolutePath());
        }
    }
}
