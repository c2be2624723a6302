/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** Free-text column; its width is a minimum in pixels (it takes the spare width of the table). */
public class TextAreaColumn extends ColumnDefinition {
    public TextAreaColumn(String key, int width) {
        super(key, null, width);
        widthInPixels = true;
    }
}
