/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.export.pdf;

import com.calbetra.i18n.Messages;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Hands an existing PDF (e.g. the e-filing receipt) to the user. */
public final class PdfExporter {
    private static final Logger LOG = LoggerFactory.getLogger(PdfExporter.class);
    private static final PdfExporter INSTANCE = new PdfExporter();

    private PdfExporter() {
    }

    public static PdfExporter instance() {
        return INSTANCE;
    }

    /** Prepares the export of the PDF at {@code path}; nothing happens until {@link ExportTask#run}. */
    public ExportTask export(String path, Object user, String title, Object config, Window owner) {
        return new ExportTask(new File(path), title, owner);
    }

    public static final class ExportTask {
        private final File file;
        private final String title;
        private final Window owner;

        ExportTask(File file, String title, Window owner) {
            this.file = file;
            this.title = title;
            this.owner = owner;
        }

        /**
         * With a target (File or path String) the PDF is copied there; with null the user chooses
         * where the copy goes (nothing happens when cancelled). Without a display it is opened in
         * the system's PDF viewer, or its location is shown when there is none.
         */
        public void run(Object target) {
            try {
                if (!file.isFile()) {
                    throw new IOException(Messages.getString(Locale.getDefault(), "file.notFound", new Object[] { file }));
                }
                if (target == null && !GraphicsEnvironment.isHeadless()) {
                    target = chooseTarget();
                    if (target == null) {
                        return;
                    }
                }
                if (target != null) {
                    File to = target instanceof File ? (File) target : new File(target.toString());
                    Files.copy(file.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                    Desktop.getDesktop().open(file);
                } else {
                    message(file.getAbsolutePath(), JOptionPane.INFORMATION_MESSAGE);
                }
            } catch (IOException | RuntimeException e) {
                LOG.error("PDF export failed: {}", file, e);
                message(e.getMessage(), JOptionPane.ERROR_MESSAGE);
            }
        }

        /** Asks for the file the copy goes to (on the event thread); null when cancelled. */
        private File chooseTarget() throws IOException {
            File[] chosen = new File[1];
            Runnable ask = () -> {
                JFileChooser chooser = new JFileChooser(file.getParentFile());
                chooser.setDialogTitle(title);
                chooser.setSelectedFile(new File(file.getName()));
                chooser.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
                if (chooser.showSaveDialog(owner) == JFileChooser.APPROVE_OPTION) {
                    chosen[0] = chooser.getSelectedFile();
                }
            };
            try {
                if (SwingUtilities.isEventDispatchThread()) {
                    ask.run();
                } else {
                    SwingUtilities.invokeAndWait(ask);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new IOException(e.getCause());
            }
            return chosen[0];
        }

        private void message(String text, int type) {
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(owner, text, title, type));
        }
    }
}
