/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.export.pdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Minimal PDF 1.4 writer for text pages (A4, base-14 Helvetica, WinAnsi/Latin-1 text), enough
 * for printouts of the declaration without a PDF library. Characters outside Latin-1 become '?'.
 */
public class PdfWriter {
    public static final float A4_WIDTH = 595f;
    public static final float A4_HEIGHT = 842f;

    /** One text item: font size, bold, x/y in points from the bottom left, gray level (0 black .. 1 white), rotation in degrees. */
    public record Text(float x, float y, float size, boolean bold, float gray, float angle, String text) {
    }

    private final List<List<Text>> pages = new ArrayList<>();
    private String title = "";

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public List<Text> newPage() {
        List<Text> page = new ArrayList<>();
        pages.add(page);
        return page;
    }

    public void write(OutputStream target) throws IOException {
        if (pages.isEmpty()) {
            newPage();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int n = pages.size();
        // objects: 1 catalog, 2 pages, 3 font, 4 bold font, 5 info, then per page: page, content
        put(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        obj(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            kids.append(6 + 2 * i).append(" 0 R ");
        }
        obj(out, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        obj(out, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        obj(out, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>");
        obj(out, offsets, "<< /Title (" + escape(title) + ") /Producer (Calbetra framework stand-in) >>");
        for (int i = 0; i < n; i++) {
            byte[] content = content(pages.get(i));
            obj(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + fmt(A4_WIDTH) + " " + fmt(A4_HEIGHT)
                    + "] /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> /Contents " + (7 + 2 * i) + " 0 R >>");
            offsets.add(out.size());
            put(out, (offsets.size()) + " 0 obj\n<< /Length " + content.length + " >>\nstream\n");
            out.write(content);
            put(out, "\nendstream\nendobj\n");
        }
        int xref = out.size();
        put(out, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) {
            put(out, String.format("%010d 00000 n \n", off));
        }
        put(out, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R /Info 5 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        out.writeTo(target);
    }

    private static byte[] content(List<Text> texts) {
        StringBuilder s = new StringBuilder();
        for (Text t : texts) {
            double a = Math.toRadians(t.angle());
            s.append("BT ").append(t.bold() ? "/F2 " : "/F1 ").append(fmt(t.size())).append(" Tf ")
                    .append(fmt(t.gray())).append(" g ")
                    .append(fmt((float) Math.cos(a))).append(' ').append(fmt((float) Math.sin(a))).append(' ')
                    .append(fmt((float) -Math.sin(a))).append(' ').append(fmt((float) Math.cos(a))).append(' ')
                    .append(fmt(t.x())).append(' ').append(fmt(t.y())).append(" Tm (").append(escape(t.text())).append(") Tj ET\n");
        }
        return s.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void obj(ByteArrayOutputStream out, List<Integer> offsets, String body) throws IOException {
        offsets.add(out.size());
        put(out, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void put(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String fmt(float f) {
        return String.format(java.util.Locale.ROOT, "%.3f", f);
    }

    static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 32 || c > 255) {
                b.append(c == '\t' ? ' ' : '?');
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }
}
