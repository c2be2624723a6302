/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.taxstatement.model.adapters;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.logging.Loggable;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ActionResult;
import com.calbetra.taxstatement.model.TaxStatementAdapter;
import com.calbetra.taxstatement.model.TaxStatementSourceKeys;
import com.calbetra.update.UpdateContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Writes an e-tax statement, read into a source model ({@link TaxStatementSourceKeys}), into the
 * declaration model. Set up with {@link #setSource} and {@link #setTarget}, then call
 * {@link #createTaxStatement}: statement fields go to the registered row (else the root), each
 * liability, bank account and security gets a new row of its target table and is filled by the hooks
 * (a security's ISIN is copied before its hook).
 */
public abstract class AbstractTaxStatementAdapter implements Loggable {
    private final TaxStatementAdapter columns;
    private final TaxStatementSourceKeys sourceKeys = new TaxStatementSourceKeys();
    private Model sourceModel;
    private Model targetModel;
    private ModelData targetData;
    private DataContext statementRow;

    protected AbstractTaxStatementAdapter(TaxStatementAdapter columns) {
        this.columns = columns;
    }

    public void setSource(Model sourceModel) { this.sourceModel = sourceModel; }

    public void setTarget(Model targetModel, ModelData targetData) {
        this.targetModel = targetModel;
        this.targetData = targetData;
    }

    public TaxStatementAdapter getTaxStatementColumns() { return columns; }

    public TaxStatementSourceKeys getSecuritiesListColumns() { return sourceKeys; }

    public Model getSourceContext() { return sourceModel; }

    public Model getTargetContext() { return targetModel; }

    public ModelData getCurrentContext() { return targetData; }

    public DataContext getRootContext() { return DataScope.GLOBAL; }

    /** The row of the statement list that receives the statement fields. */
    public void registerRow(DataContext row) { this.statementRow = row; }

    public ActionResult createTaxStatement(ModelData source, UpdateContext update, Locale locale)
            throws ContextException, GroupException {
        if (sourceModel == null || targetModel == null || targetData == null) {
            throw new IllegalStateException("source and target model must be set");
        }
        DataContext stmt = statementRow != null ? statementRow : DataScope.GLOBAL;
        copyValue(columns.getDocumentIdName(), stmt, source, DataScope.GLOBAL, sourceKeys.getESteuerauszugIdKey(), update);
        copyValue(columns.getInstitutionName(), stmt, source, DataScope.GLOBAL, sourceKeys.getInstitutionNameKey(), update);
        copyValue(columns.getTotalTaxValueName(), stmt, source, DataScope.GLOBAL, sourceKeys.getTotalTaxValueKey(), update);
        copyValue(columns.getTotalGrossRevenueAName(), stmt, source, DataScope.GLOBAL, sourceKeys.getTotalGrossRevenueAKey(), update);
        copyValue(columns.getTotalGrossRevenueBName(), stmt, source, DataScope.GLOBAL, sourceKeys.getTotalGrossRevenueBKey(), update);
        copyValue(columns.getTotalWithHoldingTaxClaimName(), stmt, source, DataScope.GLOBAL,
                sourceKeys.getTotalWithHoldingTaxClaimKey(), update);

        for (DataContext src : sourceRows(source, sourceKeys.getLiabilityListKey())) {
            DataContext row = appendTargetRow(columns.getPrivateLiabilitiesDetailName(), update);
            if (row != null) {
                copyPrivateLiabilitiesDetail(source, row, src, update);
            }
        }
        for (DataContext src : sourceRows(source, sourceKeys.getBankAccountListKey())) {
            DataContext row = appendTargetRow(columns.getListOfBankAccountsName(), update);
            if (row != null) {
                copySecurityValues(source, row, src, update);
            }
        }
        for (DataContext src : sourceRows(source, sourceKeys.getDepotSecurityListKey())) {
            DataContext row = appendTargetRow(columns.getListOfSecuritiesName(), update);
            if (row != null) {
                copyValue(columns.getSecurityIsinName(), row, source, src, sourceKeys.getSecurityIsinKey(), update);
                copySecurityDetails(source, row, src, update);
            }
        }
        return new ActionResult(true);
    }

    /** Fills a new liability row from a source liability. */
    protected abstract void copyPrivateLiabilitiesDetail(ModelData source, DataContext target, DataContext sourceRow,
            UpdateContext update);

    /** Fills a new list row from a source bank account. */
    protected abstract void copySecurityValues(ModelData source, DataContext target, DataContext sourceRow,
            UpdateContext update);

    /** Fills a new list row from a source security (with payments and stock entries). */
    protected abstract void copySecurityDetails(ModelData source, DataContext target, DataContext sourceRow,
            UpdateContext update);

    @SuppressWarnings("unchecked")
    private List<DataContext> sourceRows(ModelData source, String table) {
        Node node = sourceModel.getNode(table);
        if (!(node instanceof TableNode)) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<>((List<DataContext>) (List<?>) ((TableNode) node).getEntryContexts(source, DataScope.GLOBAL));
        } catch (Exception e) {
            getLogger().error("Reading source table {} failed", table, e);
            return new ArrayList<>();
        }
    }

    private DataContext appendTargetRow(String table, UpdateContext update) {
        Node node = table == null ? null : targetModel.getNode(table);
        if (!(node instanceof TableNode)) {
            getLogger().error("No target table {}", table);
            return null;
        }
        try {
            return ((TableNode) node).appendRow(targetData, DataScope.GLOBAL, update);
        } catch (Exception e) {
            getLogger().error("Appending a row to {} failed", table, e);
            return null;
        }
    }

    /** Value of a source node; null if the id is null/unknown or the read fails. */
    public Object readValue(ModelData source, DataContext context, String key) {
        if (key == null || sourceModel == null || sourceModel.getNode(key) == null) {
            return null;
        }
        try {
            return sourceModel.getValue(source, context, key);
        } catch (Exception e) {
            getLogger().error("Reading source {} failed", key, e);
            return null;
        }
    }

    /** Value of a target node. */
    public Object readField(DataContext context, String key) {
        if (key == null || targetModel.getNode(key) == null) {
            return null;
        }
        try {
            return targetModel.getValue(targetData, context, key);
        } catch (Exception e) {
            getLogger().error("Reading {} failed", key, e);
            return null;
        }
    }

    /** Writes into the target (INTERNAL); a null name is skipped. */
    public void writeValue(String key, DataContext context, Object value, UpdateContext update) {
        if (key != null) {
            putSafely(key, context, value, update, ValueNode.ChangeSource.INTERNAL);
        }
    }

    public void copyValue(String targetKey, DataContext target, ModelData source, DataContext sourceContext,
            String sourceKey, UpdateContext update) {
        if (targetKey != null && sourceKey != null) {
            writeValue(targetKey, target, readValue(source, sourceContext, sourceKey), update);
        }
    }

    /** Writes a target value; unknown nodes are logged and skipped. */
    public void putSafely(String key, DataContext context, Object value, UpdateContext update, ValueNode.ChangeSource source) {
        Node node = key == null ? null : targetModel.getNode(key);
        if (!(node instanceof ValueNode)) {
            getLogger().warn("No target node {}", key);
            return;
        }
        try {
            ((ValueNode) node).updateValue(targetData, context, value, update != null ? update : new UpdateContext(), source);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Writing " + key + " failed", e);
        }
    }

    /** True for Boolean.TRUE, "true" or a non-zero number. */
    public boolean isFlagSet(ModelData source, DataContext context, String key) {
        Object v = readValue(source, context, key);
        return Boolean.TRUE.equals(v) || "true".equalsIgnoreCase(String.valueOf(v))
                || (v instanceof Number && ((Number) v).doubleValue() != 0);
    }

    /** A stock entry counts as addition/divestiture only if it is a mutation (not a balance). */
    public boolean isSecurityIncluded(ModelData source, DataContext stockRow) throws ContextException, GroupException {
        return isFlagSet(source, stockRow, sourceKeys.getSecurityAdditionMutationKey());
    }
}
