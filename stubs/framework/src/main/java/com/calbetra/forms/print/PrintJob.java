/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.print;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.sequence.PrintSequenceType;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.print.selection.FormListSelection;
import com.calbetra.forms.print.selection.PrintSelection;
import com.calbetra.forms.printsequence.jaxb.PrintSequenceNode;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.enumeration.EnumerationEntry;
import com.calbetra.swing.Binding;
import com.calbetra.util.Formats;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.util.Matrix;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One print run: the selected forms of a print sequence, laid out as A4 text pages (title, the
 * form's fields and dialog groups with captions and the declaration's values, footer; a DRAFT
 * watermark unless official). The same pages go to a printer ({@link #getPrintable()}, Java2D)
 * or into a PDF written with PDFBox ({@link #writePdf}). This is a plain renderer: the official
 * form layouts of the meta model are not reproduced.
 */
public class PrintJob {
    private static final Logger LOG = LoggerFactory.getLogger(PrintJob.class);
    public static final float A4_WIDTH = 595f;
    public static final float A4_HEIGHT = 842f;
    static final float MARGIN = 56f;
    static final float LINE = 13f;
    static final float VALUE_X = 330f;
    static final String WATERMARK = "ENTWURF";

    /** One text item: font size, bold, x/y in points from the top left, gray level (0 black .. 1 white), rotation in degrees. */
    public record Text(float x, float y, float size, boolean bold, float gray, float angle, String text) {
    }

    /** A laid-out line: a group heading, or a caption with its values (one, or a table row's columns). */
    private record Line(boolean heading, int indent, String caption, List<String> values) {
    }

    private final PrintSequenceNode sequence;
    private final PrintSelection selection;
    private Object target;
    private final boolean official;
    private final boolean silent;
    private final boolean ignorePageConditions;
    private final boolean toFile;
    private final DataModel model;
    private List<List<Text>> pages;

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

    /**
     * The official printout of a declaration as PDF (the framework's default PDF renderer): the
     * given forms of the main print sequence, or all its printable forms when none are given.
     */
    public static void render(DataModel model, OutputStream out, boolean official, String[] forms) throws IOException {
        PrintSequenceNode sequence = model.getMetaModel().getPrintSequence(PrintSequenceType.MAIN.getId());
        List<String> ids = forms != null && forms.length > 0 ? Arrays.asList(forms)
                : sequence == null ? Collections.emptyList() : sequence.getPrintableFormIds(model.getSession());
        new PrintJob(sequence, new FormListSelection(ids), null, official, true, false, true, model).writePdf(out);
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
    public synchronized List<List<Text>> getPages() {
        if (pages == null) {
            pages = layout();
        }
        return Collections.unmodifiableList(pages);
    }

    private List<List<Text>> layout() {
        List<List<Text>> result = new ArrayList<>();
        List<String> formIds = selection == null ? Collections.emptyList() : selection.getFormIds();
        for (String formId : formIds) {
            PrintSequenceNode.FormEntry form = sequence == null ? null : sequence.getForm(formId);
            String title = (form == null ? formId : text(form.getTitle())) + (model == null ? "" : " " + model.getYear());
            List<Line> lines = new ArrayList<>();
            if (form != null && form.getAction() != null) {
                runAction(form.getAction());
            }
            if (form != null) {
                for (String[] field : form.getFields()) {
                    addLine(lines, 0, text(field[0]), valueOf(field[1]));
                }
                String page = selection.getPageConditionId();
                for (String group : form.getGroups()) {
                    if (page == null || page.equals(group)) {
                        addGroup(lines, group);
                    }
                }
                for (String[] table : form.getTables()) {
                    addTable(lines, table);
                }
            }
            int perPage = (int) ((A4_HEIGHT - 2 * MARGIN - 60) / LINE);
            int count = Math.max(1, (lines.size() + perPage - 1) / perPage);
            for (int p = 0; p < count; p++) {
                List<Text> items = new ArrayList<>();
                items.add(new Text(MARGIN, MARGIN + 16, 16, true, 0, 0, title));
                float y = MARGIN + 48;
                for (Line line : lines.subList(p * perPage, Math.min(lines.size(), (p + 1) * perPage))) {
                    float x = MARGIN + 12 * line.indent();
                    items.add(new Text(x, y, line.heading() ? 10.5f : 9, line.heading(), 0, 0, line.caption()));
                    float step = (A4_WIDTH - MARGIN - VALUE_X) / Math.max(1, line.values().size());
                    for (int i = 0; i < line.values().size(); i++) {
                        items.add(new Text(VALUE_X + i * step, y, 9, line.heading(), 0, 0, line.values().get(i)));
                    }
                    y += LINE;
                }
                items.add(new Text(MARGIN, A4_HEIGHT - MARGIN / 2, 8, false, 0.4f, 0, title + "  " + (p + 1) + "/" + count));
                if (!official) {
                    items.add(new Text(130, 620, 80, true, 0.85f, 45, WATERMARK));
                }
                result.add(items);
            }
        }
        return result;
    }

    /** The values of a dialog's top-level nodes and tables that have one, under the dialog's caption. */
    private void addGroup(List<Line> lines, String dialogId) {
        int start = lines.size();
        if (model != null) {
            for (Node n : model.getNodeTree().getNodes()) {
                if (n.getParent() == null && dialogId.equals(model.getMetaModel().getDialogOf(n.getId()))) {
                    addNode(lines, n, DataScope.GLOBAL, 1);
                }
            }
        }
        if (lines.size() > start) {
            String t = text(dialogId + ".title");
            lines.add(start, new Line(true, 0, t.equals(dialogId + ".title") ? text(dialogId) : t, List.of()));
        }
    }

    /** A table one row a line: the first column as caption, the others as values, under a line of the column captions. */
    private void addTable(List<Line> lines, String[] table) {
        Node n = model == null ? null : model.getNodeTree().getNode(table[0]);
        if (!(n instanceof TableNode t) || table.length < 2) {
            return;
        }
        List<String> headers = new ArrayList<>();
        for (int i = 2; i < table.length; i++) {
            headers.add(text(table[i]));
        }
        lines.add(new Line(true, 0, text(table[1]), headers));
        try {
            for (DataContext row : t.getEntryContexts(model.getSession(), DataScope.GLOBAL)) {
                List<String> values = new ArrayList<>();
                for (int i = 2; i < table.length; i++) {
                    values.add(valueOf(table[i], row));
                }
                lines.add(new Line(false, 0, valueOf(table[1], row), values));
            }
        } catch (Exception e) {
            // rows that cannot be read are left out
        }
    }

    /** Runs the form's named action (e.g. one that fills the table the form prints). */
    private void runAction(String actionId) {
        var action = model == null ? null : model.getMetaModel().getAction(actionId);
        if (action == null) {
            return;
        }
        try {
            action.execute(model, DataScope.GLOBAL, Locale.getDefault());
        } catch (Exception e) {
            LOG.warn("form action {} failed before printing", actionId, e);
        }
    }

    private void addNode(List<Line> lines, Node n, DataContext ctx, int indent) {
        try {
            if (n instanceof TableNode t) {
                List<DataContext> rows = t.getEntryContexts(model.getSession(), ctx);
                for (int i = 0; i < rows.size(); i++) {
                    String caption = text(t.getId());
                    lines.add(new Line(true, indent, (caption.equals(t.getId()) ? "Nr." : caption) + " " + (i + 1), List.of()));
                    for (Node c : t.getColumns()) {
                        addNode(lines, c, rows.get(i), indent + 1);
                    }
                }
            } else if (n instanceof ValueNode<?> v && v.isVisible(model.getSession(), ctx)) {
                Object value = v.getValue(model.getSession(), ctx);
                // unticked boxes and zero amounts declare nothing, like empty fields; nodes without caption are
                // helpers of the dialogs (row state, search and button flags, internal copies), no fields
                boolean helper = text(v.getId()).equals(v.getId());
                if (!helper && !Boolean.FALSE.equals(value) && !(value instanceof Number num && num.doubleValue() == 0)) {
                    addLine(lines, indent, text(v.getId()), format(v, ctx, value));
                }
            }
        } catch (Exception e) {
            // a node that cannot be read in this row is left out
        }
    }

    /** Adds a caption/value line (long captions and values wrap); empty values are left out. */
    private static void addLine(List<Line> lines, int indent, String caption, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        List<String> c = wrap(caption, 60 - 2 * indent);
        List<String> v = wrap(value, 48);
        for (int i = 0; i < Math.max(c.size(), v.size()); i++) {
            lines.add(new Line(false, indent, i < c.size() ? c.get(i) : "", List.of(i < v.size() ? v.get(i) : "")));
        }
    }

    private static List<String> wrap(String s, int width) {
        List<String> out = new ArrayList<>();
        for (String para : s.split("\\R")) {
            String rest = para.trim();
            while (rest.length() > width) {
                int cut = rest.lastIndexOf(' ', width);
                cut = cut <= 0 ? width : cut;
                out.add(rest.substring(0, cut));
                rest = rest.substring(cut).trim();
            }
            out.add(rest);
        }
        return out;
    }

    private String text(String key) {
        return Binding.text(model, key);
    }

    private String format(ValueNode<?> node, DataContext ctx, Object value) {
        if (value != null && node.getEnumeration() != null) {
            EnumerationEntry e = node.getEnumeration().getEntryForValue(model.getSession(), ctx, value, false);
            if (e != null) {
                return e.getLabel();
            }
        }
        return Formats.format(value, Locale.getDefault());
    }

    private String valueOf(String nodeId) {
        return valueOf(nodeId, DataScope.GLOBAL);
    }

    private String valueOf(String nodeId, DataContext ctx) {
        if (model == null || nodeId == null) {
            return "";
        }
        Node n = model.getNodeTree().getNode(nodeId);
        try {
            return n instanceof ValueNode<?> v ? format(v, ctx, v.getValue(model.getSession(), ctx)) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The pages for a printer; each page is scaled to fit the printable area. */
    public Printable getPrintable() {
        return (Graphics g, PageFormat pf, int index) -> {
            List<List<Text>> all = getPages();
            if (index >= all.size()) {
                return Printable.NO_SUCH_PAGE;
            }
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.translate(pf.getImageableX(), pf.getImageableY());
                double scale = Math.min(pf.getImageableWidth() / A4_WIDTH, pf.getImageableHeight() / A4_HEIGHT);
                g2.scale(scale, scale);
                for (Text t : all.get(index)) {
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

    /** Writes the pages as a PDF (PDFBox, Helvetica; characters the font cannot show become '?'). */
    public void writePdf(OutputStream out) throws IOException {
        List<List<Text>> all = getPages();
        try (PDDocument doc = new PDDocument()) {
            PDType1Font regular = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
            doc.getDocumentInformation().setTitle(all.isEmpty() || all.get(0).isEmpty() ? "" : all.get(0).get(0).text());
            for (List<Text> items : all) {
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    for (Text t : items) {
                        PDType1Font font = t.bold() ? bold : regular;
                        cs.beginText();
                        cs.setFont(font, t.size());
                        cs.setNonStrokingColor(t.gray());
                        cs.setTextMatrix(Matrix.getRotateInstance(Math.toRadians(t.angle()), t.x(), A4_HEIGHT - t.y()));
                        cs.showText(encodable(font, t.text()));
                        cs.endText();
                    }
                }
            }
            if (all.isEmpty()) {
                doc.addPage(new PDPage(PDRectangle.A4));
            }
            doc.save(out);
        }
    }

    private static String encodable(PDType1Font font, String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            String c = String.valueOf(s.charAt(i));
            try {
                font.encode(c);
                b.append(c);
            } catch (IOException | IllegalArgumentException e) {
                b.append(s.charAt(i) == '\t' ? ' ' : '?');
            }
        }
        return b.toString();
    }
}
