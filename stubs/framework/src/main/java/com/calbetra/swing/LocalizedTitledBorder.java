/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.impl.model.DataModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/** Titled border whose title is a resource key; localized when its component is bound. */
public class LocalizedTitledBorder implements Border {
    private final TitledBorder border = BorderFactory.createTitledBorder("");
    private String textKey;
    private transient MetaModel metaModel;

    public LocalizedTitledBorder() {
    }

    public LocalizedTitledBorder(String key) {
        setTextKey(key);
    }

    public void setTextKey(String key) {
        this.textKey = key;
        border.setTitle(key == null || AbstractKeys.isNoTitle(key) ? "" : Binding.text(metaModel, key, key));
    }

    /** Sets a literal (already localized) title. */
    public void setTitle(String title) {
        this.textKey = null;
        border.setTitle(title);
    }

    public void setTitleColor(Color color) {
        border.setTitleColor(color);
    }

    public void localize(MetaModel metaModel, DataModel model) {
        this.metaModel = metaModel;
        if (model != null && metaModel == null) {
            localize(model);
        } else {
            setTextKey(textKey);
        }
    }

    void localize(FormInstance form) {
        if (textKey != null && !AbstractKeys.isNoTitle(textKey)) {
            border.setTitle(Binding.text(form, textKey));
        }
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        border.paintBorder(c, g, x, y, width, height);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return border.getBorderInsets(c);
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }

    /** The "no title" key shows a plain frame. */
    static final class AbstractKeys {
        static boolean isNoTitle(String key) {
            return "bordertitle.noTitle".equals(key);
        }
    }
}
