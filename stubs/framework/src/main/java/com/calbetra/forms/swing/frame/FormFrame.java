/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.swing.frame;

import com.calbetra.core.ActionHandler;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.core.mapping.MappingRegistry;
import com.calbetra.data.ModelData;
import com.calbetra.fk.api.validation.Severity;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.control.FormDocument;
import com.calbetra.forms.swing.FormWindow;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.storage.StorageDocument;
import com.calbetra.swing.BaseFrame;
import com.calbetra.swing.Binding;
import com.calbetra.swing.DialogHost;
import com.calbetra.swing.IFScrollableDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Main form window of a declaration: a list of the declaration's dialogs (from the dialog
 * mapping, captions from the meta model) that opens each in a form window; menu and tool bar
 * with save, save as, open and close. Other commands go to BaseFrame.
 */
public class FormFrame extends BaseFrame implements DialogHost {
    private static final long serialVersionUID = 1L;
    private String formId;
    private final JDesktopPane desktop = new JDesktopPane();
    private final JList<String[]> dialogList = new JList<>();
    /** Sessions whose new-case dialog was shown (once per new declaration, also when its window is reopened). */
    private static final java.util.Set<Session> NEW_CASE_DIALOG_SHOWN = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /** Application settings of the frame. */
    public static final class AppSettings {
        public Boolean isForceDraft() {
            try {
                return IFDefaultApplication.getInstance().getSettings().getBoolean("forceDraft", false);
            } catch (RuntimeException e) {
                return Boolean.FALSE;
            }
        }
    }

