/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Info icon: shows the text of its key as tooltip and, on click, in a message box. */
public class IconLabel extends JLabel implements ModelComponent, Bindable {
    private static final long serialVersionUID = 1L;
    private String tooltipKey;
    private String modelId;
    private String iconName = "info";
    private int iconSize;
    private transient FormInstance form;
    private transient DataContext context;

    public IconLabel() {
        setIcon(Icons.get(iconName, iconSize));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (tooltipKey != null && isEnabled() && !openInfoDialog()) {
                    JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(IconLabel.this), text(),
                            Binding.text(form, "info.title"), JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });
    }

    /**
     * The info dialog mapped under the tooltip key + "Dialog" (e.g. securitiesNumberInfo ->
     * securitiesNumberInfoDialog) is opened instead of the message box; false if there is none.
     */
    private boolean openInfoDialog() {
        if (form == null) {
            return false;
        }
        try {
            com.calbetra.core.mapping.MappingRegistry registry =
                    com.calbetra.core.mapping.MappingRegistry.forApplication(form.getApplicationId());
            if (registry == null || registry.getMapping(tooltipKey + "Dialog") == null) {
                return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
        return com.calbetra.forms.swing.FormsDialog.openDialog(this, tooltipKey + "Dialog", form, context, null);
    }

    public void setTooltipKey(String key) {
        this.tooltipKey = key;
        setToolTipText(key == null ? null : "<html>" + text() + "</html>");
    }

    private String text() {
        String t = Binding.text(form, tooltipKey);
        return t.startsWith("<html>") ? t.substring(6).replace("</html>", "") : t;
    }

    public void setIconSize(int size) {
        this.iconSize = size;
        setIcon(Icons.get(iconName, size));
    }

    public void setFocusTraversable(boolean traversable) {
        setFocusable(traversable);
    }

    public void setModelId(String id) {
        this.modelId = id;
    }

    @Override
    public String getModelId() {
        return modelId;
    }

    @Override
    public void bind(FormInstance form, DataContext context) {
        this.form = form;
        this.context = context;
        setTooltipKey(tooltipKey);
        update(Binding.INITIAL);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (form == null) {
            Binding.autoBind(this);
        }
    }

    @Override
    public void update(com.calbetra.fk.api.data.DataEvent event) {
        if (form != null && modelId != null) {
            setVisible(Binding.isActive(form, context, modelId));
        }
    }
}
