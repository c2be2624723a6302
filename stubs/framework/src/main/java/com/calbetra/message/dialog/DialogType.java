/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.message.dialog;

import javax.swing.JOptionPane;

/** Holder of the message button sets. */
public class DialogType {

    public enum Buttons {
        OK(JOptionPane.DEFAULT_OPTION), OK_CANCEL(JOptionPane.OK_CANCEL_OPTION),
        YES_NO(JOptionPane.YES_NO_OPTION), YES_NO_CANCEL(JOptionPane.YES_NO_CANCEL_OPTION);

        private final int optionType;

        Buttons(int optionType) {
            this.optionType = optionType;
        }

        /** The JOptionPane option type. */
        public int getOptionType() {
            return optionType;
        }
    }
}
