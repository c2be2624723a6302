/*
 * Expression function getBfsNumber with two parameters: it evaluates the first as a municipality
 * name and the second as a tax year, and returns the string from
 * MunicipalityLookup.getMunicipalityName, or null when either value is null or the year is not a
 * Number.
 */
package com.calbetra.arnp2022.model.expression;

import com.calbetra.arnp2022.model.taxcalculation.MunicipalityLookup;
import com.calbetra.data.ModelData;
import com.calbetra.data.DataContext;
import com.calbetra.expression.AbstractFunction;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.ParseError;
import com.calbetra.expression.Token;

import java.util.List;

public class FuncGetBfsNumber extends AbstractFunction {
    public static final String FUNC_NAME = "getBfsNumber";

    
    @Override
    public String getName() {
        return FUNC_NAME;
    }

    @Override
    public Object evaluate(final ModelData root,
                    final DataContext currentNode) {
        String municipalityBfsNumber = null;
        Object municipalityNameObj = getParam(0).evaluate(root, currentNode);

        Object taxYearObj = getParam(1).evaluate(root, currentNode);

        if (municipalityNameObj != null && taxYearObj != null) {
           
            if(taxYearObj instanceof Number){

            // A fractional year such as 2022.7 is truncated to 2022 by intValue.
            Integer taxYear = ((Number) taxYearObj).intValue();
            municipalityBfsNumber = MunicipalityLookup.getMunicipalityName(municipalityNameObj.toString(), taxYear);
            }else{
              // A non-numeric year is only logged; the function still returns null rather than
              // failing.
              getLogger().error("The provided tax year must be a number.");
            }
        }

        return municipalityBfsNumber;
    }

    @Override
    public void validateParams(final Token token,
                                final List<IExpression> params) throws ParseError {
        // Requiring exactly two parameters is what lets evaluate read getParam(0) and getParam(1)
        // without a bounds check.
        if (params.size() != 2) {
            throw new ParseError(FUNC_NAME + ": incorrect param count (two params (municipalityName and taxYear) expected).",
                                 token.getLine(), token.getColumn());
        }
    }

}
