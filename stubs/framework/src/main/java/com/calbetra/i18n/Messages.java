/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Framework texts from the resource bundle {@value #BUNDLE} (e.g. i18n/messages_de.properties on the classpath);
 * a missing bundle or key gives the key itself. Arguments are formatted with MessageFormat.
 */
public final class Messages {
    public static final String BUNDLE = "i18n/messages";

    private Messages() {
    }

    public static String getString(Locale locale, String key) {
        return getString(locale, key, null);
    }

    public static String getString(Locale locale, String key, Object[] args) {
        if (key == null) {
            return null;
        }
        String text = key;
        try {
            text = ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        if (args != null && args.length > 0) {
            try {
                return new MessageFormat(text, locale == null ? Locale.getDefault() : locale).format(args);
            } catch (IllegalArgumentException e) {
                return text;
            }
        }
        return text;
    }
}
