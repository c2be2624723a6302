/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.source;

import java.io.File;

/** Provides the root folder of the attachments of one declaration. */
public abstract class AttachmentSource {
    public abstract File getDirectory();
}
