/*
 * Transfers one row of the property place search result into the property location fields. The row
 * is identified by a string kept in the selected index node, which is the same node
 * SaveSelectedIndex fills with a row context's string form. That string is turned back into a row
 * context by parsing it as JSON. The row's four detail values decide between a country-only result
 * and a Swiss municipality result, and afterwards every search row is removed. The inherited
 * setNodeValue helper does the writing, and the inherited getCountryCode and getCantonName helpers
 * take the database to resolve names and codes.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.JsonEntryContext;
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

import java.util.Locale;

import org.json.JSONException;

/**
 * This action applies the selected property place to the property fields of the data model.
 */
public class PropertyPlaceSaveAction extends AbstractPropertyPlaceSearch {

    /**
     * Node names of the search result table and its columns. The selected index node is written by
     * SaveSelectedIndex and read here.
     */
    private static final String selectedIndexNode = "listOfPropertiesDetailSelectedIndex";
    private static final String detailNode = "listOfPropertiesDetailPropertyPlaceDetail";
    private static final String detailDescriptionNode = "listOfPropertiesDetailPropertyPlaceDetailDescription";
    private static final String detailMunicipalityNode = "listOfPropertiesDetailPropertyPlaceDetailMunicipality";
    private static final String detailCantonCodeNode = "listOfPropertiesDetailPropertyPlaceDetailCantonCode";
    private static final String detailMunicipalityCodeNode = "listOfPropertiesDetailPropertyPlaceDetailMunicipalityCode";
    
    /**
     * Node names of the property fields that receive the chosen place. All seven are written on
     * every run that gets past the JSON parsing.
     */
    private static final String countryNode = "listOfPropertiesDetailCountry";
    private static final String countryCodeNode = "listOfPropertiesDetailCountryCode";
    private static final String cantonNode = "listOfPropertiesDetailCanton";
    private static final String cantonCodeNode = "listOfPropertiesDetailCantonCode";
    private static final String municipalityNode = "listOfPropertiesDetailMunicipality";
    private static final String municipalityCodeNode = "listOfPropertiesDetailMunicipalityCode";
    private static final String locationIsValidNode = "listOfPropertiesDetailLocationIsValid";
    
    /**
     * Copies the country, canton and municipality of the selected search result
     * into the property fields and clears the search result table afterwards.
     */
    @Override
    protected ActionResult executeWithDatabase(Model context, ModelData data, DataContext entry, Database db, UpdateContext executionContext, Locale locale) throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
        // Lookup the index
        String index = (String)((ValueNode)context.getNode(selectedIndexNode)).getValue(data, entry);
        // With no row selected, nothing is changed and the search table keeps its rows, yet the
        // action still reports success.
        if (index != null) {
            try {
                // The stored text must be valid JSON. A malformed value raises JSONException
                // before any field is touched, and it is caught below.
                JsonEntryContext dDetails = new JsonEntryContext(index);

                // All four values are read in the selected row's context, not in the outer entry,
                // so they belong to the chosen search result.
                String description = (String)((ValueNode)context.getNode(detailDescriptionNode)).getValue(data, dDetails);
                String municipality = (String)((ValueNode)context.getNode(detailMunicipalityNode)).getValue(data, dDetails);
                String cantonCode = (String)((ValueNode)context.getNode(detailCantonCodeNode)).getValue(data, dDetails);
                String municipalityCode = (String)((ValueNode)context.getNode(detailMunicipalityCodeNode)).getValue(data, dDetails);
                // No municipality data: the description is taken as the country
                if (municipality == null || cantonCode == null || municipalityCode == null) {
                    // One missing value is enough for this branch, e.g. municipality and canton
                    // code present but municipality code null. The country code is looked up from
                    // the description text through the database helper.
                    setNodeValue(context, data, entry, countryNode, description, executionContext);
                    setNodeValue(context, data, entry, countryCodeNode, getCountryCode(db, description), executionContext);
                    // Canton and municipality fields are cleared so values from an earlier Swiss
                    // selection do not remain next to the new country.
                    setNodeValue(context, data, entry, cantonNode, null, executionContext);
                    setNodeValue(context, data, entry, cantonCodeNode, null, executionContext);
                    setNodeValue(context, data, entry, municipalityNode, null, executionContext);
                    setNodeValue(context, data, entry, municipalityCodeNode, null, executionContext);
                    setNodeValue(context, data, entry, locationIsValidNode, true, executionContext);
                }
                else {
                    // With all three values present the place is a Swiss municipality, so country
                    // name and code are fixed and only the canton name needs a lookup from its
                    // code.
                    setNodeValue(context, data, entry, countryNode, "Schweiz", executionContext);
                    setNodeValue(context, data, entry, countryCodeNode, "CH", executionContext);
                    setNodeValue(context, data, entry, cantonNode, getCantonName(db, cantonCode), executionContext);
                    setNodeValue(context, data, entry, cantonCodeNode, cantonCode, executionContext);
                    setNodeValue(context, data, entry, municipalityNode, municipality, executionContext);
                    setNodeValue(context, data, entry, municipalityCodeNode, municipalityCode, executionContext);
                    setNodeValue(context, data, entry, locationIsValidNode, true, executionContext);

                }
                
                // Clear all rows of the search result table
                ((TableNode)context.getNode(detailNode)).clearAll(data, entry, executionContext);
            }
            catch (JSONException e) {
                // Only JSON parsing errors are handled here. Errors from the model calls propagate
                // to the caller as declared.
                getLogger().error("Failed executing the property place save action.", e);
            }
        }
        return new ActionResult(true);
    }
    
}
