/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.print;

import com.calbetra.data.DataScope;
import com.calbetra.export.pdf.PdfWriter;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.print.selection.PrintSelection;
import com.calbetra.forms.printsequence.jaxb.PrintSequenceNode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One print run: the selected forms of a print sequence, laid out as A4 text pages (title,
 * fields with their values from the model, footer; a DRAFT watermark unless official). The same
 * pages go to a printer ({@link #getPrintable()}, Java2D) or into a PDF ({@link #writePdf}).
 * This is a plain renderer: the official form layouts of the meta model are not reproduced.
 */
public class PrintJob {
    static final float MARGIN = 56f;
    static final float LINE = 15f;
    static final String WATERMARK = "ENTWURF / DRAFT";

    private final PrintSequenceNode sequence;
    private final PrintSelection selection;
    private Object target;
    private final boolean official;
    private final boolean silent;
    private final boolean ignorePageConditions;
    private final boolean toFile;
    private final DataModel model;
    private List<List<PdfWriter.Text>> pages;

    /**
     * @param target        where a file goes (File or path), or null to ask the user
     * @param silent        no printer/file dialogs
     * @param toFile        write a PDF instead of printing
     */
    public PrintJob(PrintSequenceNode sequence, PrintSelection selection, Object target, boolean official, boolean silent,
            boolean ignorePageConditions, boolean toFile, DataModel model) {
        this.sequence = sequence;
        this.selection = selection;
        this.target = target;
        this.official = official;
        this.silent = silent;
        this.ignorePageConditions = ignorePageConditions;
        this.toFile = toFile;
        this.model = model;
    }

    public PrintSelection getSelection() { return selection; }
    public boolean isSilent() { return silent; }
    public boolean isToFile() { return toFile; }

    public File getTargetFile() {
        return target == null ? null : target instanceof File ? (File) target : new File(target.toString());
    }

    public void setTargetFile(File file) {
        this.target = file;
    }

    /** The laid-out pages (text items with y measured from the top of the page, in points). */
    public synchronized List<List<PdfWriter.Text>> getPages() {
        if (pages == null) {
            pages = layout();
        }
        return Collections.unmodifiableList(pages);
    }

    private List<List<PdfWriter.Text>> layout() {
        List<List<PdfWriter.Text>> result = new ArrayList<>();
        List<String> formIds = selection == null ? Collections.emptyList() : selection.getFormIds();
        for (String formId : formIds) {
            PrintSequenceNode.FormEntry form = sequence == null ? null : sequence.getForm(formId);
            String title = form == null ? formId : form.getTitle();
            List<String> lines = new ArrayList<>();
            if (selection.getPageConditionId() != null) {
                lines.add("(" + selection.getPageConditionId() + ")");
            }
            if (form != null) {
                for (String[] field : form.getFields()) {
                    lines.add(field[0] + ": " + valueOf(field[1]));
                }
            }
            int perPage = (int) ((PdfWriter.A4_HEIGHT - 2 * MARGIN - 60) / LINE);
            int count = Math.max(1, (lines.size() + perPage - 1) / perPage);
            for (int p = 0; p < count; p++) {
                List<PdfWriter.Text> page = new ArrayList<>();
                page.add(new PdfWriter.Text(MARGIN, MARGIN + 16, 16, true, 0, 0, title));
                page.add(new PdfWriter.Text(MARGIN, MARGIN + 30, 8, false, 0.4f, 0, formId));
                float y = MARGIN + 60;
                for (String line : lines.subList(p * perPage, Math.min(lines.size(), (p + 1) * perPage))) {
                    page.add(new PdfWriter.Text(MARGIN, y, 10, false, 0, 0, line));
                    y += LINE;
                }
                page.add(new PdfWriter.Text(MARGIN, PdfWriter.A4_HEIGHT - MARGIN / 2, 8, false, 0.4f, 0,
                        title + "  " + (p + 1) + "/" + count));
                if (!official) {
                    page.add(new PdfWriter.Text(150, 600, 54, true, 0.85f, 45, WATERMARK));
                }
                result.add(page);
            }
        }
        return result;
    }

    private String valueOf(String nodeId) {
        if (model == null || nodeId == null) {
            return "";
        }
        try {
            Object v = model.getNodeTree().getValue(model.getSession(), DataScope.GLOBAL, nodeId);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The pages for a printer; each page is scaled to fit the printable area. */
    public Printable getPrintable() {
        return (Graphics g, PageFormat pf, int index) -> {
            List<List<PdfWriter.Text>> all = getPages();
            if (index >= all.size()) {
                return Printable.NO_SUCH_PAGE;
            }
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.translate(pf.getImageableX(), pf.getImageableY());
                double scale = Math.min(pf.getImageableWidth() / PdfWriter.A4_WIDTH, pf.getImageableHeight() / PdfWriter.A4_HEIGHT);
                g2.scale(scale, scale);
                for (PdfWriter.Text t : all.get(index)) {
                    Graphics2D gt = (Graphics2D) g2.create();
                    gt.setFont(new Font(Font.SANS_SERIF, t.bold() ? Font.BOLD : Font.PLAIN, Math.round(t.size())));
                    int level = Math.round(255 * t.gray());
                    gt.setColor(new Color(level, level, level));
                    gt.translate(t.x(), t.y());
                    gt.rotate(-Math.toRadians(t.angle()));
                    gt.drawString(t.text(), 0, 0);
                    gt.dispose();
                }
            } finally {
                g2.dispose();
            }
            return Printable.PAGE_EXISTS;
        };
    }

    /** Writes the pages as a PDF. */
    public void writePdf(OutputStream out) throws IOException {
        PdfWriter writer = new PdfWriter();
        List<List<PdfWriter.Text>> all = getPages();
        writer.setTitle(all.isEmpty() || all.get(0).isEmpty() ? "" : all.get(0).get(0).text());
        for (List<PdfWriter.Text> page : all) {
            List<PdfWriter.Text> pdfPage = writer.newPage();
            for (PdfWriter.Text t : page) {
                pdfPage.add(new PdfWriter.Text(t.x(), PdfWriter.A4_HEIGHT - t.y(), t.size(), t.bold(), t.gray(), t.angle(), t.text()));
            }
        }
        writer.write(out);
    }
}
