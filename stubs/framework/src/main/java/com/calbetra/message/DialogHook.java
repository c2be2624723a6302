/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.message;

import java.awt.GraphicsEnvironment;

import org.slf4j.LoggerFactory;

/**
 * Central switch of every framework dialog (message, confirm, option and file dialogs).
 * When a test sets an {@link Answerer}, dialogs are not shown and its answer is returned; in a headless
 * JVM without an answerer, dialogs are not shown and the caller's default answer is returned.
 */
public final class DialogHook {

    /** Kinds passed to the answerer. */
    public static final String MESSAGE = "message", ERROR = "error", CONFIRM = "confirm", OPTION = "option",
            FILE_OPEN = "file-open", FILE_SAVE = "file-save", IMPORT = "import";

    /** Gives the answer of a dialog: an Integer (JOptionPane codes or option index) or a java.io.File (IMPORT: the file to import). */
    @FunctionalInterface
    public interface Answerer {
        Object answer(String kind, String title, Object message, Object[] options);
    }

    private static volatile Answerer answerer;

    private DialogHook() {
    }

    /** Test hook; null restores normal behaviour. */
    public static void setAnswerer(Answerer a) {
        answerer = a;
    }

    /** True when a real dialog may be shown. */
    public static boolean isInteractive() {
        return answerer == null && !GraphicsEnvironment.isHeadless();
    }

    /** The answer without showing a dialog (only valid when !isInteractive()). */
    public static Object answer(String kind, String title, Object message, Object[] options, Object fallback) {
        Answerer a = answerer;
        if (a != null) {
            return a.answer(kind, title, message, options);
        }
        LoggerFactory.getLogger(DialogHook.class).info("[{}] {}: {}", kind, title, message);
        return fallback;
    }

    public static int answerInt(String kind, String title, Object message, Object[] options, int fallback) {
        Object o = answer(kind, title, message, options, fallback);
        return o instanceof Number ? ((Number) o).intValue() : fallback;
    }
}
