/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** A table header cell label (own header component of a column). */
public class HeaderLabel extends JLabel {
    private static final long serialVersionUID = 1L;
    private String dialogId;

    /** @param vgap top/bottom padding; @param hgap left/right padding (pixels) */
    public HeaderLabel(int vgap, int hgap) {
        setBorder(BorderFactory.createEmptyBorder(vgap, hgap, vgap, hgap));
        setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(false);
    }

    public void setHeaderText(String text) {
        setText(text);
    }

    public void setHeaderAlignment(int alignment) {
        setHorizontalAlignment(alignment);
    }

    /** Dialog opened from this header (kept for the column). */
    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }
}
