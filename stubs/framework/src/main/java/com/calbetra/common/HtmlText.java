/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.common;

/** Wraps text as HTML for Swing labels (line breaks become &lt;br&gt;); HTML input is kept. */
public final class HtmlText {
    private HtmlText() {
    }

    public static String wrap(String text) {
        if (text == null) {
            return null;
        }
        if (text.trim().toLowerCase().startsWith("<html>")) {
            return text;
        }
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
        return "<html>" + escaped + "</html>";
    }
}
