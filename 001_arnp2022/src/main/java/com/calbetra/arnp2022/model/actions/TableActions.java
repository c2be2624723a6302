package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.TableNode;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that move six-column rows between lists and a table container. Node IDs come from
 * params.
 */
public class TableActions {

    private static Logger logger = LoggerFactory.getLogger(TableActions.class);

    /**
     * This method copies table data from a list of list to a table. Lines in the table with no data will get deleted.
     * If there are more entries in the list then there are in the table then new entries are generated.
     *
     * @param event        model event
     * @param model        current Model
     * @param data         current Data
     * @param entryContext current context
     * @param tableData    table data
     * @param params       given params from a table node
     */
    public static void copyTableData(UpdateContext event, Model model, ModelData data, DataContext entryContext, List<List<Object>> tableData, Map<String, String> params) {

        // delta is the number of rows the table has beyond the list. For example, 5 rows and 3
        // entries give 2 deletions, while 2 rows and 4 entries give 2 insertions.
        int sizeCell, sizeTable, delta;

        try {

            TableNode container = (TableNode) model.getNode(params.get("TABLE_ID"));
            sizeTable = container.size(data, entryContext);
            sizeCell = tableData.size();
            delta = sizeTable - sizeCell;

            // Every deletion uses index sizeCell, so rows past the list length are removed from
            // the tail one at a time.
            if (delta > 0) {
                while (delta > 0) {
                    container.deleteRow(data, entryContext, sizeCell, event);
                    delta--;
                }
            }

            // Every insertion uses index sizeTable, the old end of the table, so new rows are
            // added in place at that position.
            if (delta < 0) {
                while (delta < 0) {
                    container.insertRow(data, entryContext, sizeTable, event);
                    delta++;
                }
            }

            // Contexts are read after resizing, so they should match tableData one to one.
            List<DataContext> contexts = container.getEntryContexts(data, entryContext);

            for (int i = 0; i < contexts.size(); i++) {
                writeTableRow(tableData.get(i), params, model, data, contexts.get(i), event);
            }

        } catch (GroupException | IndexOutOfBoundsException | ContextException | ConstraintsException e) {
            logger.error("failed copying table data.", e);
        }
    }

    /**
     * This method reads all the data from a table and stores it into a List of Lists.
     *
     * @param model        model
     * @param data         model data
     * @param entryContext current context
     * @param params       given params from a table node
     * @return a List of Lists including the data of rows/columns of the table
     * @throws GroupException
     */
    public static List<List<Object>> readTableData(Model model, ModelData data, DataContext entryContext, Map<String, String> params) throws GroupException {

        List<List<Object>> rows = new ArrayList<>();

        TableNode container = (TableNode) model.getNode(params.get("TABLE_ID"));

        // An empty table returns an empty list without fetching contexts.
        if (container.size(data, entryContext) > 0) {

            List<DataContext> contexts = container.getEntryContexts(data, entryContext);

            for (DataContext c : contexts) {
                // The column order here must match the indices in writeTableRow.
                List<Object> row = new ArrayList<>();
                row.add(getNodeValue(model, data, c, params.get("DATE")));
                row.add(getNodeValue(model, data, c, params.get("NAME")));
                row.add(getNodeValue(model, data, c, params.get("DESCRIPTION")));
                row.add(getNodeValue(model, data, c, params.get("AMOUNT")));
                row.add(getNodeValue(model, data, c, params.get("FACILITY_AMOUNT")));
                row.add(getNodeValue(model, data, c, params.get("MAINTENANCE_AMOUNT")));
                rows.add(row);
            }
        }

        return rows;
    }

    /**
     * This method copies the values from the list to the fields
     *
     * @param row          a list including the data in proper order
     * @param params       given params from a table node
     * @param model        model
     * @param data         model data
     * @param entryContext current context
     * @param event        model event
     */
    public static void writeTableRow(List<Object> row, Map<String, String> params, Model model, ModelData data, DataContext entryContext, UpdateContext event) {

        // Each row needs at least six entries, or get throws IndexOutOfBoundsException. A failing
        // set only logs, so the other columns are still written.
        setNodeValue(model, data, entryContext, params.get("DATE"), row.get(0), event);
        setNodeValue(model, data, entryContext, params.get("NAME"), row.get(1), event);
        setNodeValue(model, data, entryContext, params.get("DESCRIPTION"), row.get(2), event);
        setNodeValue(model, data, entryContext, params.get("AMOUNT"), row.get(3), event);
        setNodeValue(model, data, entryContext, params.get("FACILITY_AMOUNT"), row.get(4), event);
        setNodeValue(model, data, entryContext, params.get("MAINTENANCE_AMOUNT"), row.get(5), event);
    }

    /**
     * This method sets for a given node an value
     *
     * @param model        model
     * @param data         data
     * @param entryContext context
     * @param id           node id
     * @param value        new model value
     * @param event        model event
     */
    public static void setNodeValue(Model model, ModelData data, DataContext entryContext, String id, Object value, UpdateContext event) {
        try {
            ValueNode currentNode = (ValueNode) model.getNode(id);
            currentNode.updateValue(data, entryContext, value, event, ValueNode.ChangeSource.INTERNAL);
        } catch (Exception e) {
            logger.error("Error setting value for id:{} in contect:{}", id, entryContext, e);
        }
    }

    /**
     * This method gets for a node the model value
     *
     * @param model        model
     * @param data         model data
     * @param entryContext context
     * @param id           node id
     * @return the current model value for a node, else null
     */
    public static Object getNodeValue(Model model, ModelData data, DataContext entryContext, String id) {

        try {
            ValueNode currentNode = (ValueNode) model.getNode(id);
            return currentNode.getValue(data, entryContext);
        } catch (Exception e) {
            // Any failure, including a wrong node type, returns null after logging.
            logger.error(": Error getting value for id:{} in context:{}", id, entryContext, e);
            return null;
        }
    }

    /**
     * This method looks for a context including the given value in given field
     *
     * @param model    model
     * @param data     model data
     * @param value    value to search
     * @param contexts entryContext list of container
     * @param id       node id
     * @return if value is found, the context of the container else null
     */
    public static DataContext findContextByValue(Model model, ModelData data, int value, List<DataContext> contexts, String id) {
        // Returns the first context whose node value matches. The value must be a Long, and its
        // int truncation is compared. A null value throws.
        for (int i = 0; i < contexts.size(); i++) {
            int currentValue = ((Long) getNodeValue(model, data, contexts.get(i), id)).intValue();
            if (currentValue == value) return contexts.get(i);
        }
        return null;
    }
}
