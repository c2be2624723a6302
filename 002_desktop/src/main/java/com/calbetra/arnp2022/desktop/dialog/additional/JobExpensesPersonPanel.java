/*
 * Builds the job-expenses form for one of two partners: a tab pane with six sub-panels (transport,
 * vehicle, catering, other, stay, sideline revenue) above a row for the cantonal-tax total. The
 * Person value given to initialize supplies the partner's cantonal-tax key and one key enum per
 * sub-panel. Each lazy getter passes the matching enum value to its sub-panel constructor. Every
 * component is created on first request and cached, and all getters read person, so they depend on
 * initialize having stored it first.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.arnp2022.desktop.dialog.additional.JobExpensesPersonPanelCatering.CateringPerson;
import com.calbetra.arnp2022.desktop.dialog.additional.JobExpensesPersonPanelOther.OtherPerson;
import com.calbetra.arnp2022.desktop.dialog.additional.JobExpensesPersonPanelSidelineReveue.SidelineKeys;
import com.calbetra.arnp2022.desktop.dialog.additional.JobExpensesPersonPanelStay.StayKeys;
import com.calbetra.arnp2022.desktop.dialog.additional.JobExpensesPersonPanelTransport.TransportKeys;
import com.calbetra.arnp2022.desktop.dialog.additional.JobExpensesPersonPanelVehicle.PersonVehicleKeys;
import com.calbetra.swing.TabbedPane;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class JobExpensesPersonPanel extends AbstractFormsMainPanelARnP {
	
	private static final long serialVersionUID = -4521300748437936034L;

	/**
	 * P1 and P2 each carry the key for the total row plus the P1 or P2 value of every sub-panel's
	 * own key enum. Choosing one Person value therefore switches all six tabs to the same partner
	 * at once.
	 */
	public static enum Person {
		
		P1("jobExpensesPartner1CantonalTax",
				TransportKeys.P1, 
				PersonVehicleKeys.P1, 
				CateringPerson.P1,
				OtherPerson.P1,
				StayKeys.P1,
				SidelineKeys.P1),
		P2("jobExpensesPartner2CantonalTax",
				TransportKeys.P2,
				PersonVehicleKeys.P2,
				CateringPerson.P2,
				OtherPerson.P2,
				StayKeys.P2,
				SidelineKeys.P2);
		
		final String cantonalTaxKey;
		final TransportKeys transportPerson;
		final PersonVehicleKeys vehiclePerson;
		final CateringPerson cateringPerson;
		final OtherPerson otherPerson;
		final StayKeys stayPerson;
		final SidelineKeys sidelineRevenuePerson;

		private Person(String cantonalTaxKey, 
				TransportKeys transportPerson,
				PersonVehicleKeys vehiclePerson,
				CateringPerson cateringPerson,
				OtherPerson otherPerson,
				StayKeys stayPerson, 
				SidelineKeys sidelineRevenuePerson) {
			this.cantonalTaxKey = cantonalTaxKey;
			this.transportPerson = transportPerson;
			this.vehiclePerson = vehiclePerson;
			this.cateringPerson = cateringPerson;
			this.otherPerson = otherPerson;
			this.stayPerson = stayPerson;
			this.sidelineRevenuePerson = sidelineRevenuePerson;
		}

	}

	public static final Insets INSETS_4_ALL = new Insets(4,4,4,4);
	
	/**
	 * Set only by initialize and null until then; every getter that builds a component
	 * dereferences it.
	 */
	private Person person = null;
	
	private static final String tabTransportKey = "jobExpensesTabTransport";
	private static final String tabVehicleKey = "jobExpensesTabVehicle";
	private static final String tabCateringKey = "jobExpensesTabCatering";
	private static final String tabOtherKey = "jobExpensesTabOther";
	private static final String tabStayKey = "jobExpensesTabStay";
	private static final String tabRevenueKey = "jobExpensesTabRevenue";
	/**
	 * Unlike the tab keys this is an instance field, and it is the same for both partners; only
	 * the info label reads it.
	 */
	final String totalInfoKey = "jobExpensesTotalInfo";
	private TabbedPane tabs;

	private JobExpensesPersonPanelTransport transportPanel;

	private JobExpensesPersonPanelVehicle vehiclePanel;

	private JPanel sidelineRevenuePanel;

	private JobExpensesPersonPanelOther otherPanel;

	private JobExpensesPersonPanelCatering cateringPanel;

	private JobExpensesPersonPanelStay stayPanel;

	private AmountField totalTextField;

	private IconLabel totalInfoLabel;

	private FieldLabel totalField;

	private JPanel contentPanel;
	
	/**
	 * The index follows the order in which getTabs adds the sub-panels: 0 transport, 1 vehicle, 2
	 * catering, 3 other, 4 stay, 5 sideline revenue. Because getTabs builds lazily, calling this
	 * before initialize has set person fails with a NullPointerException while the first sub-panel
	 * is being created.
	 */
	public void selectTab(int idx) {
		getTabs().setSelectedIndex(idx);
	}

	public JobExpensesPersonPanel(Object context) {
		super(context);
	}
	
	/** {@inheritDoc} */
	@Override
	public void initialize(Object context) {
		// Any context other than a Person value, null included, is rejected, because the getters
		// take all their keys from it.
		if(context instanceof Person) {
			this.person = (Person) context;
			setLayout(new GridBagLayout());

			// The content panel is the only child added to this GridBagLayout, and it is placed
			// with GridBagConstraints.BOTH.
			add(createContentPanel(), gridConstraints(0, 0, new Insets(2,0,0,0), GridBagConstraints.FIRST_LINE_START, 1d, 1d, GridBagConstraints.BOTH));
		} else {
			throw new IllegalArgumentException(JobExpensesPersonPanel.class.getName() + "needs to be called with the enum 'Person' from this Class");
		}
	}

	@Override
	protected JPanel createContentPanel() {
		// The guard makes the build happen once; a second call returns the same panel instead of
		// adding the tabs and total components again.
		if(contentPanel == null) {
			int row = 0;
			contentPanel = createPanel();
			// Row 0 holds the tabs and row 1 holds the total: caption in column 0, info icon in
			// column 1, integer field in column 2. The value 3 here matches those three columns.
			contentPanel.add(getTabs(), gridConstraints(0, row, INSETS_4_ALL, null, 1, 1, GridBagConstraints.BOTH, 3, null));
			row++;
			contentPanel.add(getTotalField(), gridConstraints(0, row, INSETS_4_ALL, GridBagConstraints.WEST));
			contentPanel.add(getTotalInfoLabel(), gridConstraints(1, row, INSETS_4_ALL, GridBagConstraints.WEST, 1, null, null));
			contentPanel.add(getTotalTextField(), gridConstraints(2, row, INSETS_4_ALL, GridBagConstraints.EAST));
		}
		return contentPanel;
	}

	/**
	 * The caption and the integer field are both created from person.cantonalTaxKey, so they refer
	 * to the same key for the chosen partner.
	 */
	private FieldLabel getTotalField() {
		if(totalField == null) {
			totalField = createLabel(person.cantonalTaxKey);
		}
		return totalField;
	}

	private AmountField getTotalTextField() {
		if(totalTextField == null) {
			totalTextField = createIntegerField(person.cantonalTaxKey);
		}
		return totalTextField;
	}

	
	private IconLabel getTotalInfoLabel() {
		if(totalInfoLabel == null) {
			totalInfoLabel = createIconButton(totalInfoKey); 
			totalInfoLabel.setIconSize(0);
		}
		return totalInfoLabel;
	}

	
	/**
	 * The six add calls fix the tab order that selectTab's index relies on, so reordering them
	 * changes which tab each index opens. The first call here also constructs all six sub-panels
	 * together.
	 */
	private TabbedPane getTabs() {
		if(tabs == null) {
			tabs = createTabbedPane();
			tabs.add(tabTransportKey, getTransportPanel());
			tabs.add(tabVehicleKey, getVehiclePanel());
			tabs.add(tabCateringKey, getCateringPanel());
			tabs.add(tabOtherKey, getOtherPanel());
			tabs.add(tabStayKey, getStayPanel());
			tabs.add(tabRevenueKey, getSidelineRevenuePanel());
		}
		return tabs;
	}

	
	private JobExpensesPersonPanelTransport getTransportPanel() {
		if(transportPanel == null) {
			// Each sub-panel receives only its own enum value from person and never sees the whole
			// Person. For example, Person.P2 passes TransportKeys.P2 here.
			transportPanel = new JobExpensesPersonPanelTransport(person.transportPerson);
		}
		return transportPanel;
	}

	private JobExpensesPersonPanelVehicle getVehiclePanel() {
		if(vehiclePanel == null) {
			vehiclePanel = new JobExpensesPersonPanelVehicle(person.vehiclePerson);
		}
		return vehiclePanel;
	}

	private JobExpensesPersonPanelCatering getCateringPanel() {
		if(cateringPanel == null) {
			cateringPanel = new JobExpensesPersonPanelCatering(person.cateringPerson);
		}
		return cateringPanel;
	}

	private JobExpensesPersonPanelOther getOtherPanel() {
		if(otherPanel == null) {
			otherPanel = new JobExpensesPersonPanelOther(person.otherPerson);
		}
		return otherPanel;
	}

	private JobExpensesPersonPanelStay getStayPanel() {
		if(stayPanel == null) {
			stayPanel = new JobExpensesPersonPanelStay(person.stayPerson);
		}
		return stayPanel;
	}

	private JPanel getSidelineRevenuePanel() {
		if(sidelineRevenuePanel == null) {
			sidelineRevenuePanel = new JobExpensesPersonPanelSidelineReveue(person.sidelineRevenuePerson);
		}
		return sidelineRevenuePanel;
	}

}
