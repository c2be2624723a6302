/*
 * A table view that stripes its rows: even rows are fully transparent and odd rows light grey with
 * alpha 120 of 255. The view itself is not opaque, so whatever lies behind it shows through both
 * kinds of row.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.table;

import com.calbetra.desktop.attachments.gui.AttachmentTableView;
import com.calbetra.desktop.attachments.table.AbstractAttachmentTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

public class StripedRowRenderer extends AttachmentTableView {

	private static final long serialVersionUID = 7787485075613044809L;

	public StripedRowRenderer(AbstractAttachmentTable table) {
		super(table);
		this.setOpaque(false);
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component comp = super.prepareRenderer(renderer, row, column);
		comp.setBackground(rowColor(row));
		return comp;
	}

	public Color rowColor(int row) {
		// Example: row 0 gets the clear color and row 1 the grey.
		if (row % 2 == 1) {
			return new Color(239, 239, 239, 120);
		} else {
			return new Color(255, 255, 255, 0);
		}
	}

}
