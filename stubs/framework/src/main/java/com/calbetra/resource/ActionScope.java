/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.resource;

import com.calbetra.util.FontProvider;

import java.net.URL;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Icon lookup by name and size index (see FontProvider.getIconPath); null when the icon is missing. */
public final class ActionScope {
    private ActionScope() {
    }

    public static Icon getIcon(String name, int size) {
        URL url = ActionScope.class.getResource(FontProvider.getIconPath(name, size, true));
        return url == null ? null : new ImageIcon(url);
    }
}
