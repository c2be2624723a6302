/*
 * Reads one string from the XML node through the XPath given by the source parameter and hands it
 * to the inherited resolveValue, whose result becomes the imported value. initialize must run
 * first: it compiles the expression once into a field that importValue then reuses for each node.
 */
package com.calbetra.arnp2022.importexport.ech.importers;

import com.calbetra.arnp2022.importexport.ech.base.AbstractAhv13Importer;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.expression.ExpressionContext;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.imports.xpath.customimporters.ICustomImporter;
import com.calbetra.model.Model;

import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class AHV13CustomImporter extends AbstractAhv13Importer implements ICustomImporter {

    /**
     * Compiled source XPath; it stays null when compilation fails, and importValue then returns
     * null.
     */
    protected XPathExpression sourceExpression;


    @Override
    public void initialize(XPath xPath, Model model, ExpressionContext expressionContext, Map<String, String> params) {
        try {
            sourceExpression = xPath.compile(params.get(Param.SOURCE.getValue()));
        } catch (XPathExpressionException xpe) {
            getLogger().error("Import error in custom AHV-13 importer with xpath={}: xpath could not be resolved.", params.get(Param.SOURCE.getValue()), xpe);
        }

    }

    @Override
    public Object importValue(Node xmlNode, Model model, ModelData data, DataContext context, String id, Map<String, String> params) throws
            ImportException {

        String amount = null;

        if (sourceExpression == null) {
            return null;
        }

        try {
            // STRING evaluation yields an empty string when no node matches; on an evaluation
            // error amount stays null and is still passed on to resolveValue.
            amount = (String) sourceExpression.evaluate(xmlNode, XPathConstants.STRING);
        } catch (XPathExpressionException xpe) {
            getLogger().error("Import error in custom AHV-13 importer: source xpath={} could not be resolved.", params.get(Param.SOURCE.getValue()), xpe);
        }

        return super.resolveValue(amount, model, data, context, params);
    }
}
