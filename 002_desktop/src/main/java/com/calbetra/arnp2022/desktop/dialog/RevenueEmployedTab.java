/*
 * Lays out one person's employed revenue in three sections (main, sideline and meeting). Each
 * section has a heading, a number, an explanatory text, an amount field and a details button. The
 * Person enum bundles the person-specific keys, and initialize stores the chosen constant before
 * delegating to the superclass. createContentPanel builds the panel once on a six-column grid. It
 * uses lazy getters that create each component on first use, either from a Person key or from a
 * text key shared by both persons.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.DetailsButton;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.TextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Panel with one person's employed revenue (main, sideline and meeting revenue). It is instantiated once per
 * person and has to be initialized with a {@link Person} value, which supplies the person dependent keys.
 */
public class RevenueEmployedTab extends AbstractFormsMainPanelARnP {

	/**
	 * Each constant passes thirteen keys by position, so their order must match the constructor
	 * parameters. The order is: employer, revenue, main panel, main total, sideline description,
	 * sideline revenue, sideline panel, sideline total, other revenue, meeting panel, then the
	 * has-entries keys for main, sideline and other. The panel arguments refer to static constants
	 * of the enclosing class; these are compile-time constants, so the enum can use them here.
	 */
	public enum Person {
		P1(
				"employedMainRevenueP1Employer",
				"employedMainRevenueP1Revenue",
				mainP1PanelKey,
				"employedMainRevenueP1TotalRevenue",
				"employedSidelineRevenueP1Description",
				"employedSidelineRevenueP1Revenue",
				sidelineP1PanelKey,
				"employedSidelineRevenueP1TotalRevenue",
				"employedOtherRevenueP1Revenue",
				meetingP1PanelKey,
				"employedMainRevenueDetailP1HasEntries",
				"employedSidelineRevenueDetailP1HasEntries",
				"employedOtherRevenueDetailP1HasEntries"),
		P2(
				"employedMainRevenueP2Employer",
				"employedMainRevenueP2Revenue",
				mainP2PanelKey,
				"employedMainRevenueP2TotalRevenue",
				"employedSidelineRevenueP2Description",
				"employedSidelineRevenueP2Revenue",
				sidelineP2PanelKey,
				"employedSidelineRevenueP2TotalRevenue",
				"employedOtherRevenueP2Revenue",
				meetingP2PanelKey,
				"employedMainRevenueDetailP2HasEntries",
				"employedSidelineRevenueDetailP2HasEntries",
				"employedOtherRevenueDetailP2HasEntries");
		
		private Person(
			final String employer, 
			final String revenue,
			final String mainPanel,
			final String mainTotal,
			final String sidelineDescription,
			final String sidelineRevenue, 
			final String sidelinePanel,
			final String sidelineTotal,
			final String otherRevenue,
			final String meetingPanel,
			final String mainHasEntries, 
			final String sidelineHasEntries,
			final String otherHasEntries
			) {
			employerKey = employer;
			revenueKey = revenue;
			mainPanelKey = mainPanel;
			mainTotalKey = mainTotal;
			sidelineDescriptionKey = sidelineDescription;
			sidelineRevenueKey = sidelineRevenue;
			sidelinePanelKey = sidelinePanel;
			sidelineTotalKey = sidelineTotal;
			otherRevenueKey = otherRevenue;
			meetingPanelKey = meetingPanel;
			mainHasEntriesKey = mainHasEntries;
			sidelineHasEntriesKey = sidelineHasEntries;
			otherHasEntriesKey = otherHasEntries;
		};
		
		/**
		 * Read directly by the getters of the enclosing class. They are final, so the keys of a
		 * constant never change.
		 */
		final String employerKey;
		final String revenueKey;
		final String mainPanelKey;
		final String mainTotalKey;
		final String sidelineDescriptionKey;
		final String sidelineRevenueKey;
		final String sidelinePanelKey;
		final String sidelineTotalKey;
		final String otherRevenueKey;
		final String meetingPanelKey;
		final String mainHasEntriesKey;
		final String sidelineHasEntriesKey;
		final String otherHasEntriesKey;
	}

	private static final long serialVersionUID = 1L;
	
	/**
	 * Assigned only by initialize and null until then.
	 */
	private Person person = null;

