/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.message.dialog;

import javax.swing.JOptionPane;

/** Holder of the message button sets. */
public class DialogType {

    public enum Buttons {
        OK(JOptionPane.DEFAULT_OPTION);

        private final int optionType;

        Buttons(int optionType) {
            this.optionType = optionType;
        }
    }
}
