/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/** Text field that shows a lead text (resource key) while it is empty. */
public class LeadTextField extends TextField {
    private static final long serialVersionUID = 1L;
    private final String leadKey;

    public LeadTextField(String lead) {
        this.leadKey = lead;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (leadKey != null && getText().isEmpty() && !isFocusOwner()) {
            Insets in = getInsets();
            g.setColor(Color.GRAY);
            g.drawString(Binding.text(getFormInstance(), leadKey), in.left + 2,
                    in.top + g.getFontMetrics().getAscent());
        }
    }
}
