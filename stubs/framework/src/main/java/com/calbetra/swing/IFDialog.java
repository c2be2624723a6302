/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.swing.controller.Controller;

import java.awt.Window;
import java.util.Locale;
import java.util.Map;

/** Dialog contract. */
public interface IFDialog {
    void setDialogName(String name);

    void setLocale(Locale locale);

    void setParameters(Map parameters);

    void setController(Controller controller);

    void setDialogModel(Object model);

    void showDialog(Window owner);

    void setDefaultButton(String command);

    Locale getLocale();
}