	/** {@value #mainP1EmployerKey} key */
	private final static String mainP1EmployerKey = "employedMainRevenueP1Employer";
	/** {@value #mainP1RevenueKey} key */
	private final static String mainP1RevenueKey = "employedMainRevenueP1Revenue";
	/** {@value #mainP1TotalKey} key */
	private final static String mainP1TotalKey = "employedMainRevenueP1TotalRevenue";
	/** {@value #sidelineP1DescriptionKey} key */
	private final static String sidelineP1DescriptionKey = "employedSidelineRevenueP1Description";
	/** {@value #sidelineP1RevenueKey} key */
	private final static String sidelineP1RevenueKey = "employedSidelineRevenueP1Revenue";
	/** {@value #sidelineP1TotalKey} key */
	private final static String sidelineP1TotalKey = "employedSidelineRevenueP1TotalRevenue";
	/** {@value #otherP1RevenueKey} key */
	private final static String otherP1RevenueKey = "employedOtherRevenueP1Revenue";
	/** {@value #mainP1HasEntriesKey} key */
	private static final String mainP1HasEntriesKey = "employedMainRevenueDetailP1HasEntries";
	/** {@value #sidelineP1HasEntriesKey} key */
	private static final String sidelineP1HasEntriesKey = "employedSidelineRevenueDetailP1HasEntries";
	/** {@value #otherP1HasEntriesKey} key */
	private static final String otherP1HasEntriesKey = "employedOtherRevenueDetailP1HasEntries";
	/** {@value #mainP2TotalKey} key */
	private final static String mainP2TotalKey = "employedMainRevenueP2TotalRevenue";
	/** {@value #mainP2EmployerKey} key */
	private final static String mainP2EmployerKey = "employedMainRevenueP2Employer";
	/** {@value #mainP2RevenueKey} key */
	private final static String mainP2RevenueKey = "employedMainRevenueP2Revenue";
	/** {@value #sidelineP2DescriptionKey} key */
	private final static String sidelineP2DescriptionKey = "employedSidelineRevenueP2Description";
	/** {@value #sidelineP2RevenueKey} key */
	private final static String sidelineP2RevenueKey = "employedSidelineRevenueP2Revenue";
	/** {@value #sidelineP2TotalKey} key */
	private final static String sidelineP2TotalKey = "employedSidelineRevenueP2TotalRevenue";
	/** {@value #otherP2RevenueKey} key */
	private final static String otherP2RevenueKey = "employedOtherRevenueP2Revenue";
	/** {@value #mainP2HasEntriesKey} key */
	private static final String mainP2HasEntriesKey = "employedMainRevenueDetailP2HasEntries";
	/** {@value #sidelineP2HasEntriesKey} key */
	private static final String sidelineP2HasEntriesKey = "employedSidelineRevenueDetailP2HasEntries";
	/** {@value #otherP2HasEntriesKey} key */
	private static final String otherP2HasEntriesKey = "employedOtherRevenueDetailP2HasEntries";

	/** {@value #mainP1PanelKey} key */
	private static final String mainP1PanelKey = "revenueEmployedMainP1";
	/** {@value #sidelineP1PanelKey} key */
	private static final String sidelineP1PanelKey = "revenueEmployedSidelineP1";
	/** {@value #meetingP1PanelKey} key */
	private static final String meetingP1PanelKey = "revenueEmployedMeetingP1";
	/** {@value #mainP2PanelKey} key */
	private static final String mainP2PanelKey = "revenueEmployedMainP2";
	/** {@value #sidelineP2PanelKey} key */
	private static final String sidelineP2PanelKey = "revenueEmployedSidelineP2";
	/** {@value #meetingP2PanelKey} key */
	private static final String meetingP2PanelKey = "revenueEmployedMeetingP2";

	/** {@value #mainNumberKey} key */
	private static final String mainNumberKey = "revenueEmployedMainNumber";
	/** {@value #mainTextKey} key */
	private static final String mainTextKey = "revenueEmployedMainText";
	/** {@value #sidelineNumberKey} key */
	private static final String sidelineNumberKey = "revenueEmployedSidelineNumber";
	/** {@value #sidelineTextKey} key */
	private static final String sidelineTextKey = "revenueEmployedSidelineText";
	/** {@value #meetingNumberKey} key */
	private static final String meetingNumberKey = "revenueEmployedMeetingNumber";
	/** {@value #meetingTextKey} key */
	private static final String meetingTextKey = "revenueEmployedMeetingText";

