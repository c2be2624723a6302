/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.fk.api.model.MetaModel;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** Icon label; its icon is (re)resolved when the meta model arrives. */
public class MetaModelAwareComponent extends JLabel implements MetaModelAwareWidget {
    private static final long serialVersionUID = 1L;
    private String iconName;
    private int iconScale;

    public void setIconName(String name) {
        this.iconName = name;
        refresh();
    }

    public void setIconScale(int scale) {
        this.iconScale = scale;
        refresh();
    }

    /** Where the icon stands: 0 centred (no text beside it), 1 left of the text, 2 right of the text. */
    public void setIconPosition(int position) {
        setHorizontalTextPosition(position == 1 ? RIGHT : position == 2 ? LEFT : CENTER);
    }

    @Override
    public void setMetaModel(MetaModel metaModel) {
        Binding.setDefaultMetaModel(metaModel);
        refresh();
    }

    private void refresh() {
        Icon icon = Icons.get(iconName, iconScale);
        if (icon instanceof ImageIcon && icon.getIconWidth() != Icons.pixels(iconScale) && icon.getIconWidth() > 0) {
            int px = Icons.pixels(iconScale);
            icon = new ImageIcon(((ImageIcon) icon).getImage().getScaledInstance(px, px, Image.SCALE_SMOOTH));
        }
        setIcon(icon);
    }
}
