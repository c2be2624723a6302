/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.model;

import com.calbetra.core.SubmissionDataProvider;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.data.RowPath;
import com.calbetra.data.ValueStore;
import com.calbetra.fk.api.MetaModelFactory;
import com.calbetra.fk.api.action.ActionResult;
import com.calbetra.fk.api.alert.AlertModel;
import com.calbetra.fk.api.data.DataPath;
import com.calbetra.fk.api.data.FieldKey;
import com.calbetra.fk.api.data.FieldValue;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.data.ItemChange;
import com.calbetra.fk.api.data.Row;
import com.calbetra.fk.api.data.RowActions;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.data.TableGroup;
import com.calbetra.fk.api.declaration.TaxDeclaration;
import com.calbetra.fk.api.form.FormDefinition;
import com.calbetra.fk.api.action.ExecutionException;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.form.MessageSource;
import com.calbetra.fk.api.form.ValidationStatus;
import com.calbetra.fk.api.validation.Severity;
import com.calbetra.fk.api.validation.ValidationException;
import com.calbetra.fk.api.validation.Validator;
import com.calbetra.fk.impl.context.Tables;
import com.calbetra.fk.impl.event.DataChangeSupport;
import com.calbetra.fk.impl.locator.Locator;
import com.calbetra.fk.impl.meta.ActionBinding;
import com.calbetra.fk.impl.meta.XmlMetaModel;
import com.calbetra.fk.impl.validation.ModelValidator;
import com.calbetra.i18n.Messages;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContainerException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.update.UpdateContext;
import com.calbetra.fk.api.importer.ImportKey;
import com.calbetra.importers.jaxb.ImportableExtensionNode;
import com.calbetra.imports.ImportDefinition;
import com.calbetra.imports.ImportProblem;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.imports.xpath.XPathImporter;
import com.calbetra.storage.FileStorageDocument;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import javax.xml.parsers.DocumentBuilderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One declaration: its node tree ({@link #getNodeTree()}), its values ({@link #getSession()}), its meta model,
 * texts, validator. Create with {@link #create(String)}, save with {@link #write(OutputStream)}, restore with
 * {@link #read(InputStream)}. Listeners: {@code getChangeSupport().addDataChangeListener(...)} are told about
 * every stored change (one event per change, on the writing thread).
 */
public class DataModel implements FormInstance, TaxDeclaration, TaxDeclarationModel {
    private static final Logger LOG = LoggerFactory.getLogger(DataModel.class);

    /** Holder of the declaration file extensions (getConfig().getExtensions()), e.g. ".arnp2022". */
    public static class Config {
        private final List<String> extensions;
        Config(List<String> ext) { extensions = ext; }
        public List<String> getExtensions() { return extensions; }
    }

    /** Form info: version. */
    public record FormInfo(String version, String docType) {
        public String getVersion() { return version; }
    }

    private final XmlMetaModel meta;
    private final ValueStore store;
    private final DataChangeSupport changeSupport = new DataChangeSupport(this);
    private final ModelValidator validator;
    private final DataExchange dataExchange = new DataExchange();
    private boolean notifying = true;

    protected DataModel(XmlMetaModel meta, ValueStore store) {
        this.meta = meta;
        this.store = store;
        this.validator = new ModelValidator(this);
        store.addListener((id, ctx, o, n) -> {
            if (notifying && !id.startsWith("__")) changeSupport.fire(List.of(new NodePath(id, ctx)));
        });
    }

    /** A new, empty declaration of a version (defaults set, formulas computed); IllegalArgumentException if the meta model is missing. */
    public static DataModel create(String version) {
        XmlMetaModel mm = MetaModelFactory.get(version);
        if (mm == null) throw new IllegalArgumentException("no meta model for version " + version);
        DataModel dm = new DataModel(mm, new ValueStore(version));
        dm.notifying = false;
        mm.getModel().initialize(dm.store);
        dm.notifying = true;
        dm.store.setModified(false);
        return dm;
    }

    /** Saves the values (JSON, UTF-8); clears the modified flag. */
    public void write(OutputStream out) throws IOException {
        out.write(store.toJson().toString(1).getBytes(StandardCharsets.UTF_8));
        out.flush();
        store.setModified(false);
    }

    /** Restores a declaration saved by {@link #write}; values are converted to their node types. */
    public static DataModel read(InputStream in) throws IOException {
        try {
            JSONObject o = new JSONObject(new JSONTokener(new java.io.InputStreamReader(in, StandardCharsets.UTF_8)));
            String version = o.getString("version");
            XmlMetaModel mm = MetaModelFactory.get(version);
            if (mm == null) throw new IOException(Messages.getString(Locale.getDefault(), "file.unknownVersion", new Object[] { version }));
            Model model = mm.getModel();
            ValueStore s = ValueStore.fromJson(o, (id, raw) -> {
                Node n = model.getNode(id);
                if (!(n instanceof ValueNode<?> v)) return raw;
                try { return v.convert(raw); } catch (ConstraintsException e) { LOG.warn("dropping value {} of {}", raw, id); return null; }
            });
            DataModel dm = new DataModel(mm, s);
            dm.notifying = false;
            model.initialize(s);
            dm.notifying = true;
            s.setModified(false);
            return dm;
        } catch (org.json.JSONException e) {
            throw new IOException(Messages.getString(Locale.getDefault(), "file.noDeclaration"), e);
        }
    }

    // ---------------------------------------------------------------- import

    /**
     * Runs the meta model's import definition of the key on an XML document (see XPathImporter), recalculates the
     * formulas as {@link #read} does (they may read the imported previous-year values), then the named
     * form actions the definition names to run after it; returns the
     * problems of single fields. ImportException: no such definition, or the import was refused (e.g. tax year).
     */
    public List<ImportProblem> importData(Document document, ImportKey key) throws ImportException {
        ImportDefinition definition = meta.getImportDefinition(key.getKey());
        if (definition == null) {
            throw new ImportException(new ImportProblem(key.getKey(), "no import definition"), "no import definition " + key.getKey());
        }
        try {
            List<ImportProblem> problems = new XPathImporter().importData(document, definition, meta.getModel(), store);
            meta.getModel().recalculateAll(store);
            for (String action : definition.getAfterImportActions()) {
                try {
                    meta.getAction(action).execute(this, null, Locale.getDefault());
                } catch (ExecutionException | InvalidContextException | RuntimeException e) {
                    LOG.error("action {} after the import {}", action, key.getKey(), e);
                    problems.add(new ImportProblem(action, String.valueOf(e.getMessage())));
                }
            }
            return problems;
        } finally {
            fireRefresh();
        }
    }

    /**
     * Imports a file through the import definition whose extensions include the file's extension: an XML file
     * as it is, a saved declaration (e.g. last year's) through {@link #toDocument(InputStream)}.
     */
    public List<ImportProblem> importFile(File file) throws IOException, ImportException {
        String ext = FileStorageDocument.docTypeOf(file.getPath());
        for (ImportDefinition d : meta.getImportDefinitions().values()) {
            for (ImportableExtensionNode e : d.getImportableExtensionNodes()) {
                if (e.getValue().equalsIgnoreCase(ext)) {
                    Document document;
                    try (InputStream in = new FileInputStream(file)) {
                        document = "xml".equalsIgnoreCase(ext) ? XPathImporter.parse(in) : toDocument(in);
                    }
                    return importData(document, d::getKey);
                }
            }
        }
        throw new ImportException(new ImportProblem(file.getName(), "no import definition"),
                Messages.getString(Locale.getDefault(), "import.noDefinition", new Object[] { ext }));
    }

    /**
     * A saved declaration of any version (see {@link #write}) as an XML document: root {@code <declaration
     * version>}, each value an element named by its node id, each table row an element named by its table id.
     */
    public static Document toDocument(InputStream in) throws IOException {
        try {
            JSONObject o = new JSONObject(new JSONTokener(new java.io.InputStreamReader(in, StandardCharsets.UTF_8)));
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("declaration");
            root.setAttribute("version", o.getString("version"));
            doc.appendChild(root);
            appendRow(doc, root, o.getJSONObject("data"));
            return doc;
        } catch (org.json.JSONException | javax.xml.parsers.ParserConfigurationException | org.w3c.dom.DOMException e) {
            throw new IOException(Messages.getString(Locale.getDefault(), "file.noDeclaration"), e);
        }
    }

    private static void appendRow(Document doc, Element parent, JSONObject row) {
        for (String key : row.keySet()) {
            Object v = row.get(key);
            if (key.equals("_row") || v == JSONObject.NULL) continue;
            if (v instanceof org.json.JSONArray a) {
                for (int i = 0; i < a.length(); i++) {
                    Element r = doc.createElement(key);
                    appendRow(doc, r, a.getJSONObject(i));
                    parent.appendChild(r);
                }
            } else {
                Element e = doc.createElement(key);
                e.setTextContent(String.valueOf(v));
                parent.appendChild(e);
            }
        }
    }

    // ---------------------------------------------------------------- structure

    public Model getNodeTree() { return meta.getModel(); }

    public ValueStore getSession() { return store; }

    @Override public ModelData getData() { return store; }

    public ValueStore getDataStore() { return store; }

    public ModelData getDataSet() { return store; }

    public Object getInstanceKey() { return store.getId(); }

    @Override public DataContext getDataContext() { return DataScope.GLOBAL; }

    public DataContext getValueContext() { return DataScope.GLOBAL; }

    public DataContext getDisplayValue() { return DataScope.GLOBAL; }

    @Override public XmlMetaModel getMetaModel() { return meta; }

    @Override public MessageSource getMessages() { return meta; }

    /** Texts used as folder/definition source (AttachmentFolders). */
    public XmlMetaModel getDefinition() { return meta; }

    @Override public Validator getValidator() { return validator; }

    public VersionDescriptor getSubmissionData() { return SubmissionDataProvider.forVersion(getVersion()); }

    @Override public String getVersion() { return store.getVersion(); }

    public FormInfo getFormInfo() { return new FormInfo(getVersion(), getDocType()); }

    /** Document type (meta-model setting "docType", default the version). */
    public String getDocType() { String d = meta.getSetting("docType"); return d != null ? d : getVersion(); }

    /** Tax year (node "taxYear", else setting "taxYear", else the digits of the version). */
    public String getYear() {
        try {
            Object y = getNodeTree().getNode("taxYear") == null ? null : getNodeTree().getValue(store, DataScope.GLOBAL, "taxYear");
            if (y != null) return String.valueOf(y);
        } catch (ContextException | GroupException e) { /* fall back */ }
        String s = meta.getSetting("taxYear");
        return s != null ? s : getVersion().replaceAll("\\D", "");
    }

    /** Suffix of receipt/attachment folders: setting "folderSuffix", else the instance key. */
    public String getFolderSuffix() { String s = meta.getSetting("folderSuffix"); return s != null ? s : String.valueOf(store.getId()); }

    /** Application id for MetaModelFactory.getMessageSource: the version. */
    public Object getApplication() { return getVersion(); }

    /** The extension of this declaration's files: "." and the doc type, lower case (as receipt names are compared). */
    public Config getConfig() {
        return new Config(List.of("." + getDocType().toLowerCase(Locale.ROOT)));
    }

    @Override public DataExchange getDataExchange() { return dataExchange; }

    @Override public PdfRendererFactory getPdfRendererFactory() { return PdfRendererFactory.getDefault(); }

    // ---------------------------------------------------------------- state, events

    public boolean isModified() { return store.isModified(); }

    public void setModified(boolean m) { store.setModified(m); }

    public void setChanged(boolean m) { store.setModified(m); }

    public DataChangeSupport getChangeSupport() { return changeSupport; }

    /** Tells the listeners about changed paths (DataPath/ItemChange). */
    public void notifyChanged(List<?> paths) {
        List<ItemChange> l = new ArrayList<>();
        if (paths != null) for (Object p : paths) if (p instanceof ItemChange c) l.add(c);
        changeSupport.fire(l);
    }

    /** Tells the listeners to refresh everything (empty change list). */
    public void fireRefresh() { changeSupport.fire(List.of()); }

    // ---------------------------------------------------------------- model actions

    /**
     * Runs the actions bound to a dialog event (ActionBinding.LOAD, SAVE, CLOSE, CLOSED) in a row context.
     * Returns the first failed result (the operation should stop), else the last result (may be null).
     * A result whose status flag is not raised fails only when it carries a message.
     */
    public com.calbetra.model.action.ActionResult runActions(String dialogId, String event, DataContext ctx, Locale locale) {
        com.calbetra.model.action.ActionResult last = null;
        for (ActionBinding b : meta.getActions(dialogId, event, null)) {
            com.calbetra.model.action.ActionResult r = b.run(getNodeTree(), store, ctx == null ? DataScope.GLOBAL : ctx, new UpdateContext(), locale);
            if (r != null) last = r;
            if (r != null && r.isFailure()) break;
        }
        return last;
    }

    /**
     * Deletes a row of a table after its row-delete actions (event "delete" with table=tableId) ran. An action
     * that returns a failed status or a message keeps the row (it decided); an action may delete the row itself.
     * Without actions the row is deleted. True if the row is gone.
     */
    public boolean deleteRow(String tableId, DataContext row, Locale locale) {
        try {
            return removeRow(tableId, row, locale);
        } catch (ContainerException e) {
            LOG.warn("cannot delete {}", row, e);
            return false;
        }
    }

    private boolean removeRow(String tableId, DataContext row, Locale locale) throws ContainerException {
        Node n = getNodeTree().getNode(tableId);
        if (!(n instanceof TableNode t)) return false;
        RowPath rp = RowPath.of(row);
        List<ActionBinding> acts = meta.getActions(null, ActionBinding.DELETE, tableId);
        for (ActionBinding b : acts) {
            com.calbetra.model.action.ActionResult r = b.run(getNodeTree(), store, rp, new UpdateContext(), locale);
            if (r != null && (!r.isSuccess() || r.getStatus().getMessage() != null)) return !store.exists(rp);
        }
        if (store.exists(rp)) t.deleteRow(store, rp.parent(), rp, new UpdateContext());
        return !store.exists(rp);
    }

    // ---------------------------------------------------------------- FormInstance

    @Override public String getFormId() { return getVersion(); }

    @Override public FormDefinition getFormDefinition() { return meta; }

    @Override
    public ValidationStatus getValidationStatus() {
        var res = validator.getResults(null);
        if (res.count(Severity.ERROR) + res.count(Severity.DIALOG_ERROR) > 0) return ValidationStatus.ERROR;
        if (res.count(Severity.WARNING) > 0) return ValidationStatus.WARNING;
        return res.count(Severity.INFO) > 0 ? ValidationStatus.INFO : ValidationStatus.OK;
    }

    @Override public String getText(String key, Locale locale) { return meta.getMessage(locale, key); }

    @Override public AlertModel getAlert(String id, Locale locale) { return createAlert(id, locale); }

    /** Alert of the meta model (&lt;alert id text type&gt;); an unknown id is an info alert with that key as text. */
    public AlertModel createAlert(String id, Locale locale) {
        XmlMetaModel.Alert a = meta.getAlertDefinition(id);
        String key = a == null ? id : a.text();
        int type = a == null ? 1 : a.type();
        String text = meta.getMessage(locale, key);
        return new AlertModel() {
            @Override public String getMessageKey() { return key; }
            @Override public Integer getType() { return type; }
            @Override public String getText() { return text; }
            @Override public void close() { }
        };
    }

    @Override public Table getRoot() { return Tables.GLOBAL; }

    @Override public Object getRootContext() { return Tables.GLOBAL; }

    public Table getRootKey() { return Tables.GLOBAL; }

    @Override public String getApplicationId() { return getVersion(); }

    @Override
    public FieldKey getFieldKey(String id, Table row) throws InvalidContextException {
        if (getNodeTree().getNode(id) == null) throw new InvalidContextException("unknown node " + id);
        return new NodePath(id, row);
    }

    public FieldKey createFieldKey(String id, Object row) { return new NodePath(id, row instanceof DataContext c ? c : DataScope.GLOBAL); }

    /** FieldValue for a value node, its rows (Row, TableGroup) for a table node. */
    @Override public Object getField(FieldKey key) throws InvalidContextException { return lookup(new Locator(key.getTable(), key.getKey())); }

    public FieldValue getFieldValue(FieldKey key) {
        try { return (FieldValue) getField(key); } catch (InvalidContextException | ClassCastException e) { LOG.warn("no field {}", key, e); return null; }
    }

    @Override public DataPath getPath(String id, Object row) { return new NodePath(id, row instanceof DataContext c ? c : DataScope.GLOBAL); }

    @Override public Object getNode(DataPath path) throws InvalidContextException { return lookup(new Locator(path.getTable(), path.getKey())); }

    @Override public Object find(Locator loc) throws InvalidContextException { return lookup(loc); }

    /** FieldValue for a value node, Row for a table node, in the locator's row. */
    public Object lookup(Locator loc) throws InvalidContextException {
        Node n = getNodeTree().getNode(loc.getId());
        if (n == null) throw new InvalidContextException("unknown node " + loc.getId());
        if (n.resolve(loc.getContext()) == null || !store.exists(n.resolve(loc.getContext())))
            throw new InvalidContextException("row " + loc.getContext() + " does not hold " + loc.getId());
        RowPath ctx = n.resolve(loc.getContext());
        if (n instanceof TableNode t) return new TableRows(t, ctx);
        ValueNode<?> v = (ValueNode<?>) n;
        return new FieldValue() {
            @Override public Object getValue() {
                try { return v.getValue(store, ctx); } catch (GroupException e) { return null; }
            }
            @Override public ActionResult setValue(Object value) throws ValidationException {
                try {
                    v.setValue(store, ctx, value, new UpdateContext(), ValueNode.ChangeSource.USER);
                    return new ActionResult();
                } catch (ConstraintsException e) {
                    throw new ValidationException(e.getMessage());
                } catch (ContextException e) {
                    return new ActionResult(false, e.getMessage());
                }
            }
        };
    }

    private interface RowCall<T> { T call() throws Exception; }

    /** Runs a row operation of a table that this declaration's own store holds; its failures are program errors. */
    private static <T> T rows(RowCall<T> call) {
        try {
            return call.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private final class TableRows implements Row, RowActions, TableGroup {
        private final TableNode table;
        private final RowPath parent;

        TableRows(TableNode t, RowPath p) { table = t; parent = p; }

        @Override public int getRowCount() { return rows(() -> table.size(store, parent)); }

        @Override public Table addRow(int index) {
            return rows(() -> Tables.forContext(table.insertRow(store, parent, index, new UpdateContext())));
        }

        @Override public Table getRow(int index) {
            DataContext c = rows(() -> table.getEntryContext(store, parent, index));
            if (c == null) throw new IndexOutOfBoundsException("row " + index + " of " + table.getId());
            return Tables.forContext(c);
        }

        @Override public List<Table> getRows() {
            List<Table> l = new ArrayList<>();
            for (DataContext c : rows(() -> table.getEntryContexts(store, parent))) l.add(Tables.forContext(c));
            return l;
        }

        @Override public List<Table> getTables() { return getRows(); }

        @Override public RowActions getActions() { return this; }

        @Override public boolean deleteRow(FormInstance form, Table row, Locale locale) throws ExecutionException {
            try {
                return removeRow(table.getId(), row, locale);
            } catch (ContainerException e) {
                throw new ExecutionException(e.getMessage());
            }
        }
    }

    @Override public String toString() { return "DataModel[" + getVersion() + " " + store.getId() + "]"; }
}
