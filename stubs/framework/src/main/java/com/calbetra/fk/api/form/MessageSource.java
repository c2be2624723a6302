/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.form;

import java.util.Locale;

/** Texts/messages of a form model (meta-model labels). Unknown keys give the key. */
public interface MessageSource {
    String getText(Locale locale, String key);

    /** Text with {nodeId} placeholders replaced by the node values (model = DataModel, ctx = row context or null). */
    String formatText(Locale locale, String key, Object model, Object ctx);

    /** Display name of a form (text "form.<id>", else the text of the id). */
    String getFormName(Locale locale, String formId);

    /** Text with {0}, {1} … replaced by the arguments. */
    String format(Locale locale, String key, Object[] args);

    /** A setting of the meta model (null if none). */
    String getSetting(String name);
}
