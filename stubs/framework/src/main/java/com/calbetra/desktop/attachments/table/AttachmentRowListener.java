/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.table;

/** Callback of a table row when one of its actions (0 change category, 1 view, 2 delete) is chosen. */
public interface AttachmentRowListener {
}