	/** {@value #detailsKey} key */
	private static final String detailsKey = "revenueEmployedDetails";
	/** {@value #moreKey} key */
	private static final String moreKey = "revenueEmployedMore";
	/** {@value #mainKey} key */
	private static final String mainKey = "revenueEmployedMain";
	/** {@value #sidelineKey} key */
	private static final String sidelineKey = "revenueEmployedSideline";
	/** {@value #meetingKey} key */
	private static final String meetingKey = "revenueEmployedMeeting";

	/**
	 * Heading rows get a 20-pixel top inset to separate the sections, and the rows below them get
	 * a 5-pixel bottom inset. moreInsets leaves 20 pixels before each total label. trailingInsets
	 * and endInsets give the rightmost fields a 10-pixel right margin.
	 */
	private static final Insets labelInsets = new Insets(20, 10, 0, 10);;
	private static final Insets fieldInsets = new Insets(20, 0, 0, 5);
	private static final Insets textInsets = new Insets(20, 0, 0, 5);
	private static final Insets endInsets = new Insets(20, 0, 0, 10);
	private static final Insets moreInsets = new Insets(0, 20, 5, 5);
	private static final Insets trailingInsets = new Insets(0, 0, 5, 10);

	/**
	 * fields contained in this panel
	 */
	private JPanel mainPanel;
    private HeadingLabel mainLabel;
    private LocalizedLabel mainNumberField;
    private LocalizedLabel mainTextField;
	private FieldLabel employerLabel;
	private DetailsButton mainDetailsTable;
	private AmountField mainRevenueField;
	private LocalizedLabel meetingTextField;
	private LocalizedLabel meetingNumberField;
	private HeadingLabel meetingLabel;
	private AmountField sideTotalField;
	private FieldLabel sideTotalLabel;
	private DetailsButton sideDetailsTable;
	private AmountField sideRevenueField;
	private FieldLabel sideRevenueLabel;
	private TextField sideDescriptionArea;
	private FieldLabel sideDescriptionLabel;
	private LocalizedLabel sideTextField;
	private LocalizedLabel sideNumberField;
    private HeadingLabel sideLabel;
    private AmountField otherRevenueField;
	private FieldLabel mainTotalLabel;
	private DetailsButton meetingMoreTable;
    private AmountField mainTotalField;
	private FieldLabel mainRevenueLabel;
	private TextField employerArea;


	public RevenueEmployedTab(Object args) {
		super(args);
	}

	
	
	@Override
	public void initialize(Object data){
		// data must be a Person constant. Any other value, null included, throws
		// IllegalArgumentException and the superclass is never initialized. person is assigned
		// before super.initialize so that getters reading it find it set.
		if (data instanceof Person) {
			this.person = (Person) data;
		} else {
			throw new IllegalArgumentException(RevenueEmployedTab.class.getName() + "needs to be called with the enum 'Person' from this Class");
		}
		
		super.initialize(data);
	}


