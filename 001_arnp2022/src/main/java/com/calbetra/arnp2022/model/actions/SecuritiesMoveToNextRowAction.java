/*
 * Move-to-next-row action for securities that uses a new CopySecurityFromTableIntoWorkingArea to
 * load each row.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.securities.model.actions.AbstractMoveToNextRowAction;

public class SecuritiesMoveToNextRowAction extends AbstractMoveToNextRowAction {

    public SecuritiesMoveToNextRowAction() {
        super(new CopySecurityFromTableIntoWorkingArea());
    }
}
