/*
 * A form panel that adds no content and only sets an initial size of 800 by 600 pixels in its
 * constructor.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.Dimension;

public class EmptyDialog extends FormsMainPanel {

	private static final long serialVersionUID = 1L;

	public EmptyDialog() {
		setSize(new Dimension(800, 600));
	}

}
