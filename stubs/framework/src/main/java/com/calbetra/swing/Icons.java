/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.util.FontProvider;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Icon lookup by name and size index (0=16, 1=24, 2=32, 3=48 px); a blank placeholder if missing. */
public final class Icons {
    private static final int[] SIZES = {16, 24, 32, 48};

    private Icons() {
    }

    public static int pixels(int sizeIndex) {
        return SIZES[Math.max(0, Math.min(SIZES.length - 1, sizeIndex))];
    }

    public static Icon get(String name, int sizeIndex) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        URL url = null;
        try {
            String path = FontProvider.getResourcePath(name, sizeIndex, false);
            url = path != null ? Icons.class.getResource(path) : null;
        } catch (RuntimeException e) {
            url = null;
        }
        if (url == null) {
            url = Icons.class.getResource("/icons/" + pixels(sizeIndex) + "/" + name + ".png");
        }
        if (url == null) {
            url = Icons.class.getResource("/icons/" + name + ".png");
        }
        if (url != null) {
            return new ImageIcon(url);
        }
        int px = pixels(sizeIndex);
        return new ImageIcon(new BufferedImage(px, px, BufferedImage.TYPE_INT_ARGB));
    }
}
