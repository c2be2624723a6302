/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.imports.xpath;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.data.ValueStore;
import com.calbetra.expression.ExpressionContext;
import com.calbetra.i18n.Messages;
import com.calbetra.imports.ImportDefinition;
import com.calbetra.imports.ImportMapping;
import com.calbetra.imports.ImportProblem;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.logging.Loggable;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.update.UpdateContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads an XML file with the JDK DOM parser and writes the values selected by an import definition's
 * XPath mappings into a model. Namespaces are ignored (XPaths use local names). Problems of single
 * fields are collected; a YearImportException (or any ImportException of a custom importer) aborts. Previous-year
 * mappings write into the previous-year values of a ValueStore (replaced as a whole by each such import).
 */
public class XPathImporter implements Loggable {
    private final XPath xpath = XPathFactory.newInstance().newXPath();
    private final List<ImportProblem> problems = new ArrayList<>();
    private ValueStore previous;

    public static Document parse(InputStream in) throws ImportException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new ImportException(Messages.getString(Locale.getDefault(), "file.noXml"), e);
        }
    }

    public List<ImportProblem> importData(InputStream in, ImportDefinition definition, Model model, ModelData data)
            throws ImportException {
        return importData(parse(in), definition, model, data);
    }

    /** Applies all mappings; returns the problems of fields that could not be written. */
    public List<ImportProblem> importData(Document document, ImportDefinition definition, Model model, ModelData data)
            throws ImportException {
        problems.clear();
        ExpressionContext context = new ExpressionContext();
        initialize(definition.getMappings(), model, context);
        UpdateContext update = new UpdateContext();
        previous = null;
        if (data instanceof ValueStore && hasPreviousYear(definition.getMappings())) {
            previous = ((ValueStore) data).getImportedValues(true);
        }
        apply(definition.getMappings(), document.getDocumentElement(), model, data, DataScope.GLOBAL, update, false);
        return new ArrayList<>(problems);
    }

    private static boolean hasPreviousYear(List<ImportMapping> mappings) {
        for (ImportMapping m : mappings) {
            if (m.isPreviousYear() || hasPreviousYear(m.getChildren())) {
                return true;
            }
        }
        return false;
    }

    private void initialize(List<ImportMapping> mappings, Model model, ExpressionContext context) throws ImportException {
        for (ImportMapping m : mappings) {
            if (m.getCustomImporter() != null) {
                if (!m.getCustomImporter().validateParams(m.getParams())) {
                    throw new ImportException(new ImportProblem(m.getTarget(), "invalid custom importer parameters"),
                            "Invalid parameters for " + m.getCustomImporter().getClass().getName());
                }
                m.getCustomImporter().initialize(xpath, model, context, m.getParams());
            }
            initialize(m.getChildren(), model, context);
        }
    }

    private void apply(List<ImportMapping> mappings, org.w3c.dom.Node xml, Model model, ModelData data,
            DataContext row, UpdateContext update, boolean inPreviousYear) throws ImportException {
        for (ImportMapping m : mappings) {
            boolean previousYear = inPreviousYear || m.isPreviousYear();
            try {
                if (m.isTable()) {
                    applyTable(m, xml, model, data, row, update, previousYear);
                } else {
                    applyValue(m, xml, model, data, row, update, previousYear);
                }
            } catch (ImportException e) {
                throw e;
            } catch (Exception e) {
                getLogger().warn("Import of {} failed: {}", m.getTarget(), e.toString());
                problems.add(new ImportProblem(m.getXpath(), m.getTarget() + ": " + e.getMessage()));
            }
        }
    }

    private void applyTable(ImportMapping m, org.w3c.dom.Node xml, Model model, ModelData data, DataContext row,
            UpdateContext update, boolean previousYear) throws Exception {
        NodeList rows = (NodeList) xpath.evaluate(m.getXpath(), xml, XPathConstants.NODESET);
        if (rows.getLength() == 0) {
            return;
        }
        TableNode table = (TableNode) model.getNode(m.getTarget());
        if (table == null) {
            throw new IllegalStateException("unknown table " + m.getTarget());
        }
        if (previousYear) {
            previous.clearTable(row, table.getId());
        } else {
            table.clearAll(data, row, update);
        }
        for (int i = 0; i < rows.getLength(); i++) {
            DataContext newRow = previousYear ? previous.insertRow(row, table.getId(), -1) : table.appendRow(data, row, update);
            apply(m.getChildren(), rows.item(i), model, data, newRow, update, previousYear);
        }
    }

    private void applyValue(ImportMapping m, org.w3c.dom.Node xml, Model model, ModelData data, DataContext row,
            UpdateContext update, boolean previousYear) throws Exception {
        Object value;
        if (m.getCustomImporter() != null) {
            value = m.getCustomImporter().importValue(xml, model, data, row, m.getTarget(), m.getParams());
            if (value == null) {
                return;
            }
        } else {
            if (m.getXpath() == null) {
                return;
            }
            if (!(Boolean) xpath.evaluate("boolean(" + m.getXpath() + ")", xml, XPathConstants.BOOLEAN)) {
                return;
            }
            QName type = m.getAdapter() != null ? m.getAdapter().getValueType() : XPathConstants.STRING;
            value = xpath.evaluate(m.getXpath(), xml, type);
            if (m.getAdapter() != null) {
                value = m.getAdapter().parse(value, m.getFormat());
            }
        }
        if (m.getTarget() == null) {
            return;
        }
        Node node = model.getNode(m.getTarget());
        if (!(node instanceof ValueNode)) {
            throw new IllegalStateException("unknown value node " + m.getTarget());
        }
        if (previousYear) {
            previous.put(row, m.getTarget(), ((ValueNode<?>) node).convert(value));
            return;
        }
        ((ValueNode) node).updateValue(data, row, value, update, ValueNode.ChangeSource.USER);
    }

    /** Convenience for callers evaluating a single XPath against a parsed document. */
    public String evaluate(String expression, org.w3c.dom.Node xml) throws XPathExpressionException {
        return xpath.evaluate(expression, xml);
    }
}
