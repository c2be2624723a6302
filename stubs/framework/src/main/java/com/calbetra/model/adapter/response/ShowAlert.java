/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.adapter.response;

import com.calbetra.message.alerts.AlertLevel;
import java.util.Locale;

/** An alert shown after a model action. */
public class ShowAlert implements IViewAction {
    private final String text;
    private final AlertLevel level;
    private final Locale locale;
    private String style;

    public ShowAlert(String text, AlertLevel level, Locale locale) { this.text = text; this.level = level; this.locale = locale; }

    public String getText() { return text; }
    public void setStyle(String style) { this.style = style; }

    @Override public String toString() { return "ShowAlert[" + level + ": " + text + "]"; }
}
