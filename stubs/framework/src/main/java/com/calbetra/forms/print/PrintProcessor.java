/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.settings.PrintSettings;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.i18n.Messages;

import java.awt.Component;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Runs a print job: to a printer (java.awt.print) or into a PDF file. */
public class PrintProcessor {
    private static final Logger LOG = LoggerFactory.getLogger(PrintProcessor.class);

    public PrintProcessor() {
    }

    /** @return true when the job was printed/written, false when cancelled or failed or it selects no form */
    public boolean process(PrintListener listener, PrintJob job, PrintSettings settings, FormFrame frame) {
        if (job.getSelection() == null || job.getSelection().getFormIds().isEmpty()) {
            return false;
        }
        Object f = frame;
        Component parent = f instanceof Component ? (Component) f : null;
        List<Runnable> post = new ArrayList<>();
        if (listener != null) {
            listener.onPreparePrint(job, post);
        }
        try {
            boolean done = job.isToFile() ? writeFile(job, parent) : print(job);
            if (!done) {
                return false;
            }
            for (Runnable r : post) {
                r.run();
            }
            if (listener != null) {
                listener.closeAfterPrint(job);
            }
            return true;
        } catch (IOException | PrinterException | RuntimeException e) {
            LOG.error("Print failed", e);
            JOptionPane.showMessageDialog(parent, String.valueOf(e.getMessage()),
                    Messages.getString(Locale.getDefault(), "print.title"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    private static boolean print(PrintJob job) throws PrinterException {
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setJobName(job.getSelection() == null ? "Print" : String.join(", ", job.getSelection().getFormIds()));
        pj.setPrintable(job.getPrintable());
        if (!job.isSilent() && !pj.printDialog()) {
            return false;
        }
        pj.print();
        return true;
    }

    private static boolean writeFile(PrintJob job, Component parent) throws IOException {
        File file = job.getTargetFile();
        if (file == null) {
            if (job.isSilent()) {
                throw new IOException("No PDF target file");
            }
            JFileChooser chooser = new JFileChooser();
            chooser.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
            if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
                return false;
            }
            file = chooser.getSelectedFile();
            if (!OutputFormat.PDF.matches(file)) {
                file = new File(file.getPath() + OutputFormat.PDF.getExtension());
            }
            job.setTargetFile(file);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            job.writePdf(out);
        }
        LOG.info("PDF written: {}", file);
        return true;
    }
}
