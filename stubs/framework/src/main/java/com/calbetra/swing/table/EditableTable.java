/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.swing.table;

public class EditableTable {
    public enum InsertPosition {
    }

    public static class MoveDownAction {
    }

    public static class MoveUpAction {
    }
}
