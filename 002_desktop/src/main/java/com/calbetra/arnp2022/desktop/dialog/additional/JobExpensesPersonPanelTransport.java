/*
 * Builds a form panel for one partner's transport costs: a table of public transport tickets, then
 * a row for the ticket total and a row for the bicycle or small motorbike amount. initialize
 * validates and stores a TransportKeys constant, then hands over to the base class's initialize.
 * createContentPanel stacks the table and the two rows vertically. Every component is created
 * lazily by its getter, cached in a field and bound through the keys of the stored constant.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class JobExpensesPersonPanelTransport extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = -4521300748437936034L;

	/**
	 * Keys for one partner: the ticket table, its five column keys in display order, the ticket
	 * total and the bicycle amount. P1 and P2 differ only in the partner marker.
	 */
	public enum TransportKeys {
		P1("jobExpensesTicketCostPublicTransportDetailP1",  "jobExpensesTicketCostPublicTransportDetailP1BeginDate",
			"jobExpensesTicketCostPublicTransportDetailP1EndDate","jobExpensesTicketCostPublicTransportDetailP1WayFrom",
			"jobExpensesTicketCostPublicTransportDetailP1WayTo","jobExpensesTicketCostPublicTransportDetailP1Amount",
				"jobExpensesTicketCostPublicTransportP1TotalAmount","jobExpensesPartner1BicycleOrSmallMotorbike"),
		P2("jobExpensesTicketCostPublicTransportDetailP2",  "jobExpensesTicketCostPublicTransportDetailP2BeginDate",
		   "jobExpensesTicketCostPublicTransportDetailP2EndDate","jobExpensesTicketCostPublicTransportDetailP2WayFrom",
	       "jobExpensesTicketCostPublicTransportDetailP2WayTo","jobExpensesTicketCostPublicTransportDetailP2Amount",
           "jobExpensesTicketCostPublicTransportP2TotalAmount","jobExpensesPartner2BicycleOrSmallMotorbike");
		
		final String detailKey;
		final String beginDateKey;
		final String endDateKey;
		final String wayFromKey;
		final String wayToKey;
		final String amountKey;
		final String totalAmountKey;
		final String bicycleKey;

		TransportKeys(String detailKey, String beginDateKey, String endDateKey, String wayFromKey,
				String wayToKey,String amountKey,String totalAmountKey,String bicycleKey) {
			this.detailKey = detailKey;
			this.beginDateKey = beginDateKey;
			this.endDateKey = endDateKey;
			this.wayFromKey = wayFromKey;
			this.wayToKey = wayToKey;
			this.amountKey = amountKey;
			this.totalAmountKey = totalAmountKey;
			this.bicycleKey = bicycleKey;
		}
	}

	/**
	 * Null until initialize stores the constant; every getter that binds a field dereferences it.
	 */
	private TransportKeys person = null;

	/**
	 * Both keys hold the same string, so the headings of the two lower rows show the same text.
	 */
	private static final String deductionKey1 = "deductionJobExpensesTransport";
	private static final String deductionKey2 = "deductionJobExpensesTransport";
	public static final Insets INSETS_4_ALL = new Insets(4, 4, 4, 4);

	private JPanel contentPanel, ticketPanel2, ticketPanel1;
	private DetailTable detailTable;
	private HeadingLabel deductionField1, deductionField2;
	private AmountField totalAmountField, bicycleField;
	private FieldLabel totalAmountCaption, bicycleCaption;

	public JobExpensesPersonPanelTransport(Object data) {
		super(data);
	}

	@Override
	public void initialize(Object data) {
		if (!(data instanceof TransportKeys)) {
			throw new IllegalArgumentException(JobExpensesPersonPanelTransport.class.getName() + 
					"needs to be called with the enum 'Person' from this Class");
		}
		person = (TransportKeys) data;
		// person is assigned before this call, so any getter reached from the base setup already
		// finds the partner's keys instead of null.
		super.initialize(data);
	}

	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = createPanel();
			// Row 0 holds the table, filling in both directions; rows 1 and 2 hold the total and
			// bicycle panels, filling only horizontally so they keep their natural height.
			int row=0;
			// The parts are added to the returned content panel
			contentPanel.add(getDetailTable(), gridConstraints(0, row, INSETS_4_ALL, null, 1, 1, GridBagConstraints.BOTH));
			++row;
			contentPanel.add(getTicketPanel1(), gridConstraints(0, row, INSETS_4_ALL, null, 1, null, GridBagConstraints.HORIZONTAL));
			++row;
			contentPanel.add(getTicketPanel2(), gridConstraints(0, row, INSETS_4_ALL, null, 1, null, GridBagConstraints.HORIZONTAL));
		}
		return contentPanel;
	}

	private DetailTable getDetailTable() {
		if (detailTable == null) {
			detailTable = createDetailTable(person.detailKey);
			// The table's title uses the same key the table itself is bound to.
			detailTable.setTitleKey(person.detailKey);
			detailTable.setVisibleRows(0);
			// Columns appear in the order added: begin and end date, route from and to, then the
			// integer amount.
			detailTable.addColumn(createDateColumn(person.beginDateKey,9));
			detailTable.addColumn(createDateColumn(person.endDateKey, 9));
			detailTable.addColumn(createTextColumn(person.wayFromKey, 15));
			detailTable.addColumn(createTextColumn(person.wayToKey,15));
			detailTable.addColumn(createIntegerColumn(person.amountKey,8));
		}
		return detailTable;
	}

	private JPanel getTicketPanel1() {
		if (ticketPanel1 == null) {
			ticketPanel1 = createPanel();
			int row = 0;
			// The heading takes cell 0 through cellConstraints, and the caption and field follow
			// in columns 1 and 2 of the same row.
			ticketPanel1.add(getDeductionField1(), cellConstraints(0, row));
			// Caption and field are both bound to totalAmountKey, so they show the same value. The
			// caption takes the horizontal weight, which pushes the field to the right edge.
			ticketPanel1.add(getTotalAmountCaption(), gridConstraints(1, row, INSETS_4_ALL, GridBagConstraints.WEST, 1, null, null));
			ticketPanel1.add(getTotalAmountField(), gridConstraints(2, row, INSETS_4_ALL, GridBagConstraints.EAST));
		}
		return ticketPanel1;
	}

	private HeadingLabel getDeductionField1() {
		if (deductionField1 == null) 
			deductionField1 = createHeading(deductionKey1);
		return deductionField1;
	}

	private FieldLabel getTotalAmountCaption() {
		if (totalAmountCaption == null) 
			totalAmountCaption = createLabel(person.totalAmountKey);
		return totalAmountCaption;
	}
	
	private AmountField getTotalAmountField() {
		if (totalAmountField == null) 
			totalAmountField = createIntegerField(person.totalAmountKey);
		return totalAmountField;
	}
	
	/**
	 * Mirrors getTicketPanel1 with the bicycle key: heading in cell 0, a caption that takes the
	 * spare width, and the amount field at the right edge.
	 */
	private JPanel getTicketPanel2() {
		if (ticketPanel2 == null) {
			ticketPanel2 = createPanel();
			int row = 0;
			ticketPanel2.add(getDeductionField2(), cellConstraints(0, row));
			ticketPanel2.add(getBicycleCaption(), gridConstraints(1, row, INSETS_4_ALL, GridBagConstraints.WEST, 1, null, null));
			ticketPanel2.add(getBicycleField(), gridConstraints(2, row, INSETS_4_ALL, GridBagConstraints.EAST));
		}
		return ticketPanel2;
		
	}
	
	private HeadingLabel getDeductionField2() {
		if (deductionField2 == null) 
			deductionField2 = createHeading(deductionKey2);
		return deductionField2;
	}
	private FieldLabel getBicycleCaption() {
		if (bicycleCaption == null) 
			bicycleCaption = createLabel(person.bicycleKey);
		return bicycleCaption;
	}
	
	private AmountField getBicycleField() {
		if (bicycleField == null) 
			bicycleField = createIntegerField(person.bicycleKey);
		return bicycleField;
	}

}
