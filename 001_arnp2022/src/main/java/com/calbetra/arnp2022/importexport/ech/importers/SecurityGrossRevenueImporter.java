/*
 * Adds two numbers read from the same XML node through two XPaths, named by the valueA and valueB
 * parameters, and returns the total as a Long. validateParams checks that both keys exist,
 * initialize compiles each XPath into its own field, and importValue evaluates both against the
 * node it is given. A failed compilation or evaluation is logged rather than thrown.
 */
package com.calbetra.arnp2022.importexport.ech.importers;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.expression.ExpressionContext;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.imports.xpath.customimporters.ICustomImporter;
import com.calbetra.logging.Loggable;
import com.calbetra.model.Model;

import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class SecurityGrossRevenueImporter implements ICustomImporter, Loggable {

    /**
     * Compiled XPath for valueA; it stays null if its compilation failed, and importValue then
     * skips evaluating it.
     */
    protected XPathExpression valueAExpression;

    protected XPathExpression valueBExpression;

    /**
     * Parameter names under which the two XPaths are expected; validateParams iterates over them
     * and initialize looks each one up.
     */
    public enum ValueKey {

        VALUE_A("valueA"),
        VALUE_B("valueB");

        private String key;

        ValueKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    @Override
    public boolean validateParams(Map<String, String> params) {

        boolean ok = true;

        // Every key is checked rather than stopping at the first gap, so each missing param gets
        // its own log line before false is returned.
        for (ValueKey valueKey : ValueKey.values()) {
            if (!params.containsKey(valueKey.getKey())) {
                getLogger().error("Param {} is missing", valueKey.getKey());
                ok = false;
            }
        }

        return ok;
    }

    @Override
    public void initialize(XPath xPath, Model modelNode, ExpressionContext context, Map<String, String> params) {

        try {
            valueAExpression = xPath.compile(params.get(ValueKey.VALUE_A.getKey()));
        } catch (XPathExpressionException xpe) {
            getLogger().error("Import error in {} with xpath={}: xpath could not be resolved.", this.getClass().getSimpleName(), params.get(ValueKey.VALUE_A.getKey()), xpe);
        }

        try {
            valueBExpression = xPath.compile(params.get(ValueKey.VALUE_B.getKey()));
        } catch (XPathExpressionException xpe) {
            getLogger().error("Import error in {} with xpath={}: xpath could not be resolved.", this.getClass().getSimpleName(), params.get(ValueKey.VALUE_B.getKey()), xpe);
        }
    }


    @Override
    public Object importValue(Node modelNode, Model model, ModelData data, DataContext context, String id, Map<String, String> params) throws ImportException {

        Double valueAElement = null;
        Double valueBElement = null;

        if (valueAExpression != null) {
            try {
                // NUMBER evaluation applies XPath number() to the match, so a missing node or
                // non-numeric text gives NaN.
                valueAElement = (Double) valueAExpression.evaluate(modelNode, XPathConstants.NUMBER);
            } catch (XPathExpressionException xpe) {
                getLogger().error("Import error in {}: source xpath={} could not be resolved.", this.getClass().getSimpleName(), params.get(ValueKey.VALUE_A.getKey()), xpe);
            }
        }

        if (valueBExpression != null) {
            try {
                valueBElement = (Double) valueBExpression.evaluate(modelNode, XPathConstants.NUMBER);
            } catch (XPathExpressionException xpe) {
                getLogger().error("Import error in {}: source xpath={} could not be resolved.", this.getClass().getSimpleName(), params.get(ValueKey.VALUE_B.getKey()), xpe);
            }
        }

        // Each value is truncated to a long before adding, so 12.7 and 3.9 give 12 + 3 = 15, and a
        // NaN converts to 0 and adds nothing.
        Long result = valueAElement.longValue() + valueBElement.longValue();

        return result;
    }
}
