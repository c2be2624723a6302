/*
 * Cancel action for the securities detail that configures the inherited cancel behaviour with a
 * new SecurityDetailKeys instance.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.arnp2022.model.securities.SecurityDetailKeys;
import com.calbetra.securities.model.actions.AbstractCancelAction;

public class SecuritiesCancelAction extends AbstractCancelAction {

    public SecuritiesCancelAction() {
        super(new SecurityDetailKeys());
    }
}
