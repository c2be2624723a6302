/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.util;

import com.calbetra.desktop.attachments.category.AttachmentCategory;
import com.calbetra.fk.api.form.FormDefinition;
import com.calbetra.fk.api.form.MessageSource;
import com.calbetra.fk.api.model.MetaModel;

import java.util.Locale;

/**
 * Folder name of a category below the attachment root: the text {@code folder.<documentName>}
 * when the texts define one, else the document name without its {@code attachedDocuments} prefix
 * (e.g. {@code WageStatement}), so that the prefix plus the folder name gives the document name back.
 */
public final class AttachmentFolders {
    public static final String DOCUMENT_PREFIX = "attachedDocuments";
    public static final String TEXT_PREFIX = "folder.";

    private AttachmentFolders() {
    }

    /** @param texts a MessageSource, MetaModel or FormDefinition (or null) */
    public static String getFolderName(AttachmentCategory category, Object texts, Locale locale) {
        if (category == null) {
            return null;
        }
        String doc = category.getDocumentName();
        String key = TEXT_PREFIX + doc;
        String text = null;
        try {
            if (texts instanceof MessageSource) {
                text = ((MessageSource) texts).getText(locale, key);
            } else if (texts instanceof MetaModel) {
                text = ((MetaModel) texts).getText(locale, key);
            } else if (texts instanceof FormDefinition) {
                text = ((FormDefinition) texts).getMessage(locale, key);
            }
        } catch (RuntimeException e) {
            text = null;
        }
        if (text != null) {
            text = text.trim();
            if (!text.isEmpty() && !text.contains(key) && !text.contains("/") && !text.contains("\\")) {
                return text;
            }
        }
        return doc.startsWith(DOCUMENT_PREFIX) && doc.length() > DOCUMENT_PREFIX.length()
                ? doc.substring(DOCUMENT_PREFIX.length()) : doc;
    }
}
