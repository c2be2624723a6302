/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.i18n;

import com.calbetra.fk.api.MetaModelFactory;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Texts of the application: the labels of the meta model (MetaModelFactory.getMessageSource); a missing
 * key gives the key itself. Arguments are formatted with MessageFormat.
 */
public final class Messages {

    private Messages() {
    }

    public static String getString(Locale locale, String key) {
        return getString(locale, key, null);
    }

    public static String getString(Locale locale, String key, Object[] args) {
        if (key == null) {
            return null;
        }
        Locale l = locale == null ? Locale.getDefault() : locale;
        String text = MetaModelFactory.getMessageSource(null).getText(l, key);
        if (text == null || text.isEmpty()) {
            return key;
        }
        if (args != null && args.length > 0) {
            try {
                return new MessageFormat(text, l).format(args);
            } catch (IllegalArgumentException e) {
                return text;
            }
        }
        return text;
    }
}
