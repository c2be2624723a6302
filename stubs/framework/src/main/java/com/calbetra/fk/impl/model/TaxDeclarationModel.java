/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.model;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.fk.api.declaration.TaxDeclaration;

/** Declaration with exporters and PDF renderer. */
public interface TaxDeclarationModel extends TaxDeclaration {
    DataExchange getDataExchange();

    PdfRendererFactory getPdfRendererFactory();

    ModelData getData();

    DataContext getDataContext();
}
