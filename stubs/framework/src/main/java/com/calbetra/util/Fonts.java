/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import java.awt.Font;
import javax.swing.UIManager;

/** Static fonts. */
public final class Fonts {
    private Fonts() {
    }

    public static Font getMessageFont() {
        Font f = UIManager.getFont("OptionPane.messageFont");
        if (f == null) {
            f = UIManager.getFont("Label.font");
        }
        return f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 12);
    }
}
