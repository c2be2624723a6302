package com.calbetra.arnp2022.desktop.actions;

import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.arnp2022.desktop.qrcode.QrCodeUtil;

import java.awt.event.ActionEvent;

/**
 * Action class allowing to activate/deactivate the mobile app debug mode.
 */
public class DebugModeInMobileApp extends AbstractFormsCustomAction {
    /** Default serial version UID. */
    private static final long serialVersionUID = -7421713343634783844L;

    /**
     * Each call flips the flag held by QrCodeUtil, so two invocations restore the original state;
     * nothing here persists it.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        //invert the current flag
        QrCodeUtil.setDebugFlag(!QrCodeUtil.getDebugFlag());
    }
}
