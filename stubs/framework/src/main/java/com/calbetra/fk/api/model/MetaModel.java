/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.model;

import java.util.Locale;

/** Texts and definitions of the meta model (implementation: fk.impl.meta.XmlMetaModel). */
public interface MetaModel {
    /** Text of a key, null if unknown. */
    String getText(Locale locale, String key);

    /** Print sequence by id (meta model &lt;printsequence&gt;), null if unknown. */
    com.calbetra.forms.printsequence.jaxb.PrintSequenceNode getPrintSequence(String id);

    /** Setting "ignorePageConditionsInDraftMode" of the meta model. */
    boolean ignorePageConditionsInDraftMode();
}
