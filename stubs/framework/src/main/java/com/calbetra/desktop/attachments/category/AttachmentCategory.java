/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.category;

import javax.swing.Icon;

/** An attachment category: its document name (model/text key), its code and its icon. */
public interface AttachmentCategory {
    String getDocumentName();

    String getKey();

    Icon getIcon();
}
