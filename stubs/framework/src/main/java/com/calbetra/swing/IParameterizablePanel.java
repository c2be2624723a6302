/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.util.Map;

import javax.swing.JComponent;

/** A panel shown by the dialog mechanism that receives the dialog's mapping parameters. */
public interface IParameterizablePanel {
    JComponent getPanelComponent();

    /** Mapping parameters of the dialog; panels without parameters ignore them. */
    default void applyParameters(Map<String, String> parameters) {
    }
}