    /** Where the declaration's files live. */
    public final class FormManager {
        public String getPathFor(ModelData data) {
            StorageDocument doc = getForm() != null ? getForm().getDocument() : null;
            String path = doc != null ? doc.getFilePath() : null;
            if (path != null && new File(path).getParentFile() != null) {
                return new File(path).getParent();
            }
            try {
                return IFDefaultApplication.getInstance().getCaseManagerPath();
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    public FormFrame(String formId) {
        this.formId = formId;
    }

    public String getFormId() {
        return formId;
    }

    @Override
    public void initialize(Session session) {
        super.initialize(session);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeWindows();
                dispose();
            }
        });
        buildMenu();
        dialogList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        dialogList.setCellRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> l, Object v, int i, boolean s, boolean f) {
                return super.getListCellRendererComponent(l, ((String[]) v)[1], i, s, f);
            }
        });
        dialogList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    openSelected();
                }
            }
        });
        dialogList.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "open");
        dialogList.getActionMap().put("open", new javax.swing.AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                openSelected();
            }
        });
        fillDialogList();
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(dialogList), desktop);
        split.setDividerLocation(260);
        getContentPane().add(split, BorderLayout.CENTER);
        setSize(new Dimension(1100, 780));
        refresh();
        IFDefaultApplication.getInstance().addFrame(this);
    }

    private void buildMenu() {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu(getText("menu.file"));
        JToolBar tools = new JToolBar();
        tools.setFloatable(false);
        String[][] items = {{"SAVE", "menu.save"}, {"SAVE_AS", "menu.saveas"}, {"OPEN", "menu.open"},
            {"RULES", "menu.rules"}, {"PRINT", "menu.print"}, {"CLOSE", "menu.close"}};
        for (String[] it : items) {
            JMenuItem mi = new JMenuItem(getText(it[1]));
            mi.setActionCommand(it[0]);
            mi.addActionListener(this);
            file.add(mi);
            JButton b = new JButton(getText(it[1]));
            b.setActionCommand(it[0]);
            b.addActionListener(this);
            tools.add(b);
        }
        bar.add(file);
        javax.swing.JMenu actions = com.calbetra.actionitems.AbstractFormsCustomAction.createMenu(this, getModel() != null ? getModel().getMetaModel() : null);
        if (actions != null) {
            bar.add(actions);
        }
        if (com.calbetra.config.ConfigValues.ConfigParser.parseBoolean(com.calbetra.config.AppConfig.getInstance().getProperty("debug"), false)) {
            javax.swing.JMenu debug = com.calbetra.actionitems.AbstractFormsCustomAction.createMenu(this, getModel() != null ? getModel().getMetaModel() : null, "debug");
            if (debug != null) {
                bar.add(debug); // only with the debug setting (-Dappconfig.debug=true)
            }
        }
        setJMenuBar(bar);
        getContentPane().add(tools, BorderLayout.NORTH);
    }

    /**
     * The dialogs of the declaration: the ids listed in the classpath resource {@value #NAVIGATION} (one per
     * line, '#' comments) that the dialog mapping knows, else every mapped dialog; captions from the meta model.
     */
    private void fillDialogList() {
        DataModel model = getModel();
        List<String[]> entries = new ArrayList<>();
        if (model != null) {
            Map<String, MappingNode> mappings = MappingRegistry.forApplication(model.getApplicationId()).getMappings();
            Collection<String> ids = navigationIds();
            for (String id : ids.isEmpty() ? mappings.keySet() : ids) {
                if (mappings.containsKey(id)) {
                    entries.add(new String[] {id, dialogTitle(model, id)});
                }
            }
        }
        dialogList.setListData(entries.toArray(new String[0][]));
    }

    public static final String NAVIGATION = "dialogs/navigation.txt";

    private Collection<String> navigationIds() {
        List<String> ids = new ArrayList<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try (java.io.InputStream in = (cl != null ? cl : FormFrame.class.getClassLoader()).getResourceAsStream(NAVIGATION)) {
            if (in != null) {
                for (String line : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\\R")) {
                    if (!line.isBlank() && !line.trim().startsWith("#")) {
                        ids.add(line.trim());
                    }
                }
            }
        } catch (java.io.IOException e) {
            getLogger().warn("cannot read {}", NAVIGATION, e);
        }
        return ids;
    }

    /** Caption of a dialog: the label "id.title", else "id", else the id. */
    static String dialogTitle(DataModel model, String id) {
        String t = Binding.text(model, id + ".title");
        return t.equals(id + ".title") ? Binding.text(model, id) : t;
    }

    /** The dialog ids the window lists, in order. */
    public List<String> getDialogIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < dialogList.getModel().getSize(); i++) {
            ids.add(dialogList.getModel().getElementAt(i)[0]);
        }
        return ids;
    }

    private org.slf4j.Logger getLogger() {
        return org.slf4j.LoggerFactory.getLogger(FormFrame.class);
    }

    private void openSelected() {
        String[] sel = dialogList.getSelectedValue();
        if (sel != null) {
            openDialog(sel[0]);
        }
    }

    /**
     * A new declaration (also one filled by an import) whose meta model names a dialog in the setting "newCaseDialog"
     * (the termination version: the partial tax year) shows that dialog modally over this window, once.
     */
    public void showNewCaseDialog() {
        DataModel model = getModel();
        String dialogId = model == null ? null : model.getMetaModel().getSetting("newCaseDialog");
        if (dialogId != null && getSession().isNew() && NEW_CASE_DIALOG_SHOWN.add(getSession())) {
            com.calbetra.forms.swing.FormsDialog.openDialog(getRootPane(), dialogId, model, com.calbetra.data.DataScope.GLOBAL, null);
        }
    }

    /** Opens (or selects) the form window of a dialog id; null if it is not mapped or cannot be built. */
    public FormWindow openDialog(String dialogId) {
        for (JInternalFrame f : desktop.getAllFrames()) {
            if (f instanceof FormWindow && dialogId.equals(((FormWindow) f).getId())) {
                select(f);
                return (FormWindow) f;
            }
        }
        DataModel model = getModel();
        MappingNode mapping = MappingRegistry.forApplication(model.getApplicationId()).getMapping(dialogId);
        if (mapping == null || mapping.getMappingClass() == null) {
            return null;
        }
        try {
            FormWindow w = new FormWindow(dialogId, dialogTitle(model, dialogId), mapping.getMappingClass(), model,
                    mapping.getParams());
            desktop.add(w);
            w.pack();
            w.setSize(Math.min(w.getWidth() + 20, Math.max(400, desktop.getWidth() - 20)),
                    Math.min(w.getHeight(), Math.max(300, desktop.getHeight() - 20)));
            w.setVisible(true);
            select(w);
            return w;
        } catch (ReflectiveOperationException | RuntimeException e) {
            getLogger().error("cannot open dialog {}", dialogId, e);
            JOptionPane.showMessageDialog(this, String.valueOf(e.getMessage()), getText("error.title"),
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    private static void select(JInternalFrame f) {
        try {
            f.setSelected(true);
        } catch (PropertyVetoException e) {
            // selection vetoed
        }
        f.toFront();
    }

    private boolean closeWindows() {
        for (JInternalFrame f : desktop.getAllFrames()) {
            if (f instanceof FormWindow && !((FormWindow) f).close()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleAction(Component source, String command, CommandType params) {
        if ("OPEN".equals(command)) {
            open();
        } else if ("CLOSE".equals(command)) {
            if (closeWindows()) {
                super.handleAction(source, command, params);
            }
        } else if ("PRINT".equals(command)) {
            print();
        } else if (command != null && command.startsWith("DIALOG_")) {
            openDialog(command.substring(7));
        } else {
            super.handleAction(source, command, params);
            if ("SAVE".equals(command) || "SAVE_AS".equals(command)) {
                refresh(); // the title names the file saved to
            }
        }
    }

    @Override
    public ActionHandler getActionHandler(String command) {
        return super.getActionHandler(command);
    }

    /** Dialog id of the print dialog in the dialog mapping. */
    public static final String PRINT_DIALOG = "printDialog";

    /** Shows the mapped print dialog (constructed with this window as owner) on the declaration. */
    private void print() {
        MappingNode mapping = MappingRegistry.forApplication(getModel().getApplicationId()).getMapping(PRINT_DIALOG);
        try {
            IFScrollableDialog dialog = (IFScrollableDialog) mapping.getMappingClass().getConstructor(java.awt.Frame.class)
                    .newInstance(this);
            dialog.populate(getModel());
            dialog.setVisible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            getLogger().error("cannot open the print dialog", e);
            JOptionPane.showMessageDialog(this, String.valueOf(e.getMessage()), getText("error.title"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

        /** Opens another declaration file in a new session with its start frame. */
    private void open() {
        JFileChooser chooser = new JFileChooser(IFDefaultApplication.getInstance().getCaseManagerPath());
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            Session s = IFDefaultApplication.getInstance().openSession(chooser.getSelectedFile());
            IFDefaultApplication.getInstance().showStartFrame(s);
        } catch (Exception e) {
            getLogger().error("cannot open {}", chooser.getSelectedFile(), e);
            JOptionPane.showMessageDialog(this, String.valueOf(e.getMessage()), getText("error.title"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    public FormDocument getForm() {
        return getFormStatus();
    }

    public DataModel getModel() {
        return getDeclaration();
    }

    public AppSettings getAppSettings() {
        return new AppSettings();
    }

    public JInternalFrame getSelectedFrame() {
        return desktop.getSelectedFrame();
    }

    /** Official printing is blocked while the declaration has errors; tells the user so. */
    public boolean isPrintBlocked(Component source) {
        DataModel model = getModel();
        if (model == null) {
            return true;
        }
        var results = model.getValidator().getResults(null);
        int errors = results.count(Severity.ERROR) + results.count(Severity.DIALOG_ERROR);
        if (errors > 0) {
            JOptionPane.showMessageDialog(source != null ? source : this, getText("print.blocked"), getText("print.title"),
                    JOptionPane.WARNING_MESSAGE);
            return true;
        }
        return false;
    }

    public String getDocumentId() {
        StorageDocument doc = getForm() != null ? getForm().getDocument() : null;
        return doc != null ? doc.getFilePath() : null;
    }

    public FormManager getFormManager() {
        return new FormManager();
    }

    public String getText(String key) {
        return Binding.text(getModel(), key);
    }

    /** Re-reads title, dialog captions and every open form window. */
    public void refresh() {
        String doc = getDocumentId();
        setTitle(getText(formId) + (doc != null && !getSession().isNew() ? " - " + new File(doc).getName() : ""));
        dialogList.repaint();
        for (JInternalFrame f : desktop.getAllFrames()) {
            Binding.walk(f.getContentPane(), c -> {
                if (c instanceof FormsMainPanel) {
                    ((FormsMainPanel) c).refreshBindings();
                }
            });
        }
    }

    @Override
    public void dispose() {
        IFDefaultApplication.getInstance().removeFrame(this);
        super.dispose();
    }

    @Override
    public java.awt.Window getOwner() {
        return super.getOwner();
    }
}