    @Override
    protected JPanel createContentPanel() {
    	// On each heading row, the heading is in column 0, the number in 1 and the text in 2,
    	// spanning three columns. The row below puts the details button in column 3, the total
    	// label right-aligned in 4 and the total field in 5. The meeting section differs: its
    	// amount field sits on the heading row in column 5, and its button is on the next row.
    	if(mainPanel == null) {
    		int row = 0;
    		mainPanel = this.createPanel();
    		mainPanel.add(this.getMainLabel(), this.gridConstraints( 0, row, labelInsets));
			mainPanel.add(this.getMainNumberField(), this.gridConstraints( 1, row, fieldInsets));
			mainPanel.add(this.getMainTextField(), this.gridConstraints( 2, row, textInsets, GridBagConstraints.WEST, null, null, null, 3, null));
			
    		row++;
			mainPanel.add(this.getMainDetailsTable(), this.gridConstraints( 3, row, null, GridBagConstraints.WEST));
			mainPanel.add(this.getMainTotalLabel(), this.gridConstraints( 4, row, moreInsets, GridBagConstraints.EAST));
			mainPanel.add(this.getMainTotalField(), this.gridConstraints( 5, row, trailingInsets));

    		row++;
    		mainPanel.add(this.getSideLabel(), this.gridConstraints( 0, row, labelInsets));
			mainPanel.add(this.getSideNumberField(), this.gridConstraints( 1, row, fieldInsets));
			mainPanel.add(this.getSideTextField(), this.gridConstraints( 2, row, textInsets, GridBagConstraints.WEST, null, null, null, 3, null));

    		row++;
			mainPanel.add(this.getSideDetailsTable(), this.gridConstraints( 3, row, null, GridBagConstraints.WEST));
			mainPanel.add(this.getSideTotalLabel(), this.gridConstraints( 4, row, moreInsets, GridBagConstraints.EAST));
			mainPanel.add(this.getSideTotalField(), this.gridConstraints( 5, row, trailingInsets));

    		row++;
    		mainPanel.add(this.getMeetingLabel(), this.gridConstraints( 0, row, labelInsets));
			mainPanel.add(this.getMeetingNumberField(), this.gridConstraints( 1, row, fieldInsets));
			mainPanel.add(this.getMeetingTextField(), this.gridConstraints( 2, row, textInsets, GridBagConstraints.WEST, null, null, null, 3, null));
			// Uses endInsets because it shares the heading row; the 20-pixel top and 10-pixel
			// right margins keep it level with the text and right-aligned with the totals above.
			mainPanel.add(this.getOtherRevenueField(), this.gridConstraints( 5, row, endInsets));

    		row++;
			mainPanel.add(this.getMeetingMoreTable(), this.gridConstraints( 3, row,new Insets(0, 0, 5, 0), GridBagConstraints.WEST));
    	}
		return mainPanel;
    }

	private FieldLabel getEmployerLabel() {
		if(employerLabel == null) {
			// Dereferences person, so like every person-based getter it throws
			// NullPointerException if called before initialize.
			employerLabel = this.createLabel(person.employerKey);
		}
		return employerLabel;
	}

	private DetailsButton getMeetingMoreTable() {
		if(meetingMoreTable == null) {
			// The panel key comes from person and the button is bound to the other-revenue
			// has-entries id, starting inactive. Unlike the main and sideline buttons, it carries
			// the moreKey label.
			meetingMoreTable = this.createDocumentIcon(person.meetingPanelKey);
			meetingMoreTable.setLabelKey(moreKey);
			meetingMoreTable.setModelId(person.otherHasEntriesKey);
			meetingMoreTable.setActive(false);
		}
		return meetingMoreTable;
	}

	private AmountField getOtherRevenueField() {
		if(otherRevenueField == null) {
			otherRevenueField = this.createIntegerField(person.otherRevenueKey);
			// Amount fields are sized to 12 columns and text fields to 20.
			otherRevenueField.setColumns(12);
		}
		return otherRevenueField;
	}

	private LocalizedLabel getMeetingTextField() {
		if(meetingTextField == null) {
			meetingTextField = this.createStaticText(meetingTextKey);
		}
		return meetingTextField;
	}

	private LocalizedLabel getMeetingNumberField() {
		if(meetingNumberField == null) {
			meetingNumberField = this.createStaticText(meetingNumberKey);
		}
		return meetingNumberField;
	}

	private HeadingLabel getMeetingLabel() {
		if(meetingLabel == null) {
			// Headings, numbers and explanatory texts use keys shared by both persons; only
			// fields, labels and buttons depend on person.
			meetingLabel = this.createHeading(meetingKey);
		}
		return meetingLabel;
	}

	private AmountField getSideTotalField() {
		if(sideTotalField == null) {
			// This field and the label below are built from the same sidelineTotalKey, so they
			// refer to the same model entry.
			sideTotalField = this.createIntegerField(person.sidelineTotalKey);
			sideTotalField.setColumns(12);
		}
		return sideTotalField;
	}

	private FieldLabel getSideTotalLabel() {
		if(sideTotalLabel == null) {
			sideTotalLabel = this.createLabel(person.sidelineTotalKey);
		}
		return sideTotalLabel;
	}

