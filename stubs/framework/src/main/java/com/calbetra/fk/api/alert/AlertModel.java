/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.alert;

/** Alert definition of the meta model: message key (or text) and JOptionPane message type. */
public interface AlertModel {
    String getMessageKey();

    /** javax.swing.JOptionPane message type (ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, QUESTION_MESSAGE). */
    Integer getType();

    /** Resolved text (may equal the key). */
    default String getText() { return getMessageKey(); }

    void close();
}
