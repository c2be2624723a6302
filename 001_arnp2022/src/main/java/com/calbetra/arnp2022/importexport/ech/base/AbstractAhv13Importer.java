package com.calbetra.arnp2022.importexport.ech.base;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.GroupException;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.logging.Loggable;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;

import java.util.Map;

/**
 * Abstract AHV-13 custom importer.
 *
 */
public abstract class AbstractAhv13Importer implements Loggable {
    
    /**
     * Parameters which can be passed to the custom importer
     */
    public enum Param {
        SOURCE("source"), TARGET("target");
        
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
        // Keeps looping after the first missing key so that every missing parameter is logged, not
        // just the first.
        for (Param param : Param.values()) {
            if (!params.containsKey(param.getValue())) {
                getLogger().error("Import error in custom AHV-13 importer: param {} is missing", param.getValue());
                result = false;
            }
        }
        return result;
    }
    
    /**
     * Load text value from the model.
     * Note: Some AHV-13 fields are formatted in the model (contains "."), but
     *       the data is exported only in normalized format (the "." is missing).
     *       Therefore it is needed to normalize the imported data to be able
     *       to compare it with exported value.
     * 
     * @param x fallback value, returned if the model has no value for the attribute
     * @param context model context
     * @param group group of the attribute
     * @param attribute current attribute
     * @param params should contain param = "target", which is the name of attribute
     *               for which the value should be loaded
     * @return value of the given attribute
     * @throws ImportException 
     */
    public Object resolveValue(String x, Model context, ModelData group, DataContext attribute, Map<String, String> params) 
            throws ImportException {
        
        Object value = null;

        try {
            value = context.getValue(group, attribute, params.get(Param.TARGET.getValue()));
        } catch (ContextException | GroupException e) {
            getLogger().error("Import error in custom AHV-13 importer with xpath={}", params.get(Param.SOURCE.getValue()), e);
        }
        
        if (value == null) {
            return x;
        } else {
            return value;
        }
    }
    
    /**
     * Null and "" both become null. Anything else is trimmed and every dot is removed, so
     * "756.1234.5678.97" becomes "7561234567897".
     */
    protected String normalizeValue(Object value) {
    	if (value == null || "".equals(value)) {
    		return null;
    	} else {
    		return value.toString().trim().replaceAll("\\.", "");
    	}
    }
}
