/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.imports.xpath.customimporters;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.expression.ExpressionContext;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.model.Model;

import java.util.Map;

import javax.xml.xpath.XPath;

/**
 * Custom importer named in an import mapping. validateParams and initialize run once when the
 * mapping is loaded, importValue once per matched XML node; a null result leaves the field unchanged.
 */
public interface ICustomImporter {
    boolean validateParams(Map<String, String> params);

    void initialize(XPath xPath, Model model, ExpressionContext context, Map<String, String> params);

    Object importValue(org.w3c.dom.Node xmlNode, Model model, ModelData data, DataContext context, String id,
            Map<String, String> params) throws ImportException;
}
