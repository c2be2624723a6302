/*
 * Expression function vehicleAgeCost with three numeric parameters, neuwert, kaufdatum and
 * steuerjahr. evaluate keeps each value only if it is a Number and, when all three are present,
 * computeAgeCost lowers neuwert by 20 percent per year of age, counting kaufdatum as a whole year,
 * and never returns less than zero. If any parameter is missing or non-numeric the result is null.
 */
package com.calbetra.arnp2022.model.expression;

import com.calbetra.data.ModelData;
import com.calbetra.data.DataContext;
import com.calbetra.expression.AbstractFunction;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.ParseError;
import com.calbetra.expression.Token;

import java.util.List;

/**
 * Computes the new value of a vehicle by reducing its old value 20 percent a year.<br/>
 * The function is defined with the following prototype<br/>
 * vehicleAgeCost(neuwert, kaufdatum, steuerjahr)
 * 
 */
public class FuncVehicleAgeCost extends AbstractFunction {
    public static final String FUNC_NAME = "vehicleAgeCost";

    @Override
    public void validateParams(Token token, List<IExpression> params) throws ParseError {

        if (params.size() != 3) {
            throw new ParseError(FUNC_NAME + ": incorrect param count (3 params (neuwert, kaufdatum, steuerjahr) expected)", token.getLine(),
                    token.getColumn());
        }
    }

    @Override
    public Object evaluate(ModelData root, DataContext currentNode) {
        Object rawNeuwert = getParams()[0].evaluate(root, currentNode);
        // Non-numeric values such as a string or a Calendar become null here, which makes the
        // whole result null rather than an error.
        Number neuwert = rawNeuwert instanceof Number ? (Number) rawNeuwert : null;

        Object rawKaufdatum = getParams()[1].evaluate(root, currentNode);
        Number kaufdatum = rawKaufdatum instanceof Number ? (Number) rawKaufdatum : null;

        Object rawSteuerjahr = getParams()[2].evaluate(root, currentNode);
        Number steuerjahr = rawSteuerjahr instanceof Number ? (Number) rawSteuerjahr : null;

        Double result = null;
        
        if (neuwert != null && kaufdatum != null && steuerjahr != null) {

            result = computeAgeCost(neuwert, kaufdatum, steuerjahr);
        }
        
        return result;
    }

    /*
     * Computes the age related cost of a vehicle
     */
    private Double computeAgeCost(Number neuwert, Number kaufdatum, Number steuerjahr) {
        // Age counts both the purchase and the tax year: kaufdatum 2020 and steuerjahr 2022 give
        // 3.
        int vehicleAge = (steuerjahr.intValue() - kaufdatum.intValue()) + 1;
        // intValue drops any fraction of neuwert first; 30000 at age 3 gives ceil(30000 * 0.4) =
        // 12000, the ceiling absorbing the tiny floating-point shortfall.
        double result = Math.ceil(neuwert.intValue() * (1 - 0.2 * vehicleAge));
        // From age 5 on the factor is zero or negative, so the result is clamped to 0.0; ages of
        // zero or less leave the value at or above neuwert.
        return Math.max(result, 0);
    }

    @Override
    public String getName() {
        return FUNC_NAME;
    }

    protected static enum VehicleParamKey {
        NEUWERT("neuwert"), KAUFDATUM("kaufdatum"), STEUERJAHR("steuerjahr");

        private String key;

        VehicleParamKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    protected static enum TaxValueKey {
        STEUERWERT("steuerwert");

        private String key;

        TaxValueKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

}
