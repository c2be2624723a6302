/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import com.calbetra.message.DialogHook;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.net.URI;
import java.util.function.Consumer;
import javax.swing.UIManager;

import org.slf4j.LoggerFactory;

/**
 * Platform helpers: fonts, icon resource paths, OS, browser.
 * Icons are classpath resources "/icons/&lt;px&gt;/&lt;name&gt;.png" with px = 16, 24, 32, 48 for size index 0..3.
 */
public final class FontProvider {

    public enum OperatingSystem {
        MACOS, WINDOWS, LINUX, OTHER
    }

    private static final int[] SIZES = {16, 24, 32, 48};
    private static volatile Consumer<String> urlOpener;

    private FontProvider() {
    }

    public static Font getButtonFont() {
        Font f = UIManager.getFont("Button.font");
        return (f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 12)).deriveFont(Font.BOLD, 14f);
    }

    public static int getIconPixels(int sizeIndex) {
        return SIZES[Math.max(0, Math.min(SIZES.length - 1, sizeIndex))];
    }

    /** Absolute classpath path of an icon ("/icons/16/name.png"); the flag is accepted for compatibility. */
    public static String getIconPath(String name, int sizeIndex, boolean plain) {
        String file = name.indexOf('.') >= 0 ? name : name + ".png";
        return "/icons/" + getIconPixels(sizeIndex) + "/" + file;
    }

    public static String getIconName(String name, int sizeIndex, boolean plain) {
        return getIconPath(name, sizeIndex, plain);
    }

    public static String getResourcePath(String name, int sizeIndex, boolean plain) {
        return getIconPath(name, sizeIndex, plain);
    }

    public static OperatingSystem getOperatingSystem() {
        String os = System.getProperty("os.name", "").toLowerCase();
        if (os.contains("mac")) {
            return OperatingSystem.MACOS;
        }
        if (os.contains("win")) {
            return OperatingSystem.WINDOWS;
        }
        if (os.contains("nux") || os.contains("nix")) {
            return OperatingSystem.LINUX;
        }
        return OperatingSystem.OTHER;
    }

    /** Test hook: receives the URL instead of the browser (null = default). */
    public static void setUrlOpener(Consumer<String> opener) {
        urlOpener = opener;
    }

    /** Opens the URL in the browser (java.awt.Desktop); failures are logged. */
    public static void openUrl(String url) {
        if (url == null || url.isEmpty()) {
            LoggerFactory.getLogger(FontProvider.class).warn("No URL to open");
            return;
        }
        Consumer<String> opener = urlOpener;
        if (opener != null) {
            opener.accept(url);
            return;
        }
        try {
            if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
                    && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            } else {
                DialogHook.answer(DialogHook.MESSAGE, "openUrl", url, null, null);
            }
        } catch (Exception e) {
            LoggerFactory.getLogger(FontProvider.class).error("Cannot open URL {}", url, e);
        }
    }
}
