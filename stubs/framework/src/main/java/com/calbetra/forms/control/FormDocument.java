/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.control;

import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.storage.StorageDocument;

import java.awt.Frame;

/** The form document shown in a frame (implemented by core.Session). */
public interface FormDocument {

    boolean isModified();

    DataModel getModel();

    /** File info of the document (getFilePath()). */
    StorageDocument getFileInfo();

    /** The doc type of new files of this form, e.g. "ARnP2022". */
    String getDefaultDocType();

    StorageDocument getDocument();

    /** Makes the document the current one (later saves go to its path). */
    void applyDocument(Frame owner, StorageDocument document);

    /** Saves in place (asks for a path when the document has none); true when saved. */
    boolean save(Frame owner);

    /** Runs a document command: "SAVE", "SAVE_AS" (param "storage.item" = target StorageDocument, else asks), "CLOSE". */
    boolean dispatch(Frame owner, String command, CommandType params);
}
