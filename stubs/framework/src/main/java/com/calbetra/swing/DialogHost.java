/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.core.CommandTarget;

import java.awt.Component;

/** Frame hosting actions and dialogs. */
public interface DialogHost extends CommandTarget {
    @Override
    void handleAction(Component source, String command, CommandType params);
}
