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

    /** Icon position code, as LocalizedLabel#setIconPosition. */
    public void setIconPosition(int position) {
        LocalizedLabel.applyIconPosition(this, position);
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
