package com.calbetra.arnp2022.model.securities.adapters;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the securities catalogue (e.g. investment class names) from the "securities" resource
 * bundle. A missing bundle or key yields the key itself.
 */
public class SecuritiesResources {
	public static final String BUNDLE_NAME = "securities";

	private final ResourceBundle bundle;

	public SecuritiesResources(Locale locale) {
		ResourceBundle b = null;
		try {
			// A null locale falls back to the JVM default locale.
			b = ResourceBundle.getBundle(BUNDLE_NAME, locale == null ? Locale.getDefault() : locale);
		} catch (MissingResourceException e) {
			// no bundle: getString falls back to the key
		}
		this.bundle = b;
	}

	public String getString(String key) {
		// Checking containsKey first keeps bundle.getString from throwing
		// MissingResourceException; a null key returns null.
		if (key == null || bundle == null || !bundle.containsKey(key)) {
			return key;
		}
		return bundle.getString(key);
	}
}
