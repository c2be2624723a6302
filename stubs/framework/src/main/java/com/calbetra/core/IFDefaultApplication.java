/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import com.calbetra.config.AppConfig;
import com.calbetra.config.ConfigValues.ConfigParser;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.documents.FileDocumentImporter;
import com.calbetra.files.DocumentStorage;
import com.calbetra.files.FileChooser;
import com.calbetra.files.SwingFileChooser;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.FormsApplication;
import com.calbetra.forms.status.FormStatus;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.i18n.Messages;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ActionNotifier;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.model.adapter.response.ShowAlert;
import com.calbetra.preferences.FilePreferences;
import com.calbetra.preferences.PreferenceListener;
import com.calbetra.storage.DocumentStoragePlugin;
import com.calbetra.storage.FileStorageDocument;
import com.calbetra.storage.StorageDialogs;
import com.calbetra.storage.StorageDocument;
import com.calbetra.swing.IBackgroundFrame;
import com.calbetra.util.Dialogs;
import com.calbetra.util.FontProvider;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The application singleton.
 * <ul>
 * <li>Config: bundle {@value #APPLICATION_BUNDLE} (application.version = tax year, application.name) and
 * {@link AppConfig} (config/appconfig.properties).</li>
 * <li>Home folder: system property {@value #HOME_PROPERTY}, default ~/.calbetra/&lt;application.id or arnp+year&gt;;
 * settings/preferences are stored there (java.util.prefs API over prefs.properties files), the case folder
 * defaults to &lt;home&gt;/cases (preference "casemanager.path" overrides).</li>
 * <li>Frames: addFrame/removeFrame; removing the last frame runs the exit handler (default System.exit(0)).</li>
 * <li>Start: {@link #openSession(File)} (null = new declaration), then {@link #showStartFrame(Session)}.</li>
 * </ul>
 */
public class IFDefaultApplication extends FormsApplication {
    private static final Logger LOG = LoggerFactory.getLogger(IFDefaultApplication.class);
    public static final String APPLICATION_BUNDLE = "config/application";
    public static final String HOME_PROPERTY = "calbetra.home";

    private static IFDefaultApplication instance;
    private static volatile Runnable exitHandler = () -> System.exit(0);

    private final List<Frame> frames = new CopyOnWriteArrayList<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<PreferenceListener> preferenceListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> plugins = new ConcurrentHashMap<>();
    private ResourceBundle applicationBundle;
    private Preferences settings;

    protected IFDefaultApplication() {
        try {
            applicationBundle = ResourceBundle.getBundle(APPLICATION_BUNDLE);
        } catch (MissingResourceException e) {
            LOG.warn("Resource bundle {} not found", APPLICATION_BUNDLE);
        }
        plugins.put("DOCUMENT", new DocumentStoragePlugin(this::getCaseFolder));
        List<String> importExt = Arrays.asList(getConfigValue("import.extensions", "").split("\\s*,\\s*"));
        FileDocumentImporter imports = new FileDocumentImporter(this::getImportFolder,
                importExt.size() == 1 && importExt.get(0).isEmpty() ? null : importExt);
        imports.setAttributeReader(IFDefaultApplication::readPerson);
        plugins.put("DOCUMENT_IMPORT", imports);
        ActionNotifier.setHandler(new UserNotifier());
    }

    /** Shows the messages and alerts of model actions and change functions to the user. */
    private static final class UserNotifier implements ActionNotifier.Handler {
        @Override
        public void actionResult(ActionResult result, Locale locale) {
            if (result.getStatus().getMessage() != null) {
                show(Messages.getString(locale, result.getStatus().getMessage().getMessageKey()));
            }
            for (IViewAction action : result.getViewActions()) {
                if (action instanceof ShowAlert) {
                    show(((ShowAlert) action).getText());
                }
            }
        }

        @Override
        public void changeAction(String name, ValueNode<?> node, ModelData data, DataContext ctx) {
            show(Messages.getString(Locale.getDefault(), name));
        }

        private static void show(String text) {
            Dialogs.showMessage(getInstance().mainFrame(), Messages.getString(Locale.getDefault(), "message.title"), text);
        }
    }

    /** Import list entry of a saved declaration: "pid" = tax register number, "person" = official and first name of partner 1. */
    private static void readPerson(File file, com.calbetra.documents.file.FileDocument entry) {
        try (java.io.Reader in = java.nio.file.Files.newBufferedReader(file.toPath())) {
            org.json.JSONObject data = new org.json.JSONObject(new org.json.JSONTokener(in)).getJSONObject("data");
            entry.setAttribute("pid", data.optString("personDataPartner1OtherPersonId"));
            entry.setAttribute("person", (data.optString("personDataPartner1OfficialName") + " "
                    + data.optString("personDataPartner1FirstName")).trim());
        } catch (IOException | org.json.JSONException e) {
            LOG.debug("{} is not a saved declaration", file, e);
        }
    }

    public static synchronized IFDefaultApplication getInstance() {
        if (instance == null) {
            instance = new IFDefaultApplication();
        }
        return instance;
    }

    /** Replaces what happens when the last frame is removed (default System.exit(0)); null restores it. */
    public static void setExitHandler(Runnable handler) {
        exitHandler = handler != null ? handler : () -> System.exit(0);
    }

    // ---- configuration

    /** A value of the bundle config/application, or null. */
    public String getApplicationProperty(String key) {
        try {
            return applicationBundle == null ? null : applicationBundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /** application.version of config/application (the tax year, e.g. "2022"). */
    public String getApplicationVersion() {
        String v = getApplicationProperty("application.version");
        return v != null ? v.trim() : "2022";
    }

    /** AppConfig value or the default. */
    public String getConfigValue(String key, String defaultValue) {
        return AppConfig.getInstance().getProperty(key, defaultValue);
    }

    /** Version of a new declaration: AppConfig "start.termination"=true → termination.version, else
     *  AppConfig "default.version", else "ARnP" + application.version. */
    public String getDefaultVersion() {
        AppConfig config = AppConfig.getInstance();
        if (ConfigParser.parseBoolean(config.getProperty("start.termination"), false)
                && config.getProperty("termination.version") != null) {
            return config.getProperty("termination.version");
        }
        return config.getProperty("default.version", "ARnP" + getApplicationVersion());
    }

    public File getHomeFolder() {
        String home = System.getProperty(HOME_PROPERTY);
        if (home == null || home.isEmpty()) {
            String id = getApplicationProperty("application.id");
            home = new File(new File(System.getProperty("user.home"), ".calbetra"),
                    id != null ? id.trim() : "arnp" + getApplicationVersion()).getPath();
        }
        return new File(home);
    }

    // ---- sessions

    /** Opens the case file, or creates a new declaration of the default version when file is null. */
    public Session openSession(File file) throws IOException {
        if (file == null) {
            return newSession(getDefaultVersion());
        }
        StorageDocument doc = new FileStorageDocument(file.getAbsolutePath(), null);
        DataModel model = ((DocumentStoragePlugin) getPlugin("DOCUMENT")).read(doc);
        String version = null;
        try {
            version = model.getSession().getVersion();
        } catch (RuntimeException e) {
            LOG.debug("No version in {}", file, e);
        }
        if (version == null) {
            version = doc.getProperty(FileStorageDocument.DOCTYPE);
        }
        model.setModified(false);
        return register(new Session(version, model, doc));
    }

    /** A new, unsaved declaration of the version (e.g. the termination version). */
    public Session newSession(String version) {
        DataModel model = DataModel.create(version);
        model.setModified(false);
        return register(new Session(version, model, null));
    }

    private Session register(Session s) {
        sessions.add(s);
        return s;
    }

    /** Called by Session.close. */
    void sessionClosed(Session s) {
        sessions.remove(s);
    }

    /** The most recently opened session still open, or null. */
    public Session getCurrentSession() {
        return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
    }

    @Override
    public FormStatus getStatus() {
        return getCurrentSession();
    }

    /**
     * Creates the start frame (class in AppConfig "background.frame.class", an IBackgroundFrame and Frame),
     * initializes it with the session, applies AppConfig "main.form.id" (setOpenFormCommand), centres and shows it.
     */
    public Frame showStartFrame(Session session) throws ReflectiveOperationException {
        String cls = getConfigValue("background.frame.class", "com.calbetra.arnp2022.desktop.BackgroundFrame");
        Object frame = Class.forName(cls, true, Thread.currentThread().getContextClassLoader())
                .getDeclaredConstructor().newInstance();
        IBackgroundFrame bg = (IBackgroundFrame) frame;
        bg.initialize(session);
        String formId = getConfigValue("main.form.id", null);
        if (formId != null) {
            bg.setOpenFormCommand(formId);
        }
        Frame f = (Frame) frame;
        f.setLocationRelativeTo(null);
        f.setVisible(true);
        return f;
    }

    // ---- frames

    public void addFrame(Frame frame) {
        if (frame != null && !frames.contains(frame)) {
            frames.add(frame);
        }
    }

    /** Unregisters the frame; when no frame remains the exit handler runs. */
    public void removeFrame(Frame frame) {
        if (frames.remove(frame) && frames.isEmpty()) {
            LOG.info("Last frame closed, exiting");
            exitHandler.run();
        }
    }

    public List<Frame> getFrames() {
        return new ArrayList<>(frames);
    }

    /**
     * The declaration's form window (FormFrame): the focused one, else the one of the current session (made,
     * not yet shown, when it has none), else the last registered FormFrame, else the last registered frame.
     */
    public Frame mainFrame() {
        Frame formFrame = null;
        for (Frame f : frames) {
            if (f.isFocused() && f instanceof FormFrame) {
                return f;
            }
            if (f instanceof FormFrame) {
                formFrame = f;
            }
        }
        Session current = getCurrentSession();
        if (current != null && (formFrame == null || ((FormFrame) formFrame).getSession() != current)) {
            return formFrame(current);
        }
        return formFrame != null ? formFrame : frames.isEmpty() ? null : frames.get(frames.size() - 1);
    }

    /** The form window of the session's declaration: its registered one, else a new one (AppConfig "main.form.id"), not yet shown. */
    public FormFrame formFrame(Session session) {
        for (Frame f : frames) {
            if (f instanceof FormFrame && ((FormFrame) f).getSession() == session) {
                return (FormFrame) f;
            }
        }
        FormFrame frame = new FormFrame(getConfigValue("main.form.id", "STE"));
        frame.initialize(session);
        return frame;
    }

    public FormsApplication getFormsApplication() {
        return this;
    }

    // ---- settings and preferences

    /** Settings and preferences of the user (one node, stored under the home folder). */
    public synchronized Preferences getSettings() {
        if (settings == null) {
            settings = new FilePreferences(new File(getHomeFolder(), "settings"));
        }
        return settings;
    }

    public String getPreference(String key) {
        return getSettings().get(key, null);
    }

    /** Stores (null removes) the preference and notifies the listeners and the frames that are listeners. */
    public void setPreference(String key, String value) {
        if (value == null) {
            getSettings().remove(key);
        } else {
            getSettings().put(key, value);
        }
        for (PreferenceListener l : preferenceListeners) {
            l.onPreferenceChanged(key, value);
        }
        for (Frame f : frames) {
            if (f instanceof PreferenceListener && !preferenceListeners.contains(f)) {
                ((PreferenceListener) f).onPreferenceChanged(key, value);
            }
        }
    }

    // ---- folders

    private File ensure(File f) {
        if (!f.isDirectory() && !f.mkdirs()) {
            LOG.warn("Cannot create folder {}", f);
        }
        return f;
    }

    File getCaseFolder() {
        String p = getPreference("casemanager.path");
        return ensure(p != null ? new File(p) : new File(getHomeFolder(), "cases"));
    }

    /** Folder of importable previous-year files: preference "importpath", else the case folder. */
    public File getImportFolder() {
        String p = getPreference("importpath");
        return p != null ? new File(p) : getCaseFolder();
    }

    @Override
    public String getCaseManagerPath() {
        return getCaseFolder().getAbsolutePath();
    }

    // ---- plugins, storage, dialogs

    /** "DOCUMENT" (a DocumentStoragePlugin) or "DOCUMENT_IMPORT" (a DocumentImporter), or registered ones. */
    public Object getPlugin(String id) {
        return plugins.get(id);
    }

    public StorageDialogs getStorageDialogs(String id) {
        Object p = getPlugin(id);
        DocumentStorage storage = p instanceof DocumentStorage ? (DocumentStorage) p : null;
        return new StorageDialogs(() -> storage == null ? getCaseFolder() : storage.resolve(null).getFile());
    }

    public DocumentStorage getDocumentStorage(String id) {
        Object p = getPlugin(id);
        return p instanceof DocumentStorage ? (DocumentStorage) p : DocumentStorage.local(getCaseFolder());
    }

    public FileChooser getFileChooser(DocumentStorage storage) {
        return new SwingFileChooser();
    }

    public void openUrl(String url) {
        FontProvider.openUrl(url);
    }

    /**
     * Tells the user a newer version is needed (texts "upgrade.title"/"upgrade.message");
     * opens AppConfig "upgrade.url" when the user agrees.
     */
    public void showUpgradeDialog(Frame owner, Object info) {
        Locale l = Locale.getDefault();
        String url = getConfigValue("upgrade.url", null);
        String msg = Messages.getString(l, "upgrade.message", new Object[] {info == null ? "" : info});
        if (url == null) {
            Dialogs.showMessage(owner, Messages.getString(l, "upgrade.title"), msg);
        } else if (Dialogs.confirm(msg, Messages.getString(l, "upgrade.title"), owner) == 0) {
            openUrl(url);
        }
    }
}