	private DetailsButton getSideDetailsTable() {
		if(sideDetailsTable == null) {
			// Bound to the sideline has-entries id and created inactive. It shares the detailsKey
			// label with the main section's button.
			sideDetailsTable = this.createDocumentIcon(person.sidelinePanelKey);
			sideDetailsTable.setLabelKey(detailsKey);
			sideDetailsTable.setModelId(person.sidelineHasEntriesKey);
			sideDetailsTable.setActive(false);
		}
		return sideDetailsTable;
	}

	private AmountField getSideRevenueField() {
		if(sideRevenueField == null) {
			sideRevenueField = this.createIntegerField(person.sidelineRevenueKey);
			sideRevenueField.setColumns(12);
		}
		return sideRevenueField;
	}

	private FieldLabel getSideRevenueLabel() {
		if(sideRevenueLabel == null) {
			sideRevenueLabel = this.createLabel(person.sidelineRevenueKey);
		}
		return sideRevenueLabel;
	}

	private TextField getSideDescriptionArea() {
		if(sideDescriptionArea == null) {
			sideDescriptionArea = this.createTextField(person.sidelineDescriptionKey);
			sideDescriptionArea.setColumns(20);
		}
		return sideDescriptionArea;
	}

	private FieldLabel getSideDescriptionLabel() {
		if(sideDescriptionLabel == null) {
			sideDescriptionLabel = this.createLabel(person.sidelineDescriptionKey);
		}
		return sideDescriptionLabel;
	}

	private LocalizedLabel getSideTextField() {
		if(sideTextField == null) {
			sideTextField = this.createStaticText(sidelineTextKey);
		}
		return sideTextField;
	}

	private LocalizedLabel getSideNumberField() {
		if(sideNumberField == null) {
			sideNumberField = this.createStaticText(sidelineNumberKey);
		}
		return sideNumberField;
	}

	private HeadingLabel getSideLabel() {
		if(sideLabel == null) {
			sideLabel = this.createHeading(sidelineKey);
		}
		return sideLabel;
	}

	private AmountField getMainTotalField() {
		if(mainTotalField == null) {
			// This field and its label share mainTotalKey, mirroring the sideline total pair.
			mainTotalField = this.createIntegerField(person.mainTotalKey);
			mainTotalField.setColumns(12);
		}
		return mainTotalField;
	}

	private FieldLabel getMainTotalLabel() {
		if(mainTotalLabel == null) {
			mainTotalLabel = this.createLabel(person.mainTotalKey);
		}
		return mainTotalLabel;
	}

	private DetailsButton getMainDetailsTable() {
		if(mainDetailsTable == null) {
			// Bound to the main has-entries id and created inactive, using the person's main panel
			// key.
			mainDetailsTable = this.createDocumentIcon(person.mainPanelKey);
			mainDetailsTable.setLabelKey(detailsKey);
			mainDetailsTable.setModelId(person.mainHasEntriesKey);
			mainDetailsTable.setActive(false);
		}
		return mainDetailsTable;
	}

	private AmountField getMainRevenueField() {
		if(mainRevenueField == null) {
			// The main revenue field and its label both use revenueKey, and the employer field and
			// label both use employerKey.
			mainRevenueField = this.createIntegerField(person.revenueKey);
			mainRevenueField.setColumns(12);
		}
		return mainRevenueField;
	}

	private FieldLabel getMainRevenueLabel() {
		if(mainRevenueLabel == null) {
			mainRevenueLabel = this.createLabel(person.revenueKey);
		}
		return mainRevenueLabel;
	}

	private TextField getEmployerArea() {
		if(employerArea == null) {
			employerArea = this.createTextField(person.employerKey);
			employerArea.setColumns(20);
		}
		return employerArea;
	}

	private LocalizedLabel getMainTextField(){
		if(mainTextField == null){
			mainTextField = this.createStaticText(mainTextKey);
		}
		return mainTextField;
	}
	
	private LocalizedLabel getMainNumberField(){
		if(mainNumberField == null){
			mainNumberField = this.createStaticText(mainNumberKey);
		}
		return mainNumberField;
	}
	
	private HeadingLabel getMainLabel(){
		if(mainLabel == null){
			mainLabel = this.createHeading(mainKey);
		}
		return mainLabel;
	}


}
