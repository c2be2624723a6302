package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.forms.swing.debug.AbstractFillAll;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation for the debug action allowing to fill in all fields in the form that need to be filled in.
 * */
public class FillAll extends AbstractFillAll {

    /** Default serial version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Regex patterns for model ids to be filled, beyond those AbstractFillAll fills on its own.
     */
    @Override
    protected List<String> getFillPatterns() {
        List<String> idsToFill = new ArrayList<>();
        idsToFill.add(".*UserChoiceFlag");
        idsToFill.add("securityDetail_.*");
        idsToFill.add("securityList_.*");
        idsToFill.add(".*_ticket");
        idsToFill.add("attachedDocuments.*_count");

        return idsToFill;
    }

}
