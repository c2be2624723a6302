package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.action.ActionContext;
import com.calbetra.fk.impl.model.DataModel;

import java.awt.event.ActionEvent;
import java.util.GregorianCalendar;

/**
 * Action to fill all fields of the egp declaration form with dummy data.
 * (without props/securities/children)
 * It is used to make iterative testing easier. 
 */
public class FillEgpAction extends FillPersonalDataAction {
    /** Default serial version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Runs the personal data fill in its own action scope first, then opens a second scope for the
     * egp fields.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // first fill in all personal data fields
        super.actionPerformed(event);

        ActionContext context = startAction(event);

        try {
            DataModel model = getForm().getModel();

            // set the boolean flags related to egp specifics
            setFieldValue(model, "wizardHasReceivedInheritances", Boolean.FALSE);
            // All wizard questions about inheritances, donations and partnerships are answered no,
            // which keeps those sections empty.
            setFieldValue(model, "wizardHasReceivedUndistributedInheritances", Boolean.FALSE);
            setFieldValue(model, "wizardHasReceivedDonations", Boolean.FALSE);
            setFieldValue(model, "wizardHasPaidOutDonations", Boolean.FALSE);
            setFieldValue(model, "wizardHasInvolvedLimitedPartnership", Boolean.FALSE);
            // The lowercase l makes this a long literal of 3600; the type passed to the field
            // differs from an int.
            setFieldValue(model, "insurancePremiumsPrivateHealthInsurance", 3600l);

            // and set the location and date of the attached forms
            setFieldValue(model, "attachedFormsLocation", "Z\u00fcrich");
            // Uses the current date and time at the moment the action runs.
            setFieldValue(model, "attachedFormsDate", new GregorianCalendar());
        } catch (Exception e) {
            getLogger().error("Failed filling in all mandatory fields.", e);
        } finally {
            ActionScope.close(context);
        }
    }
}
