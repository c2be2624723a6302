/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.expression;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.data.RowPath;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.update.UpdateContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Parser of the meta-model formulas. Grammar: or/|| , and/&&, not/!, comparison (= == != &lt;&gt; &lt; &lt;= &gt; &gt;=),
 * + - * / %, unary -, literals (numbers, 'text' or "text", true, false, null), node references by id
 * (letters, digits, _ and .), function calls name(args) (see {@link FunctionRegistry}), parentheses.
 * A reference to a value node gives its value in the row context (a list of the values of all rows when the
 * node lies in a table below the context); a reference to a table gives its row count.
 */
public class ExpressionParser {
    private final Model model;
    private List<Token> tokens;
    private int pos;

    public ExpressionParser(Model model) { this.model = model; }

    public static IExpression parse(Model model, String text) throws ParseError { return new ExpressionParser(model).parse(text); }

    public IExpression parse(String text) throws ParseError {
        tokens = tokenize(text);
        pos = 0;
        IExpression e = or();
        if (peek().getKind() != Token.Kind.EOF) throw error("unexpected '" + peek().getText() + "'");
        return e;
    }

    // ---- lexer ----
    static List<Token> tokenize(String s) throws ParseError {
        List<Token> out = new ArrayList<>();
        int i = 0, line = 1, col = 1;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '\n') { line++; col = 1; i++; continue; }
            if (Character.isWhitespace(c)) { i++; col++; continue; }
            int start = i, sc = col;
            if (Character.isDigit(c)) {
                while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) i++;
                out.add(new Token(Token.Kind.NUMBER, s.substring(start, i), line, sc));
            } else if (Character.isLetter(c) || c == '_') {
                while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_' || s.charAt(i) == '.')) i++;
                out.add(new Token(Token.Kind.IDENT, s.substring(start, i), line, sc));
            } else if (c == '\'' || c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (i < s.length() && s.charAt(i) != c) {
                    if (s.charAt(i) == '\\' && i + 1 < s.length()) i++;
                    sb.append(s.charAt(i++));
                }
                if (i >= s.length()) throw new ParseError("unterminated string", line, sc);
                i++;
                out.add(new Token(Token.Kind.STRING, sb.toString(), line, sc));
            } else if (c == '(') { i++; out.add(new Token(Token.Kind.LPAREN, "(", line, sc)); }
            else if (c == ')') { i++; out.add(new Token(Token.Kind.RPAREN, ")", line, sc)); }
            else if (c == ',') { i++; out.add(new Token(Token.Kind.COMMA, ",", line, sc)); }
            else {
                String two = i + 1 < s.length() ? s.substring(i, i + 2) : "";
                if (List.of("<=", ">=", "!=", "<>", "==", "&&", "||").contains(two)) i += 2;
                else if ("+-*/%<>=!".indexOf(c) >= 0) { i++; two = String.valueOf(c); }
                else throw new ParseError("unexpected character '" + c + "'", line, sc);
                out.add(new Token(Token.Kind.OP, two, line, sc));
            }
            col += i - start;
        }
        out.add(new Token(Token.Kind.EOF, "<end>", line, col));
        return out;
    }

    // ---- parser ----
    private Token peek() { return tokens.get(pos); }
    private Token next() { return tokens.get(pos++); }
    private ParseError error(String m) { return new ParseError(m, peek().getLine(), peek().getColumn()); }

    private boolean accept(String... ops) {
        Token t = peek();
        if (t.getKind() == Token.Kind.OP || t.getKind() == Token.Kind.IDENT)
            for (String o : ops) if (o.equals(t.getText())) { pos++; return true; }
        return false;
    }

    private IExpression or() throws ParseError {
        IExpression l = and();
        while (accept("or", "||")) { IExpression a = l, b = and(); l = bin(a, b, (x, y, d, c) -> Values.isTrue(x.evaluate(d, c)) || Values.isTrue(y.evaluate(d, c))); }
        return l;
    }

    private IExpression and() throws ParseError {
        IExpression l = not();
        while (accept("and", "&&")) { IExpression a = l, b = not(); l = bin(a, b, (x, y, d, c) -> Values.isTrue(x.evaluate(d, c)) && Values.isTrue(y.evaluate(d, c))); }
        return l;
    }

    private IExpression not() throws ParseError {
        if (peek().getKind() != Token.Kind.LPAREN && accept("not", "!")) {
            IExpression e = not();
            return wrap(e, (d, c) -> !Values.isTrue(e.evaluate(d, c)));
        }
        if (peek().getKind() == Token.Kind.IDENT && peek().getText().equals("not") && tokens.get(pos + 1).getKind() == Token.Kind.LPAREN) {
            pos++;
            IExpression e = not();
            return wrap(e, (d, c) -> !Values.isTrue(e.evaluate(d, c)));
        }
        return cmp();
    }

    private IExpression cmp() throws ParseError {
        IExpression l = add();
        Token t = peek();
        if (t.getKind() == Token.Kind.OP && List.of("=", "==", "!=", "<>", "<", "<=", ">", ">=").contains(t.getText())) {
            pos++;
            IExpression r = add();
            String op = t.getText();
            return bin(l, r, (x, y, d, c) -> {
                Object a = x.evaluate(d, c), b = y.evaluate(d, c);
                switch (op) {
                    case "=": case "==": return Values.same(a, b);
                    case "!=": case "<>": return !Values.same(a, b);
                    default:
                        if (a == null || b == null) return false;
                        int k = Values.compare(a, b);
                        return op.equals("<") ? k < 0 : op.equals("<=") ? k <= 0 : op.equals(">") ? k > 0 : k >= 0;
                }
            });
        }
        return l;
    }

    private IExpression add() throws ParseError {
        IExpression l = mul();
        while (peek().getKind() == Token.Kind.OP && (peek().getText().equals("+") || peek().getText().equals("-"))) {
            char op = next().getText().charAt(0);
            IExpression a = l, b = mul();
            l = bin(a, b, (x, y, d, c) -> {
                Object u = x.evaluate(d, c), v = y.evaluate(d, c);
                if (op == '+' && (u instanceof String || v instanceof String) && (Values.toNumber(u) == null || Values.toNumber(v) == null))
                    return (u == null ? "" : u.toString()) + (v == null ? "" : v.toString());
                return Values.arith(op, u, v);
            });
        }
        return l;
    }

    private IExpression mul() throws ParseError {
        IExpression l = unary();
        while (peek().getKind() == Token.Kind.OP && "*/%".contains(peek().getText())) {
            char op = next().getText().charAt(0);
            IExpression a = l, b = unary();
            l = bin(a, b, (x, y, d, c) -> Values.arith(op, x.evaluate(d, c), y.evaluate(d, c)));
        }
        return l;
    }

    private IExpression unary() throws ParseError {
        if (peek().getKind() == Token.Kind.OP && peek().getText().equals("-")) {
            pos++;
            IExpression e = unary();
            return wrap(e, (d, c) -> Values.arith('-', 0L, e.evaluate(d, c)));
        }
        return primary();
    }

    private IExpression primary() throws ParseError {
        Token t = next();
        switch (t.getKind()) {
            case NUMBER: {
                Object v = t.getText().contains(".") ? (Object) Double.valueOf(t.getText()) : (Object) Long.valueOf(t.getText());
                return new Literal(v);
            }
            case STRING: return new Literal(t.getText());
            case LPAREN: {
                IExpression e = or();
                if (next().getKind() != Token.Kind.RPAREN) throw new ParseError("')' expected", t.getLine(), t.getColumn());
                return e;
            }
            case IDENT: {
                String id = t.getText();
                if (peek().getKind() == Token.Kind.LPAREN) {
                    pos++;
                    List<IExpression> args = new ArrayList<>();
                    if (peek().getKind() != Token.Kind.RPAREN) {
                        do { args.add(or()); } while (peek().getKind() == Token.Kind.COMMA && next() != null);
                    }
                    if (next().getKind() != Token.Kind.RPAREN) throw new ParseError("')' expected after arguments of " + id, t.getLine(), t.getColumn());
                    AbstractFunction f = FunctionRegistry.create(id);
                    if (f == null) throw new ParseError("unknown function " + id, t.getLine(), t.getColumn());
                    f.validateParams(t, args);
                    f.setParams(args);
                    return f;
                }
                if (id.equals("true")) return new Literal(Boolean.TRUE);
                if (id.equals("false")) return new Literal(Boolean.FALSE);
                if (id.equals("null")) return new Literal(null);
                if (model != null && model.getNode(id) == null) throw new ParseError("unknown node " + id, t.getLine(), t.getColumn());
                return new NodeRef(model, id);
            }
            default: throw new ParseError("unexpected '" + t.getText() + "'", t.getLine(), t.getColumn());
        }
    }

    // ---- AST ----
    private interface Bin { Object eval(IExpression a, IExpression b, ModelData d, DataContext c); }
    private interface Un { Object eval(ModelData d, DataContext c); }

    private static IExpression bin(IExpression a, IExpression b, Bin f) {
        return new IExpression() {
            @Override public Object evaluate(ModelData d, DataContext c) { return f.eval(a, b, d, c); }
            @Override public Set<String> getReferencedIds() {
                Set<String> s = new java.util.LinkedHashSet<>(a.getReferencedIds());
                s.addAll(b.getReferencedIds());
                return s;
            }
        };
    }

    private static IExpression wrap(IExpression inner, Un f) {
        return new IExpression() {
            @Override public Object evaluate(ModelData d, DataContext c) { return f.eval(d, c); }
            @Override public Set<String> getReferencedIds() { return inner.getReferencedIds(); }
        };
    }

    /** A constant. */
    public static final class Literal implements IExpression {
        private final Object value;
        public Literal(Object v) { value = v; }
        @Override public Object evaluate(ModelData d, DataContext c) { return value; }
    }

    /** Reference to a node by id (also writable: model-function outputs). */
    public static final class NodeRef implements IExpression, IModelReference {
        private final Model model;
        private final String id;

        public NodeRef(Model model, String id) { this.model = model; this.id = id; }

        public boolean isTable() { return model != null && model.getNode(id) instanceof TableNode; }

        @Override
        public Object evaluate(ModelData d, DataContext c) {
            Node n = model == null ? null : model.getNode(id);
            if (n instanceof TableNode t) {
                if (t.resolve(c) != null) return (long) t.size(d, c);
                long total = 0;
                for (RowPath r : model.rowsOf(d, t, c)) total += t.size(d, r);
                return total;
            }
            if (!(n instanceof ValueNode<?> v)) return null;
            try {
                if (v.resolve(c) != null) return v.getValue(d, c);
                List<Object> vals = new ArrayList<>();
                for (RowPath r : model.rowsOf(d, v, c)) vals.add(v.getValue(d, r));
                return vals;
            } catch (GroupException e) {
                return null;
            }
        }

        /** The previous-year value imported into the declaration, like {@link #evaluate} (a list below the context). */
        public Object evaluateImported(ModelData d, DataContext c) {
            Node n = model == null ? null : model.getNode(id);
            if (!(n instanceof ValueNode<?> v)) return null;
            if (v.resolve(c) != null) return v.getImportedValue(d, c);
            List<Object> vals = new ArrayList<>();
            for (RowPath r : model.rowsOf(d, v, c)) vals.add(v.getImportedValue(d, r));
            return vals;
        }

        @Override
        public void updateValue(ModelData d, DataContext c, Object value, UpdateContext u, ValueNode.ChangeSource s) {
            Node n = model.getNode(id);
            if (n instanceof ValueNode<?> v) v.updateValue(d, c, value, u, s);
        }

        @Override public Set<String> getReferencedIds() { return Set.of(id); }

        @Override public String toString() { return id; }
    }
}
