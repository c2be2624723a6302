/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.swing.Binding;
import com.calbetra.swing.BindingRoot;
import com.calbetra.swing.layout.Alignment;
import com.calbetra.update.UpdateContext;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button that adds a row to the table node {@code key}: through the DetailTable showing that node
 * in the same dialog if there is one, else directly on the node in the dialog's context.
 */
public class AddButton extends JButton {
    private static final long serialVersionUID = 1L;
    private final PropertyKey key;
    private final String labelKey;

    public AddButton(PropertyKey key, Object target, ImageIcon icon, String labelKey, Object options) {
        super(icon);
        this.key = key;
        this.labelKey = labelKey;
        if (labelKey != null) {
            setText(labelKey);
        }
        addActionListener(e -> addRow());
    }

    @Override
    public void addNotify() {
        super.addNotify();
        BindingRoot root = Binding.rootOf(this);
        if (labelKey != null) {
            setText(Binding.text(root == null ? null : root.getBindingForm(), labelKey));
        }
    }

    public void setAlignment(Alignment alignment) {
        if (alignment != null) {
            setHorizontalAlignment(alignment.getSwingConstant());
        }
    }

    private void addRow() {
        BindingRoot root = Binding.rootOf(this);
        if (root == null || key == null) {
            return;
        }
        DetailTable[] found = new DetailTable[1];
        Binding.walk((Component) root, c -> {
            if (found[0] == null && c instanceof DetailTable && key.getKey().equals(((DetailTable) c).getModelId())) {
                found[0] = (DetailTable) c;
            }
        });
        if (found[0] != null && found[0].getView() instanceof EditableTable) {
            ((EditableTable) found[0].getView()).addRow();
            return;
        }
        Node n = Binding.node(root.getBindingForm(), key.getKey());
        if (n instanceof TableNode) {
            try {
                ((TableNode) n).appendRow(Binding.model(root.getBindingForm()).getSession(),
                        Binding.context(root.getBindingContext()), new UpdateContext());
            } catch (Exception e) {
                throw new IllegalStateException("cannot add a row to " + key.getKey(), e);
            }
            Binding.refresh(this);
        }
    }
}
