/*
 * Expression function isNumeric with one parameter: it returns the result of TextUtil.isNumeric
 * when the evaluated value is a String, and false for anything else.
 */
package com.calbetra.arnp2022.model.expression;

import com.calbetra.data.ModelData;
import com.calbetra.data.DataContext;
import com.calbetra.expression.AbstractFunction;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.ParseError;
import com.calbetra.expression.Token;
import com.calbetra.util.TextUtil;

import java.util.List;

public class FuncIsNumeric extends AbstractFunction {
	public static final String FUNC_NAME = "isNumeric";

	@Override
	public String getName() {
		return FUNC_NAME;
	}

	@Override
	public Object evaluate(final ModelData root, final DataContext currentNode) {

		Object value = getParam(0).evaluate(root, currentNode);
		// Numbers, dates and null all fall through to false, so an already numeric value is not
		// reported as numeric here.
		if (value instanceof String) {
			return TextUtil.isNumeric((String) value);
		}

		return false;
	}

	@Override
	public void validateParams(final Token token, final List<IExpression> params) throws ParseError {

		if (params.size() != 1) {
			throw new ParseError(FUNC_NAME + ": incorrect param count (one expected).", token.getLine(), token.getColumn());
		}
	}
}
