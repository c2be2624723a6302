/*
 * Checks that an imported year matches a value held in the model. validateParams reports missing
 * keys; validateYear does not check for them itself and uses whatever params.get returns. The
 * expected value is looked up through the model, the imported value is parsed as a long, and
 * non-numeric input or a mismatch is thrown as YearImportException carrying both values and the
 * source.
 */
package com.calbetra.arnp2022.importexport.ech.base;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.GroupException;
import com.calbetra.imports.ImportProblem;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.imports.exception.YearImportException;
import com.calbetra.logging.Loggable;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.util.ValueUtils;

import java.util.Map;

public abstract class AbstractYearValidator implements Loggable {
    
    public enum Param {
        SOURCE("source"), EXPECTED_VALUE_ID("expectedValueId");
        
        private String value;
        
        private Param(String value) {
            this.value = value;
        }
        
        public String getValue() {
            return value;
        }
    }
    
    /**
     * Check if all required parameters are passed to the custom importer
     * @param params parameters to be checked
     * @return true, if all required parameters are passed.
     */
    public boolean validateParams(Map<String, String> params) {
        
        boolean result = true;
        // Every parameter is checked and logged rather than stopping at the first missing one, so
        // one call reports all gaps.
        for (Param param : Param.values()) {
            if (!params.containsKey(param.getValue())) {
                getLogger().error("Param {} is missing", param.getValue());
                result = false;
            }
        }
        return result;
    }
    
    public void validateYear(Object x, Model context, ModelData group, DataContext attribute, Map<String, String> params)
            throws ImportException {
        
        Object expectedValue = null;
        
        try {
            
            // If the lookup fails, the error is only logged and expectedValue stays null, so the
            // comparison below runs against null.
            expectedValue = context.getValue(group, attribute, params.get(Param.EXPECTED_VALUE_ID.getValue()));
            
        } catch (ContextException | GroupException e) {
            
            getLogger().error("Import error in {} with xpath={}", 
                    this.getClass().getSimpleName(), params.get(Param.SOURCE.getValue()), e);
        }
        
        Long actualValue = null;
        // A null import skips parsing and leaves actualValue null.
        if (x != null) {
            try {
                
                // Long.parseLong accepts only plain integer text: "2022" passes, while "2022.0" or
                // " 2022" throws.
                actualValue = Long.parseLong(x.toString());
                
            } catch (NumberFormatException ex) {
                String errorMessage = "The year is not a number: expected value = " + expectedValue 
                        + ", actual value = " + x;
                YearImportException yearImportException = new YearImportException(
                        new ImportProblem(params.get(Param.SOURCE.getValue()),
                                errorMessage),
                        errorMessage);
                yearImportException.setExpectedValue(expectedValue);
                // The raw input is recorded here because no parsed value exists.
                yearImportException.setActualValue(x);
                throw yearImportException;
            }            
        }
        
        // The decision is left to ValueUtils.isDifferent; when it reports a difference, the parsed
        // Long rather than the raw text is recorded as the actual value.
        if (ValueUtils.isDifferent(actualValue, expectedValue)) {
            
            String errorMessage = "The year is incorrect: expected value = " + expectedValue 
                    + ", actual value = " + actualValue;
            
            YearImportException ex = new YearImportException(
                    new ImportProblem(params.get(Param.SOURCE.getValue()),
                    errorMessage), errorMessage);
            
            ex.setExpectedValue(expectedValue);
            ex.setActualValue(actualValue);
            throw ex;
        }
    }
    
}
