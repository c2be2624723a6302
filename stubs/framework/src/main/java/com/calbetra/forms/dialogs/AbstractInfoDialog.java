/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.dialogs;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JPanel;

/** Static information panel: the content of createContent() fills the panel (built in the constructor). */
public abstract class AbstractInfoDialog<T extends Component> extends FormsMainPanel {
    private static final long serialVersionUID = 1L;

    protected AbstractInfoDialog() {
        setLayout(new BorderLayout());
        add(createContentPanel(), BorderLayout.CENTER);
    }

    /** The content; a subclass gives it here or builds the whole panel in createContentPanel(). */
    protected T createContent() {
        return null;
    }

    /** A panel holding the content. */
    protected JPanel createContentPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        T content = createContent();
        if (content != null) {
            panel.add(content, BorderLayout.CENTER);
        }
        return panel;
    }
}
