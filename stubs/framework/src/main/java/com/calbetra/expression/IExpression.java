/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.expression;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;

/** A parsed expression. */
public interface IExpression {
    Object evaluate(ModelData data, DataContext ctx);

    /** Node ids this expression reads (for recalculation). */
    default java.util.Set<String> getReferencedIds() { return java.util.Set.of(); }
}
