/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.meta;

import com.calbetra.core.SubmissionDataProvider;
import com.calbetra.data.DataContext;
import com.calbetra.data.RowPath;
import com.calbetra.expression.AbstractFunction;
import com.calbetra.expression.ExpressionParser;
import com.calbetra.expression.FunctionRegistry;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.ParseError;
import com.calbetra.fk.api.action.ExecutionException;
import com.calbetra.fk.api.action.FormAction;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.form.FormDefinition;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.form.MessageSource;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.imports.ImportDefinition;
import com.calbetra.imports.ImportMapping;
import com.calbetra.imports.xpath.customimporters.ICustomImporter;
import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.fk.api.validation.Severity;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.FunctionInstance;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.enumeration.AbstractStaticEnumeration;
import com.calbetra.model.enumeration.jaxb.AbstractEnumerationNode;
import com.calbetra.model.extension.AbstractModelFunction;
import com.calbetra.model.extension.AbstractValidatorFunction;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.model.jaxb.StringNode;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardState;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The meta model of one version, read from the classpath: {@code metamodel/<version>.xml} (format: see the
 * comment at the top of metamodel/ARnP2022.xml) and labels {@code metamodel/<version>[_<lang>].properties}
 * (UTF-8; \\u escapes work too). It is also the version's MessageSource and FormDefinition, and builds the
 * (shared, stateless) {@link Model} node tree; values live in each declaration's store.
 */
public class XmlMetaModel implements MetaModel, MessageSource, FormDefinition {
    private static final Logger LOG = LoggerFactory.getLogger(XmlMetaModel.class);

    /** A formula-based check of the meta model: the condition must hold, else a message. */
    public record Check(String id, String tableId, String dialog, String nodeId, Severity severity, String message, IExpression condition) { }

    /** Custom action of the form window's menu (class extends actionitems.AbstractFormsCustomAction). */
    public record MenuAction(String id, String className, String label, Map<String, String> params, String menu) { }

    /** Alert definition. */
    public record Alert(String id, String text, int type) { }

    private final String version;
    private final Model model;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, AbstractEnumerationNode> enumerations = new LinkedHashMap<>();
    private final List<ActionBinding> actions = new ArrayList<>();
    private final Map<String, Wizard> wizards = new LinkedHashMap<>();
    private final List<Check> checks = new ArrayList<>();
    private final List<MenuAction> menuActions = new ArrayList<>();
    private final Map<String, Alert> alerts = new LinkedHashMap<>();
    private final Map<String, com.calbetra.forms.printsequence.jaxb.PrintSequenceNode> printSequences = new LinkedHashMap<>();
    private final Map<String, String> dialogOfNode = new LinkedHashMap<>();
    private final Map<String, ImportDefinition> importDefinitions = new LinkedHashMap<>();
    private final Map<String, Properties> labels = new ConcurrentHashMap<>();
    private final ClassLoader loader;

