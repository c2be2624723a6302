/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.expression;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.logging.Loggable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Expression function, registered by getName() (see {@link FunctionRegistry}); one instance per call in a formula. */
public abstract class AbstractFunction implements IExpression, Loggable {
    private IExpression[] params = new IExpression[0];

    public abstract String getName();

    @Override
    public abstract Object evaluate(ModelData data, DataContext ctx);

    /** Checks the parameters at parse time (default: any). */
    public void validateParams(Token token, List<IExpression> params) throws ParseError { }

    public void setParams(List<IExpression> p) { params = p.toArray(new IExpression[0]); }

    public IExpression getParam(int i) { return i >= 0 && i < params.length ? params[i] : null; }

    public IExpression[] getParams() { return params.clone(); }

    @Override
    public Set<String> getReferencedIds() {
        Set<String> s = new LinkedHashSet<>();
        for (IExpression p : params) if (p != null) s.addAll(p.getReferencedIds());
        return s;
    }
}
