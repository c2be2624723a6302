/*
 * Writes fixed dummy values for both partners' personal data into global fields of the current
 * form model, with one setFieldValue call per field, inside an action context opened by
 * startAction and closed in finally. FillEgpAction calls this method first and then opens its own
 * context, so this context is already closed when the egp-specific fields are written.
 */
package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.action.ActionContext;
import com.calbetra.fk.impl.model.DataModel;

import java.awt.event.ActionEvent;
import java.util.GregorianCalendar;

/**
 * Action to fill all personal data fields (1 and 2) with dummy data.
 * (without props/securities/children)
 * It is used to make iterative testing easier. 
 */
public class FillPersonalDataAction extends FillAction {
    /** Default serial version UID. */
    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent event) {
        ActionContext context = startAction(event);

        try {
            DataModel model = getForm().getModel();

            // fill in first partner
            setFieldValue(model, "personDataPartner1Municipality", "Herisau");
            setFieldValue(model, "personDataPartner1OtherPersonId", "1578748");
            // Field writes are independent: a failed lookup or set is logged by setFieldValue, and
            // filling continues with the next field.
            setFieldValue(model, "personDataPartner1Vn", "7561234567897");
            setFieldValue(model, "personDataPartner1Street", "Beispielweg 7");
            setFieldValue(model, "personDataPartner1ZipCode", "9100");
            setFieldValue(model, "personDataPartner1Town", "Herisau");
            setFieldValue(model, "personDataPartner1MaritalStatus", "married");
            setFieldValue(model, "personDataPartner1OfficialName", "Name_P1");
            setFieldValue(model, "personDataPartner1FirstName", "Vorname_P1");
            // GregorianCalendar months are zero-based, so (1970, 0, 1) is 1 January 1970; partner
            // 2 below gets 2 January 1970.
            setFieldValue(model, "personDataPartner1DateOfBirth", new GregorianCalendar(1970, 0, 1));
            setFieldValue(model, "personDataPartner1Religion", "romCath");
            setFieldValue(model, "personDataPartner1IsNonWorking", Boolean.TRUE);
            setFieldValue(model, "personDataPartner1PaymentPension", Boolean.TRUE);
            setFieldValue(model, "personDataPartner1Job", "Beruf_P1");

            // now fill in for second partner
            setFieldValue(model, "personDataPartner2OfficialName", "Name_P2");
            // These values are written while partner 1 is married.
            setFieldValue(model, "personDataPartner2FirstName", "Vorname_P2");
            setFieldValue(model, "personDataPartner2DateOfBirth", new GregorianCalendar(1970, 0, 2));
            setFieldValue(model, "personDataPartner2Religion", "protestant");
            setFieldValue(model, "personDataPartner2Job", "Beruf_P2");
            setFieldValue(model, "personDataPartner2IsNonWorking", Boolean.TRUE);
            setFieldValue(model, "personDataPartner2PaymentPension", Boolean.TRUE);
        } catch (Exception e) {
            // setFieldValue catches its own failures, so this logs failures outside the field
            // writes, such as getting the form model.
            getLogger().error("Failed filling in personal data.", e);
        } finally {
            ActionScope.close(context);
        }
    }
}
