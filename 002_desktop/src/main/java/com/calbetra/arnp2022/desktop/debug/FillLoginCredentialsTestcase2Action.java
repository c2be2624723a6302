/*
 * Writes the test case 2 values into the same five global login fields that test case 1 uses. The
 * writes run between startAction and ActionScope.close in finally.
 */
package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.action.ActionContext;
import com.calbetra.fk.impl.model.DataModel;

import java.awt.event.ActionEvent;

/**
 * Action to fill in the user credentials for case 2 of the testing plan.
 */
public class FillLoginCredentialsTestcase2Action extends FillAction {

    /** Default serial version UID. */
    private static final long serialVersionUID = 4281265628149681652L;

    @Override
    public void actionPerformed(ActionEvent event) {
        ActionContext context = startAction(event);

        try {
            DataModel model = getForm().getModel();

            // Each write is independent: a failed lookup or set is logged by setFieldValue, and
            // the next field is still written.
            setFieldValue(model, "personDataPartner1Vn", "<TESTCASE2_VN>");
            setFieldValue(model, "masterData_accessCodePart1", "<TESTCASE2_ACCESS_CODE_PART1>");
            setFieldValue(model, "masterData_accessCodePart2", "<TESTCASE2_ACCESS_CODE_PART2>");
            setFieldValue(model, "masterData_accessCodePart3", "<TESTCASE2_ACCESS_CODE_PART3>");
            setFieldValue(model, "masterData_accessCodePart4", "<TESTCASE2_ACCESS_CODE_PART4>");
        } catch (Exception e) {
            // Only failures outside the field writes reach here, such as getting the form model.
            getLogger().error("Failed filling in credentials for case 2.", e);
        } finally {
            ActionScope.close(context);
        }
    }
}
