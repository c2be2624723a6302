package com.calbetra.arnp2022.desktop;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.forms.dialogs.ImportSelection;

import java.awt.EventQueue;
import java.io.File;
import java.util.Locale;

/**
 * Starts the program: a new declaration (the import dialog offers last year's data first), or the
 * declaration file given as the first argument, shown in the start frame.
 */
public class Main {

	public static void main(final String[] args) throws Exception {
		Locale.setDefault(new Locale("de", "CH")); // the JDK's own dialog texts in German too
		// Without an argument a new declaration is opened.
		final File file = args.length > 0 ? new File(args[0]) : null;
		final Session session = IFDefaultApplication.getInstance().openSession(file);
		// The Swing work runs on the event dispatch thread, and main waits until the frame is
		// shown.
		EventQueue.invokeAndWait(() -> {
			// The import is offered only for a new declaration, before the frame appears.
			if (file == null) {
				ImportSelection.offerImport(null, session.getModel());
			}
			final BackgroundFrame frame = new BackgroundFrame();
			frame.initialize(session);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