    public XmlMetaModel(String version, InputStream xml, ClassLoader loader) throws IOException {
        this.version = version;
        this.loader = loader != null ? loader : XmlMetaModel.class.getClassLoader();
        this.model = new Model(version);
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            Document doc = f.newDocumentBuilder().parse(xml);
            include(f, doc.getDocumentElement());
            build(doc.getDocumentElement());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("meta model " + version + ": " + e.getMessage(), e);
        }
    }

    // ------------------------------------------------------------------ loading

    /** Replaces each {@code <include resource="path"/>} by the children of that classpath document's root. */
    private void include(DocumentBuilderFactory f, Element root) throws Exception {
        for (Element inc : children(root, "include")) {
            String path = inc.getAttribute("resource");
            try (InputStream in = loader.getResourceAsStream(path)) {
                if (in == null) throw new IOException("meta model " + version + ": missing include " + path);
                Element part = f.newDocumentBuilder().parse(in).getDocumentElement();
                include(f, part);
                for (Element c : children(part, null)) root.insertBefore(root.getOwnerDocument().importNode(c, true), inc);
            }
            root.removeChild(inc);
        }
    }

    private static List<Element> children(Element e, String name) {
        List<Element> l = new ArrayList<>();
        for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c && (name == null || c.getTagName().equals(name))) l.add(c);
        return l;
    }

    private static String attr(Element e, String name) {
        String v = e.getAttribute(name);
        return v == null || v.isEmpty() ? null : v;
    }

    private static Map<String, String> params(Element e) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Element p : children(e, "param")) m.put(p.getAttribute("name"), p.hasAttribute("value") ? p.getAttribute("value") : p.getTextContent());
        return m;
    }

    private Object instantiate(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
    }

    @SuppressWarnings("unchecked")
    private void build(Element root) throws ReflectiveOperationException, ParseError {
        for (Element s : children(root, "setting")) settings.put(s.getAttribute("name"), s.hasAttribute("value") ? s.getAttribute("value") : s.getTextContent().trim());
        for (Element fn : children(root, "function")) FunctionRegistry.register((Class<? extends AbstractFunction>) Class.forName(fn.getAttribute("class"), true, loader));
        for (Element en : children(root, "enumeration")) {
            AbstractEnumerationNode e = new AbstractEnumerationNode(en.getAttribute("id"));
            if (attr(en, "class") != null) e.setSource((AbstractStaticEnumeration) instantiate(en.getAttribute("class")));
            for (Element entry : children(en, "entry")) e.addEntry(entry.getAttribute("code"), attr(entry, "label") != null ? entry.getAttribute("label") : entry.getAttribute("code"));
            e.setTexts(this::getText);
            enumerations.put(e.getId(), e);
        }
        // nodes first (formulas may reference nodes declared later), then formulas, functions, actions
        List<Runnable> later = new ArrayList<>();
        List<ParseError> errors = new ArrayList<>();
        for (Element n : children(root, null))
            if (n.getTagName().equals("node") || n.getTagName().equals("table")) model.addNode(node(n, null, later, errors));
        for (Runnable r : later) r.run();
        if (!errors.isEmpty()) throw errors.get(0);
        for (Element mf : children(root, "modelfunction")) {
            AbstractModelFunction impl = (AbstractModelFunction) instantiate(mf.getAttribute("class"));
            FunctionInstance fi = new FunctionInstance(mf.getAttribute("id"), impl);
            fi.setTableId(attr(mf, "table"));
            for (Element in : children(mf, "input")) fi.getInputs().put(in.getAttribute("name"), ExpressionParser.parse(model, in.getAttribute("expr")));
            for (Element out : children(mf, "output")) fi.getOutputs().put(out.getAttribute("name"), new ExpressionParser.NodeRef(model, out.getAttribute("ref")));
            if (!impl.hasAllRequired(fi.getInputs(), fi.getOutputs())) LOG.error("model function {} lacks required inputs/outputs; not bound", fi.getId());
            else model.addFunction(fi);
        }
        for (Element a : children(root, "action")) {
            ActionBinding b = action(a, attr(a, "dialog"));
            if (b != null) actions.add(b);
        }
        for (Element c : children(root, "check")) {
            Severity sev = Severity.valueOf(a(c, "severity", "error").toUpperCase(Locale.ROOT));
            checks.add(new Check(attr(c, "id"), attr(c, "table"), attr(c, "dialog"), attr(c, "node"), sev,
                    a(c, "message", attr(c, "id")), ExpressionParser.parse(model, c.getAttribute("condition"))));
        }
        for (Element al : children(root, "alert")) {
            String t = a(al, "type", "info").toLowerCase(Locale.ROOT);
            int type = t.equals("error") ? 0 : t.equals("warning") ? 2 : t.equals("question") ? 3 : 1;
            alerts.put(al.getAttribute("id"), new Alert(al.getAttribute("id"), a(al, "text", al.getAttribute("id")), type));
        }
        for (Element w : children(root, "wizard")) {
            Wizard wz = new Wizard(w.getAttribute("id"));
            wz.setModel(model);
            if (attr(w, "contextprovider") != null)
                wz.setContextProvider((com.calbetra.securities.wizard.AbstractWizardContextProvider) instantiate(w.getAttribute("contextprovider")));
            for (Element st : children(w, "state")) {
                WizardState s = new WizardState(st.getAttribute("id"), attr(st, "dialog"));
                if (attr(st, "condition") != null) s.setCondition(ExpressionParser.parse(model, st.getAttribute("condition")));
                for (Element a : children(st, "action")) {
                    ActionBinding b = action(a, s.getDialogId());
                    if (b != null) s.addAction(b);
                }
                wz.addState(s);
            }
            wizards.put(wz.getId(), wz);
        }
        for (Element m : children(root, "menuaction"))
            menuActions.add(new MenuAction(m.getAttribute("id"), m.getAttribute("class"), a(m, "label", m.getAttribute("id")), params(m), attr(m, "menu")));
        for (Element ps : children(root, "printsequence")) {
            var seq = new com.calbetra.forms.printsequence.jaxb.PrintSequenceNode(ps.getAttribute("id"));
            for (Element fe : children(ps, "form")) {
                var entry = seq.addForm(fe.getAttribute("id"), attr(fe, "title"));
                if (attr(fe, "selectable") != null) entry.setSelectable(Boolean.parseBoolean(fe.getAttribute("selectable")));
                if (attr(fe, "condition") != null) {
                    IExpression cond = ExpressionParser.parse(model, fe.getAttribute("condition"));
                    entry.setCondition(d -> com.calbetra.expression.Values.isTrue(cond.evaluate(d, RowPath.ROOT)));
                }
                for (Element fd : children(fe, "field")) entry.addField(fd.getAttribute("label"), fd.getAttribute("node"));
                for (Element gr : children(fe, "group")) entry.addGroup(gr.getAttribute("dialog"));
                for (Element tb : children(fe, "table")) entry.addTable(tb.getAttribute("node"), List.of(tb.getAttribute("columns").trim().split("[,\\s]+")));
                entry.setAction(attr(fe, "action"));
                if (attr(fe, "official") != null) entry.setOfficial(Boolean.parseBoolean(fe.getAttribute("official")));
            }
            printSequences.put(seq.getId(), seq);
        }
        for (Element im : children(root, "import")) {
            ImportDefinition d = importDefinitions.computeIfAbsent(im.getAttribute("key"), ImportDefinition::new);
            if (attr(im, "action") != null) d.getAfterImportActions().add(im.getAttribute("action"));
            for (Element m : children(im, null)) d.addMapping(importMapping(m));
        }
        for (Map.Entry<String, String> s : settings.entrySet()) {
            Matcher m = Pattern.compile("import\\.(.+)\\.extensions").matcher(s.getKey());
            if (m.matches() && !s.getValue().isBlank()) {
                ImportDefinition d = importDefinitions.computeIfAbsent(m.group(1), ImportDefinition::new);
                for (String e : s.getValue().split(",")) d.addExtension(e.trim());
            }
        }
        model.link();
        model.setVersionDescriptor(SubmissionDataProvider.forVersion(version));
    }

    /** {@code <value|table target xpath [adapter format] [importer] [previousYear]>}; xpath defaults to the target. */
    private ImportMapping importMapping(Element e) throws ReflectiveOperationException {
        ImportMapping m = new ImportMapping(attr(e, "target"), a(e, "xpath", attr(e, "target")));
        if (attr(e, "adapter") != null) m.setAdapter((IValueAdapter) instantiate(e.getAttribute("adapter")));
        m.setFormat(attr(e, "format"));
        if (attr(e, "importer") != null) m.setCustomImporter((ICustomImporter) instantiate(e.getAttribute("importer")));
        params(e).forEach(m::putParam);
        m.setPreviousYear(Boolean.parseBoolean(attr(e, "previousYear")));
        for (Element c : children(e, null))
            if (c.getTagName().equals("value") || c.getTagName().equals("table")) m.addChild(importMapping(c));
        return m;
    }

    private static String a(Element e, String name, String dflt) { String v = attr(e, name); return v == null ? dflt : v; }

    private ActionBinding action(Element a, String dialog) throws ReflectiveOperationException {
        AbstractModelAction act = (AbstractModelAction) instantiate(a.getAttribute("class"));
        Map<String, String> p = params(a);
        act.configure(p);
        if (!act.checkRequiredParams(p)) {
            LOG.error("action {} ({}) rejects its parameters {}; not bound", attr(a, "id"), a.getAttribute("class"), p);
            return null;
        }
        String id = a(a, "id", a.getAttribute("class"));
        return new ActionBinding(id, dialog, a(a, "event", dialog == null ? ActionBinding.FORM : ActionBinding.LOAD), attr(a, "table"), act);
    }

    private Node node(Element e, String dialog, List<Runnable> later, List<ParseError> errors) throws ReflectiveOperationException {
        String id = e.getAttribute("id");
        String dlg = a(e, "dialog", dialog);
        if (dlg != null) dialogOfNode.put(id, dlg);
        if (e.getTagName().equals("table")) {
            TableNode t = new TableNode(id);
            for (Element c : children(e, null))
                if (c.getTagName().equals("node") || c.getTagName().equals("table")) t.addColumn(node(c, dlg, later, errors));
            return t;
        }
        ValueNode.Type type = ValueNode.Type.parse(attr(e, "type"));
        ValueNode<?> v = type == ValueNode.Type.TEXT ? new StringNode(id) : new ValueNode<>(id, type);
        v.setMandatory(Boolean.parseBoolean(attr(e, "mandatory")));
        v.setEditable(Boolean.parseBoolean(attr(e, "editable")));
        if (attr(e, "default") != null) v.setDefaultValue(e.getAttribute("default"));
        if (attr(e, "enumeration") != null) {
            AbstractEnumerationNode en = enumerations.get(e.getAttribute("enumeration"));
            if (en == null) LOG.error("node {}: unknown enumeration {}", id, e.getAttribute("enumeration"));
            v.setEnumeration(en);
        }
        for (Element va : children(e, "validator")) {
            AbstractValidatorFunction f = (AbstractValidatorFunction) instantiate(va.getAttribute("class"));
            f.setParameters(params(va));
            f.setTexts(k -> getText(Locale.getDefault(), k));
            v.getValidators().add(f);
        }
        for (Element ch : children(e, "change")) {
            IChangeFunction f = (IChangeFunction) instantiate(ch.getAttribute("class"));
            Map<String, String> p = params(ch);
            if (!f.validateParameters(p)) { LOG.error("change function {} of {} rejects {}; not bound", ch.getAttribute("class"), id, p); continue; }
            f.setParameters(p);
            if ("user".equals(attr(ch, "source"))) v.addUserChangeFunction(f);
            else v.getChangeFunctions().add(f);
        }
        String formula = attr(e, "formula"), visible = attr(e, "visible");
        if (formula != null || visible != null) later.add(() -> {
            try {
                if (formula != null) v.setFormula(formula, ExpressionParser.parse(model, formula));
                if (visible != null) v.setVisibility(ExpressionParser.parse(model, visible));
            } catch (ParseError pe) {
                errors.add(new ParseError("node " + id + ": " + pe.getMessage()));
            }
        });
        return v;
    }

    // ------------------------------------------------------------------ access

    /** The node tree (shared by all declarations of this version). */
    public Model getModel() { return model; }

    public List<Check> getChecks() { return checks; }
    public Wizard getWizard(String id) { return wizards.get(id); }
    public List<MenuAction> getMenuActions() { return menuActions; }

    /** Import definition of a source key ({@code <import key>} mappings, setting import.KEY.extensions), or null. */
    public ImportDefinition getImportDefinition(String key) { return importDefinitions.get(key); }

    /** All import definitions, by source key. */
    public Map<String, ImportDefinition> getImportDefinitions() { return importDefinitions; }

    @Override
    public com.calbetra.forms.printsequence.jaxb.PrintSequenceNode getPrintSequence(String id) {
        if (id == null) return null;
        var p = printSequences.get(id);
        if (p == null) for (var e : printSequences.entrySet()) if (e.getKey().equalsIgnoreCase(id)) return e.getValue();
        return p;
    }

    @Override
    public boolean ignorePageConditionsInDraftMode() { return Boolean.parseBoolean(settings.get("ignorePageConditionsInDraftMode")); }
    public Alert getAlertDefinition(String id) { return alerts.get(id); }

    /** Dialog id declared for a node (attribute dialog on it or an enclosing table), null if none. */
    public String getDialogOf(String nodeId) { return dialogOfNode.get(nodeId); }

    /** Actions bound to a dialog event (event "delete": table = the table whose row is deleted, or null). */
    public List<ActionBinding> getActions(String dialog, String event, String table) {
        List<ActionBinding> l = new ArrayList<>();
        for (ActionBinding b : actions)
            if (b.getEvent().equals(event) && (dialog == null || b.getDialog() == null || dialog.equals(b.getDialog()))
                    && (table == null || b.getTable() == null || table.equals(b.getTable()))
                    && (dialog != null || b.getDialog() == null || ActionBinding.DELETE.equals(event)))
                l.add(b);
        return l;
    }

    /** Named actions (any event) by id. */
    public ActionBinding getActionBinding(String id) {
        for (ActionBinding b : actions) if (b.getId().equals(id)) return b;
        return null;
    }

    @Override
    public FormAction getAction(String id) {
        ActionBinding b = getActionBinding(id);
        if (b == null) return null;
        return new FormAction() {
            @Override public String getId() { return id; }
            @Override public ActionResult execute(FormInstance form, DataContext ctx, Locale locale) throws ExecutionException, InvalidContextException {
                if (!(form instanceof DataModel dm)) throw new ExecutionException("not a declaration: " + form);
                if (ctx != null && !dm.getSession().exists(RowPath.of(ctx))) throw new InvalidContextException("no row " + ctx);
                ActionResult r = b.run(model, dm.getSession(), ctx == null ? RowPath.ROOT : ctx, null, locale);
                dm.fireRefresh();
                return r;
            }
        };
    }

    // ------------------------------------------------------------------ texts

    private Properties labels(Locale locale) {
        String lang = locale == null ? "" : locale.getLanguage();
        return labels.computeIfAbsent(lang, l -> {
            Properties p = new Properties();
            load(p, "metamodel/common/labels.properties");
            load(p, "metamodel/common/texts.properties");
            load(p, "metamodel/" + version + ".properties");
            if (!l.isEmpty()) load(p, "metamodel/" + version + "_" + l + ".properties");
            return p;
        });
    }

    private void load(Properties p, String path) {
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in != null) p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            LOG.error("cannot read {}", path, e);
        }
    }

    @Override
    public String getText(Locale locale, String key) { return key == null ? null : labels(locale).getProperty(key); }

    @Override
    public String getMessage(Locale locale, String key) { String t = getText(locale, key); return t != null ? t : key; }

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([A-Za-z_][A-Za-z0-9_.]*)\\}");

    @Override
    public String formatText(Locale locale, String key, Object model, Object ctx) {
        String text = getMessage(locale, key);
        if (!(model instanceof DataModel dm)) return text;
        DataContext c = ctx instanceof DataContext d ? d : RowPath.ROOT;
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Object v = null;
            try { v = this.model.getValue(dm.getSession(), c, m.group(1)); } catch (Exception e) { v = null; }
            m.appendReplacement(sb, Matcher.quoteReplacement(this.model.getNode(m.group(1)) == null ? m.group(0)
                    : com.calbetra.util.Formats.format(v, locale == null ? Locale.getDefault() : locale, "")));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String getFormName(Locale locale, String formId) {
        String t = getText(locale, "form." + formId);
        if (t == null) t = getText(locale, formId);
        if (t == null) throw new IllegalArgumentException("unknown form " + formId);
        return t;
    }

    @Override
    public String format(Locale locale, String key, Object[] args) { return com.calbetra.util.TextFormat.format(getMessage(locale, key), args == null ? new Object[0] : args); }

    @Override
    public String getSetting(String name) { return settings.get(name); }

    @Override public String toString() { return "MetaModel[" + version + "]"; }
}
