/*
 * Reads a year string from the XML node through the source XPath and passes it to the inherited
 * validateYear; it imports no value itself. initialize compiles the XPath once into a field that
 * importValue reuses, and importValue returns null on every path, so its only effect is the
 * validation call.
 */
package com.calbetra.arnp2022.importexport.ech.importers;

import com.calbetra.arnp2022.importexport.ech.base.AbstractYearValidator;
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

public class TaxYearCustomImporter extends AbstractYearValidator implements ICustomImporter {

    /**
     * Null after a failed compile, in which case importValue returns before any validation takes
     * place.
     */
    protected XPathExpression sourceExpression;


    @Override
    public void initialize(XPath xPath, Model model, ExpressionContext expressionContext, Map<String, String> params) {
        //get the xpath information
        try {
            sourceExpression = xPath.compile(params.get(Param.SOURCE.getValue()));
        } catch (XPathExpressionException xpe) {
            getLogger().error("Import error in {} with xpath={}: xpath could not be resolved.", this.getClass().getSimpleName(), params.get(Param.SOURCE.getValue()), xpe);
        }

    }

    @Override
    public Object importValue(Node xmlNode, Model model, ModelData data, DataContext context, String id, Map<String, String> params) throws
            ImportException {

        String year = null;

        if (sourceExpression == null) {
            return null;
        }

        //evaluate expressions
        try {
            // No match yields an empty string; an evaluation error leaves year null, and either
            // one is still handed to validateYear.
            year = (String) sourceExpression.evaluate(xmlNode, XPathConstants.STRING);
        } catch (XPathExpressionException xpe) {
            getLogger().error("Import error in {}: source xpath={}  could not be resolved.", this.getClass().getSimpleName(), params.get(Param.SOURCE.getValue()), xpe);
        }

        super.validateYear(year, model, data, context, params);

        //always return null
        return null;
    }

}
