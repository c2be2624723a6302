package com.calbetra.arnp2022.desktop.actions;

import com.calbetra.util.FontProvider;
import com.calbetra.actionitems.AbstractFormsCustomAction;

import java.awt.event.ActionEvent;
import java.util.Map;

/**
 * Opens the URL given by the mandatory "url" parameter when the action fires.
 */
public class OpenURL extends AbstractFormsCustomAction {
    /** Default serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The param name for the url. */
    private static final String URL_PARAM = "url";

    /** The URL read from a correctly set param. */
    private String url;

    @Override
    public void setParams(Map<String, String> params) {
        // Without the key, url stays null and is still passed to openUrl when the action fires.
        if (params.containsKey(URL_PARAM)) {
            url = params.get(URL_PARAM);
        } else {
            getLogger().error("Param:{} is mandatory but it is not defined. (only params:{})", URL_PARAM, params.toString());
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        FontProvider.openUrl(url);
    }
}
