/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.util;

import com.calbetra.message.DialogHook;

import com.calbetra.desktop.attachments.category.AttachmentCategory;
import com.calbetra.fk.api.form.FormInstance;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Static dialogs of the attachments dialog: category chooser and file viewers. */
public final class AttachmentDialogs {
    private static final Logger LOG = LoggerFactory.getLogger(AttachmentDialogs.class);

    private AttachmentDialogs() {
    }

    /**
     * Lets the user pick a category; returns its document name, or null when cancelled.
     * {@code current} (a document name) is preselected.
     */
    public static String chooseCategory(String current, List<? extends AttachmentCategory> categories, FormInstance context,
            String title, Component parent) {
        Locale locale = parent != null ? parent.getLocale() : Locale.getDefault();
        JComboBox<AttachmentCategory> box = new JComboBox<>(categories.toArray(new AttachmentCategory[0]));
        box.setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean sel, boolean focus) {
                super.getListCellRendererComponent(list, value, index, sel, focus);
                if (value instanceof AttachmentCategory) {
                    AttachmentCategory c = (AttachmentCategory) value;
                    setText(textOf(context, locale, c.getDocumentName()));
                    setIcon(c.getIcon());
                }
                return this;
            }
        });
        for (AttachmentCategory c : categories) {
            if (c.getDocumentName().equals(current)) {
                box.setSelectedItem(c);
            }
        }
        if (!DialogHook.isInteractive()) {
            // the answer is the index of the chosen category (null: cancelled)
            Object[] names = categories.stream().map(AttachmentCategory::getDocumentName).toArray();
            Object a = DialogHook.answer(DialogHook.OPTION, title, current, names, null);
            return a instanceof Number && ((Number) a).intValue() >= 0 && ((Number) a).intValue() < names.length
                    ? (String) names[((Number) a).intValue()] : null;
        }
        int answer = JOptionPane.showConfirmDialog(parent, box, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION || box.getSelectedItem() == null) {
            return null;
        }
        return ((AttachmentCategory) box.getSelectedItem()).getDocumentName();
    }

    private static String textOf(FormInstance context, Locale locale, String key) {
        try {
            String s = context == null ? null : context.getMessages().getText(locale, key);
            return s == null || s.isEmpty() ? key : s;
        } catch (RuntimeException e) {
            return key;
        }
    }

    /** Opens the PDF in the system's PDF viewer (there is no PDF renderer in the application). */
    public static void openPdfViewer(String title, File file, Object options, Window owner) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            try {
                Desktop.getDesktop().open(file);
                return;
            } catch (IOException | RuntimeException e) {
                LOG.warn("No viewer for {}", file, e);
            }
        }
        JOptionPane.showMessageDialog(owner, file.getAbsolutePath(), title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows the image in a modal dialog; with {@code fitToScreen} a large image is scaled down to
     * 80% of the screen. Files that are not images go to the system viewer.
     */
    public static void openImageViewer(String title, File file, Object options, Window owner, boolean fitToScreen) {
        BufferedImage img;
        try {
            img = ImageIO.read(file);
        } catch (IOException e) {
            img = null;
        }
        if (img == null) {
            openPdfViewer(title, file, options, owner);
            return;
        }
        Image shown = img;
        if (fitToScreen) {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            double scale = Math.min(1.0, Math.min(screen.width * 0.8 / img.getWidth(), screen.height * 0.8 / img.getHeight()));
            if (scale < 1.0) {
                shown = img.getScaledInstance((int) (img.getWidth() * scale), (int) (img.getHeight() * scale), Image.SCALE_SMOOTH);
            }
        }
        JDialog dialog = new JDialog(owner, title + " - " + file.getName(), JDialog.DEFAULT_MODALITY_TYPE);
        dialog.getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(shown))), BorderLayout.CENTER);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}
