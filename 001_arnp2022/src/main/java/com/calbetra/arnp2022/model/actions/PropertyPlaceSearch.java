/*
 * Fills the search result table with the places matching the filter text. The inherited
 * searchPlaces query returns one list per place. The table is first grown or shrunk in place to
 * exactly that many rows, then each row receives its place through the inherited setPlaceValues.
 * Resizing before copying keeps row r paired with place r. Model and index errors during resizing
 * or copying are logged, and the action still returns success.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.GroupException;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.db.Database;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.Model;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;

import java.util.List;
import java.util.Locale;

/**
 * This Action executes the Search for Properties in the property place search
 * functionality.
 */
public class PropertyPlaceSearch extends AbstractPropertyPlaceSearch {
    
    /**
     * The filter text entered by the user, and the result table it populates. The table name
     * matches the one cleared by PropertyPlaceSaveAction.
     */
    private static final String placeFilterNode = "listOfPropertiesDetailPlaceFilter";
    private static final String detailNode = "listOfPropertiesDetailPropertyPlaceDetail";
    
    @Override
    protected ActionResult executeWithDatabase(Model context, ModelData data, DataContext entry, Database db, UpdateContext executionContext, Locale locale) throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
        ValueNode placeFilterNodeContext = (ValueNode)context.getNode(placeFilterNode);
        String filter = (String)placeFilterNodeContext.getValue(data, entry);
        
        TableNode detailContext = (TableNode)context.getNode(detailNode);
        // Each element of the result is itself a List holding one place's values, as cast in the
        // copy loop below.
        List places = searchPlaces(db, filter);
        
        try {
            int nrOfOrigRows = detailContext.size(data, entry);
            int nrOfPlaces = places.size();
            // A positive difference means surplus rows, a negative one means missing rows, and
            // zero leaves the table size as is.
            int difference = nrOfOrigRows - nrOfPlaces;
            
            // Resize the detail table to the number of places found
            while (difference > 0) {
                // Deleting at index nrOfPlaces removes the first surplus row, and later rows shift
                // down, so the same index is used each time. Example: 5 rows and 2 places give
                // difference 3, and three deletions at index 2 leave rows 0 and 1.
                detailContext.deleteRow(data, entry, nrOfPlaces, executionContext);
                --difference;
            }
            
            // New rows are inserted at the old end position each time. Example: 1 row and 4 places
            // give difference -3, and three inserts at index 1 yield 4 rows.
            while (difference < 0) {
                // Add new rows to the table and increase the difference
                detailContext.insertRow(data, entry, nrOfOrigRows, executionContext);
                ++difference;
            }

            // Copy each place into its row of the detail table
            List newDetailEntries = detailContext.getEntryContexts(data, entry);
            // The table size now equals the number of places, so place r maps onto row r. Any
            // remaining mismatch surfaces as IndexOutOfBoundsException, which is logged below.
            for (int r = 0; r < newDetailEntries.size(); ++r) {
                setPlaceValues((List)places.get(r), context, data, (DataContext)newDetailEntries.get(r), executionContext);
            }
        }
        catch (ContextException ce) {
            getLogger().error("Failed executing the modelaction for property search.", ce);
        }
        catch (GroupException ge) {
            getLogger().error("Failed executing the modelaction for property search.", ge);
        }
        catch (IndexOutOfBoundsException eiob) {
            getLogger().error("Failed executing the modelaction for property search.", eiob);
        }
        catch (ConstraintsException ce) {
            getLogger().error("Failed executing the modelaction for property search.", ce);
        }
        
        return new ActionResult(true);
    }
    
}
