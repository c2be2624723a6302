/*
 * Maps two XPath yes/no tests on an XML node to a rubric string. The hasValueInA and hasValueInB
 * parameters each hold an XPath, which initialize compiles into its own field after validateParams
 * has confirmed that both keys exist. importValue evaluates each one as a boolean and picks "all"
 * when both hold, "withHoldingTax" when only A holds and "withoutHoldingTax" when only B holds.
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

public class SecurityRubricImporter implements ICustomImporter, Loggable {

    /**
     * Compiled test for the hasValueInA parameter; it stays null if compilation failed.
     */
    protected XPathExpression hasValueAExpression;

    protected XPathExpression hasValueBExpression;

    /**
     * Parameter names under which the two XPath tests are supplied.
     */
    public enum RubricKey {

        HAS_A("hasValueInA"),
        HAS_B("hasValueInB");

        private String key;

        RubricKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    @Override
    public boolean validateParams(Map<String, String> params) {

        boolean ok = true;

        // Every key is checked, so each missing one is logged before false is returned.
        for (RubricKey rubricKey : RubricKey.values()) {
            if (!params.containsKey(rubricKey.getKey())) {
                getLogger().error("Param {} is missing", rubricKey.getKey());
                ok = false;
            }
        }

        return ok;
    }

    @Override
    public void initialize(XPath xPath, Model modelNode, ExpressionContext context, Map<String, String> params) {

        try {
            hasValueAExpression = xPath.compile(params.get(RubricKey.HAS_A.getKey()));
        } catch (XPathExpressionException xpe) {
            getLogger().error("Import error in {} with xpath={}: xpath could not be resolved.", this.getClass().getSimpleName(), params.get(RubricKey.HAS_A.getKey()), xpe);
        }

        try {
            hasValueBExpression = xPath.compile(params.get(RubricKey.HAS_B.getKey()));
        } catch (XPathExpressionException xpe) {
            getLogger().error("Import error in {} with xpath={}: xpath could not be resolved.", this.getClass().getSimpleName(), params.get(RubricKey.HAS_B.getKey()), xpe);
        }
    }


    @Override
    public Object importValue(Node modelNode, Model model, ModelData data, DataContext context, String id, Map<String, String> params) throws ImportException {

        // Both start false, so an evaluation error, which is only logged, counts as no value for
        // that side.
        Boolean hasValueInA = false;
        Boolean hasValueInB = false;

        // The early null return happens only when both compilations failed.
        if (hasValueAExpression == null && hasValueBExpression == null) {
            return null;
        }

        try {
            // BOOLEAN evaluation applies XPath boolean(): an empty node-set or empty string is
            // false, and a non-empty node-set is true.
            hasValueInA = (Boolean) hasValueAExpression.evaluate(modelNode, XPathConstants.BOOLEAN);
        } catch (XPathExpressionException xpe) {
            getLogger().error("Import error in {}: source xpath={} could not be resolved.", this.getClass().getSimpleName(), params.get(RubricKey.HAS_A.getKey()), xpe);
        }

        try {
            hasValueInB = (Boolean) hasValueBExpression.evaluate(modelNode, XPathConstants.BOOLEAN);
        } catch (XPathExpressionException xpe) {
            getLogger().error("Import error in {}: source xpath={} could not be resolved.", this.getClass().getSimpleName(), params.get(RubricKey.HAS_B.getKey()), xpe);
        }

        // The three checks exclude one another; when both tests are false none of them matches, so
        // A=false and B=false returns null.
        String rubric = null;
        if (hasValueInA == true && hasValueInB == true) {
            rubric = "all";
        }
        if (hasValueInA == true && hasValueInB == false) {
            rubric = "withHoldingTax";
        }
        if (hasValueInA == false && hasValueInB == true) {
            rubric = "withoutHoldingTax";
        }
        return rubric;
    }
}
