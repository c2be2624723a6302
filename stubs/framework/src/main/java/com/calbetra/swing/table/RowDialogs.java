/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.data.DataContext;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.forms.dialogs.WizardAction;
import com.calbetra.swing.Binding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/** Opens dialogs and wizards in the context of a table row; small glyph icons of link cells. */
final class RowDialogs {
    private RowDialogs() {
    }

    static Frame frameOf(Component c) {
        Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
        while (w != null && !(w instanceof Frame)) {
            w = w.getOwner();
        }
        return (Frame) w;
    }

    /** Opens the mapped dialog {@code dialogId} on the table's form, narrowed to {@code row}. */
    static void openDialog(TableView view, int row, String dialogId) {
        TableView.TableBinding b = view.getBinding();
        if (dialogId == null || b == null || b.getContext() == null) {
            return;
        }
        DataContext ctx = ensureRow(view, row);
        if (ctx == null) {
            return;
        }
        FormsDialog.openDialog(view, dialogId, b.getContext(), ctx, null);
        view.refreshData();
        Binding.refresh(view);
    }

    /** Starts the wizard {@code wizardId} for {@code row}. */
    static void openWizard(TableView view, int row, String wizardId) {
        TableView.TableBinding b = view.getBinding();
        if (wizardId == null || b == null || b.getContext() == null) {
            return;
        }
        DataContext ctx = ensureRow(view, row);
        if (ctx == null) {
            return;
        }
        // The wizard's actions run in the row's context; its pages show the declaration.
        new WizardAction(view, wizardId, frameOf(view), Binding.model(b.getContext())).setContext(ctx)
                .actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, wizardId));
        view.refreshData();
        Binding.refresh(view);
    }

    /** Context of the row; a placeholder row is created first. */
    private static DataContext ensureRow(TableView view, int row) {
        TableView.TableBinding b = view.getBinding();
        while (row >= b.size()) {
            if (b.addRow(-1) < 0) {
                return null;
            }
            view.fireRowAdded(b.size() - 1);
        }
        return b.rowContext(row);
    }

    /** A small document (filled = has data), calculator or magnifier glyph. */
    static Icon glyph(char kind, boolean filled) {
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                g.setColor(c.isEnabled() ? Color.DARK_GRAY : Color.LIGHT_GRAY);
                if (kind == 'd') {
                    if (filled) {
                        g.setColor(new Color(0xFFF2A8));
                        g.fillRect(x + 2, y + 1, 9, 12);
                        g.setColor(Color.DARK_GRAY);
                    }
                    g.drawRect(x + 2, y + 1, 9, 12);
                    for (int i = 4; i <= 10; i += 3) {
                        g.drawLine(x + 4, y + i, x + 9, y + i);
                    }
                } else if (kind == 'c') {
                    g.drawRect(x + 2, y + 1, 9, 12);
                    g.drawRect(x + 4, y + 3, 5, 2);
                    for (int r = 0; r < 2; r++) {
                        for (int col = 0; col < 3; col++) {
                            g.fillRect(x + 4 + col * 2, y + 8 + r * 2, 1, 1);
                        }
                    }
                } else {
                    g.drawOval(x + 1, y + 1, 8, 8);
                    g.drawLine(x + 8, y + 8, x + 12, y + 12);
                }
            }

            @Override
            public int getIconWidth() {
                return 14;
            }

            @Override
            public int getIconHeight() {
                return 14;
            }
        };
    }
}
