/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import com.calbetra.config.Configuration;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.status.FormStatus;
import com.calbetra.i18n.Messages;
import com.calbetra.message.DialogHook;
import com.calbetra.model.Node;
import com.calbetra.model.ValueNode;
import com.calbetra.storage.DocumentStoragePlugin;
import com.calbetra.storage.FileStorageDocument;
import com.calbetra.storage.StorageDocument;
import com.calbetra.util.MessageDialogs;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The session of one case (declaration): its meta-model version, its DataModel and its case file.
 * It is the form status (submitted/editable) and the form document (modified, save, save as) of the case.
 */
public class Session extends FormStatus implements com.calbetra.forms.control.FormDocument {
    private static final Logger LOG = LoggerFactory.getLogger(Session.class);
    public static final String READ_ONLY_ID = "readOnly";
    /** Dialog id of the meta model's actions on the declaration file itself (event save: before it is written). */
    public static final String DOCUMENT_ACTIONS = "document";

    private final String version;
    private final DataModel model;
    private StorageDocument document;

    /** Name prefix of the temporary path of a new, never saved declaration (the attachment code expects it). */
    public static final String UNSAVED = "_UNSAVED_";

    /** document: the case file, or null for a new declaration (temporary path {@value #UNSAVED}.&lt;default name&gt; in the case folder). */
    public Session(String version, DataModel model, StorageDocument document) {
        this.version = version;
        this.model = model;
        this.document = document != null ? document : new FileStorageDocument(new File(
                IFDefaultApplication.getInstance().getCaseManagerPath(), UNSAVED + "." + defaultFileName()).getPath(), version);
    }

    /** The meta-model version, e.g. "ARnP2022" (or the termination version "ARBe2022"). */
    public String getVersion() {
        return version;
    }

    /** The operating-system user. */
    public Object getUser() {
        return System.getProperty("user.name");
    }

    /** Forms path = absolute path of the case file (or of the default file in the case folder when unsaved). */
    public Configuration getConfiguration() {
        String path = document.getFilePath();
        if (isNew()) {
            path = new File(IFDefaultApplication.getInstance().getCaseManagerPath(), defaultFileName()).getAbsolutePath();
        }
        return new Configuration(new File(path).getAbsolutePath());
    }

    private String defaultFileName() {
        return IFDefaultApplication.getInstance().getConfigValue("new.document.name", "declaration") + "." + getDefaultDocType();
    }

    @Override
    public DataModel getModel() {
        return model;
    }

    @Override
    public boolean isModified() {
        return model.isModified();
    }

    @Override
    public StorageDocument getFileInfo() {
        return document;
    }

    @Override
    public StorageDocument getDocument() {
        return document;
    }

    @Override
    public String getDefaultDocType() {
        return version;
    }

    /** True when the case was never saved to a file. */
    public boolean isNew() {
        String path = document.getFilePath();
        return path == null || new File(path).getName().startsWith(UNSAVED);
    }

    @Override
    public void applyDocument(Frame owner, StorageDocument doc) {
        if (doc != null) {
            this.document = doc;
        }
    }

    @Override
    public boolean save(Frame owner) {
        if (isNew()) {
            return saveAs(owner);
        }
        return saveTo(owner, document);
    }

    /** Asks for a path (DOCUMENT storage dialog) and saves there. */
    public boolean saveAs(Frame owner) {
        StorageDocument start = isNew() ? document.withPath(new File(
                IFDefaultApplication.getInstance().getCaseManagerPath(), defaultFileName()).getPath()) : document;
        StorageDocument target = IFDefaultApplication.getInstance().getStorageDialogs("DOCUMENT").saveDialog(owner,
                Messages.getString(Locale.getDefault(), "saveas.dialogtitle"), getDefaultDocType(), "FILTER_NEW", start);
        return target != null && saveTo(owner, target);
    }

    /** Writes the declaration to the document, makes it current and clears the modified flag. */
    public boolean saveTo(Frame owner, StorageDocument target) {
        DocumentStoragePlugin plugin = (DocumentStoragePlugin) IFDefaultApplication.getInstance().getPlugin("DOCUMENT");
        try {
            model.runActions(DOCUMENT_ACTIONS, com.calbetra.fk.impl.meta.ActionBinding.SAVE, DataScope.GLOBAL, Locale.getDefault());
            plugin.write(model, target);
            model.setModified(false);
            this.document = target;
            return true;
        } catch (IOException | RuntimeException e) {
            LOG.error("Saving {} failed", target.getFilePath(), e);
            MessageDialogs.showError(owner, Messages.getString(Locale.getDefault(), "save.error",
                    new Object[] {target.getFilePath(), e.getMessage()}));
            return false;
        }
    }

    @Override
    public boolean dispatch(Frame owner, String command, CommandType params) {
        if ("SAVE".equals(command)) {
            return save(owner);
        }
        if ("SAVE_AS".equals(command)) {
            Object item = params == null ? null : params.get("storage.item");
            return item instanceof StorageDocument ? saveTo(owner, (StorageDocument) item) : saveAs(owner);
        }
        if ("CLOSE".equals(command)) {
            return close(owner);
        }
        return false;
    }

    /**
     * Closes the session; a modified declaration asks Save / Don't save / Cancel first.
     * False when the user cancelled (or saving failed).
     */
    public boolean close(Frame owner) {
        if (isModified()) {
            int answer;
            String msg = Messages.getString(Locale.getDefault(), "close.savechanges");
            if (DialogHook.isInteractive()) {
                answer = JOptionPane.showConfirmDialog(owner, msg, null, JOptionPane.YES_NO_CANCEL_OPTION);
            } else {
                answer = DialogHook.answerInt(DialogHook.CONFIRM, null, msg, null, JOptionPane.NO_OPTION);
            }
            if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION
                    || answer == JOptionPane.YES_OPTION && !save(owner)) {
                return false;
            }
        }
        IFDefaultApplication.getInstance().sessionClosed(this);
        return true;
    }

    @Override
    public boolean isSubmitted() {
        try {
            Node node = model.getNodeTree().getNode(READ_ONLY_ID);
            return node instanceof ValueNode
                    && Boolean.TRUE.equals(((ValueNode<?>) node).getValue(model.getSession(), DataScope.GLOBAL));
        } catch (Exception e) {
            LOG.warn("Cannot read {}", READ_ONLY_ID, e);
            return false;
        }
    }

    @Override
    public boolean isEditable() {
        return !isSubmitted();
    }

    @Override
    public String toString() {
        return "Session[" + version + ", " + document.getFilePath() + "]";
    }
}
