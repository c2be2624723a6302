/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.print;

import com.calbetra.fk.api.sequence.PrintSequenceType;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.print.selection.FormListSelection;
import com.calbetra.forms.printsequence.jaxb.PrintSequenceNode;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The framework's print dialog is replaced by the project's own; only its post-print task is used.
 */
public class PrintDialog {
    private static final Logger LOG = LoggerFactory.getLogger(PrintDialog.class);

    private PrintDialog() {
    }

    /**
     * After an official print/e-submission with "PDF copy": writes the official printout of the
     * main print sequence as {@code <case file name>_<date>.pdf} beside the case file
     * ({@code docId}: the case file path, when it is one; otherwise the user's home folder) and opens it.
     */
    public static class PostPrintTask implements Runnable {
        private final DataModel model;
        private final Object user;
        private final Locale locale;
        private final String docId;

        public PostPrintTask(DataModel model, Object user, Locale locale, Object docId) {
            this.model = model;
            this.user = user;
            this.locale = locale;
            this.docId = docId == null ? null : docId.toString();
        }

        public File getTargetFile() {
            String stamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm").format(new Date());
            File doc = docId == null ? null : new File(docId);
            if (doc != null && doc.getAbsoluteFile().getParentFile() != null && doc.getAbsoluteFile().getParentFile().isDirectory()) {
                String name = doc.getName().replaceFirst("^" + com.calbetra.core.Session.UNSAVED + "\\.", "");
                int dot = name.lastIndexOf('.');
                return new File(doc.getAbsoluteFile().getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_" + stamp
                        + OutputFormat.PDF.getExtension());
            }
            String base = docId == null || docId.isBlank() ? "declaration" : docId.replaceAll("[^A-Za-z0-9._-]", "_");
            return new File(System.getProperty("user.home"), base + "_" + stamp + OutputFormat.PDF.getExtension());
        }

        @Override
        public void run() {
            File file = getTargetFile();
            try {
                PrintSequenceNode sequence = model.getSubmissionData().getMetaModel().getPrintSequence(PrintSequenceType.MAIN.getId());
                FormListSelection selection = new FormListSelection(
                        sequence == null ? java.util.Collections.emptyList() : sequence.getPrintableFormIds(model.getSession()));
                PrintJob job = new PrintJob(sequence, selection, file, true, true, false, true, model);
                try (OutputStream out = new FileOutputStream(file)) {
                    job.writePdf(out);
                }
                LOG.info("PDF copy of the declaration written to {} (user {}, locale {})", file, user, locale);
            } catch (IOException | RuntimeException e) {
                LOG.error("Could not write the PDF copy {}", file, e);
                return;
            }
            try {
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                    Desktop.getDesktop().open(file);
                }
            } catch (IOException | RuntimeException e) {
                LOG.warn("No PDF viewer shows the PDF copy {}: {}", file, e.getMessage());
            }
        }
    }
}
