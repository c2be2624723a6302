/*
 * Builds a Swing form section for social-insurance revenue. It shows a tabbed pane with one panel
 * per partner, then a row with a heading, a static text, a label and an integer field for child
 * allowances. createContentPanel assembles the main panel once and caches it. Each component comes
 * from a lazy getter that creates it on the first call and returns the same instance after that.
 * Each PartnerPanel chooses its own pair of resource keys in its constructor, so both tabs share
 * the heading and number keys but bind separate amount fields for partner 1 and partner 2.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.ModelTabbedPane;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Second part of Revenue Social Insurance subsection of Object forms.
 *
 */

public class RevenueSocialInsurance2 extends AbstractFormsMainPanelARnP {

	/** Default serial version ID. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Resource keys passed to the inherited factories. PartnerPanel picks the Partner1 or Partner2
	 * pairs per tab, while the disability, unemployment and allowance keys are shared by both
	 * tabs.
	 */
	private static final String eOCompensationPartner1Key = "eOCompensationPartnerAmount1", unemploymentPartner1Key = "unemploymentInsurancePartnerAmount1",
			eOCompensationPartner2Key = "eOCompensationPartnerAmount2", unemploymentPartner2Key = "unemploymentInsurancePartnerAmount2",
			childAllowancesKey = "childAllowances", disabilityNumberKey = "revenueSocialInsuranceDisabilityNumber",  unemploymentNumberKey = "revenueSocialInsuranceUnemploymentNumber",
			allowanceNumberKey = "revenueSocialInsuranceAlowanceNumber", disabilityKey = "revenueSocialInsuranceDisability",
			unemploymentKey = "revenueSocialInsuranceUnemployment", allowanceKey = "revenueSocialInsuranceAllowance";
	
	/**
	 * personTab names the tabbed pane. P1 and P2 name its two tabs and also decide, in
	 * PartnerPanel, which key pair a tab uses.
	 */
	private static final String personTabKey = "personTab", partner1TabKey = "P1", partner2TabKey = "P2";
	
	/**
	 * Insets are (top, left, bottom, right). The NoTop and NoLeft variants zero one side so
	 * neighbouring cells sit flush, and NoTopLeft zeros both.
	 */
	private static final Insets insetsFull = new Insets(5,5,5,5), insetsNoTop = new Insets(0,5,5,5), insetsNoLeft = new Insets(5,0,5,5),
			insetsNoTopLeft = new Insets(0,0,5,5);

	private JPanel mainPanel;
	
	private ModelTabbedPane personTabs;
	
	private HeadingLabel allowanceLabel;
	private LocalizedLabel allowanceNumber;
	
	private FieldLabel childAllowancesField;
	private AmountField childAllowancesNote;
	
	/**
	 * Constructor.
	 */
	public RevenueSocialInsurance2() {
		super();
	}

	@Override
	protected JPanel createContentPanel() {
		// Without this guard, repeated calls would add the components again; with it they return
		// the panel already built.
		if (mainPanel == null) {
			mainPanel = createPanel();
			
			int gridy = 0;
			// Row 0 holds the partner tabs, spanning the four columns used by the row below and
			// filling horizontally. gridy then moves to 1.
			mainPanel.add(createPersonTabs(), gridConstraints(0, gridy, null, null, null, null, GridBagConstraints.HORIZONTAL, 4, null)); gridy++;
			
			// Row 1 puts the heading, static number, label and integer field in columns 0 to 3.
			// The last three have no left inset, so each follows the previous cell closely.
			mainPanel.add(createAllowanceLabel(),gridConstraints(0,gridy,insetsFull));
			mainPanel.add(createAllowanceNumber(), gridConstraints(1, gridy, insetsNoLeft, GridBagConstraints.LINE_START));
			mainPanel.add(createChildAllowancesField(), gridConstraints(2, gridy, insetsNoLeft, GridBagConstraints.LINE_START,  1d, null, null));
			mainPanel.add(createChildAllowancesNote(), gridConstraints(3, gridy, insetsNoLeft));
		} return mainPanel;
	}
	
	private ModelTabbedPane createPersonTabs() {
		if (personTabs == null) {
			// Tabs are keyed P1 then P2, and the order of the addModelTab calls fixes their order
			// in the pane.
			personTabs = createModelTabbedPane(personTabKey);
			personTabs.setInactiveTabMode(ModelTabbedPane.InactiveTabMode.DISABLE);
			personTabs.addModelTab(partner1TabKey, new PartnerPanel(partner1TabKey));
			personTabs.addModelTab(partner2TabKey, new PartnerPanel(partner2TabKey));
			personTabs.setTabSelectionMode(ModelTabbedPane.TabSelectionMode.DEFAULT);
		} return personTabs;
	}
	
	private HeadingLabel createAllowanceLabel() {
		if (allowanceLabel == null) {
			allowanceLabel = createHeading(allowanceKey);
		} return allowanceLabel;
	}
	
	private LocalizedLabel createAllowanceNumber() {
		if (allowanceNumber == null) {
			allowanceNumber = createStaticText(allowanceNumberKey);
		}return allowanceNumber;
	}
	
	private FieldLabel createChildAllowancesField() {
		if (childAllowancesField == null) {
			childAllowancesField = createLabel(childAllowancesKey);
		} return childAllowancesField;
	}
	
	private AmountField createChildAllowancesNote() {
		if (childAllowancesNote == null) {
			childAllowancesNote = createIntegerField(childAllowancesKey);
		} return childAllowancesNote;
	}
	
	/**
	 * Contents of one tab: a disability row and an unemployment row, each with a heading, a static
	 * number, an amount label and an integer field in column 7. As an inner class it can call the
	 * outer panel's factories and gridConstraints and read its constants.
	 */
	private class PartnerPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Per-partner keys fixed in the constructor. unemploymentKey here hides the outer static
		 * constant of the same name.
		 */
		private final String eOCompensationKey, unemploymentKey;
		
		private HeadingLabel disabilityLabel;
		private LocalizedLabel disabilityNumber;
		
		private FieldLabel eOCompensationAmount;
		private AmountField eOCompensationNote;
		
		private HeadingLabel unemploymentLabel;
		private LocalizedLabel unemploymentNumber;
		
		private FieldLabel unemploymentAmount;
		private AmountField unemploymentNote;
		
		public PartnerPanel(String partnerTabKey) {
			// Only an exact P1 match selects the partner 1 keys. Any other string falls through to
			// the partner 2 keys, and a null argument throws NullPointerException.
			if (partnerTabKey.equals(partner1TabKey)) {
				eOCompensationKey = eOCompensationPartner1Key;
				unemploymentKey = unemploymentPartner1Key;
			} else {
				eOCompensationKey = eOCompensationPartner2Key;
				unemploymentKey = unemploymentPartner2Key;
			}
			// Runs only after both final keys are assigned, because the getters called from
			// buildLayout read them.
			buildLayout();
			
		}
		
		private void buildLayout() {
			GridBagLayout layout = new GridBagLayout();
			// The layout has nine columns, and only column 3, which holds no component, has
			// weight. It absorbs all extra width and pushes the integer fields in column 7 to the
			// right.
			layout.columnWeights = new double[] {0d,0d,0d,1d,0d,0d,0d,0d,0d};
			setLayout(layout);
			
			int gridy = 0;
			
			// Row 0 is the disability line: the heading in column 0, the rest in columns 1, 2 and
			// 7, none with a top inset.
			add(disabilityLabel(), gridConstraints(0,gridy,insetsNoTop));
			add(disabilityNumber(), gridConstraints(1,gridy,insetsNoTopLeft, GridBagConstraints.WEST));
			add(eOCompensationAmount(), gridConstraints(2, gridy, insetsNoTopLeft, GridBagConstraints.WEST));
			add(eOCompensationNote(), gridConstraints(7, gridy, insetsNoTopLeft)); gridy++;
			
			// Row 1 repeats the same columns for the unemployment line.
			add(unemploymentLabel(), gridConstraints(0, gridy, insetsNoTop));
			add(unemploymentNumber(), gridConstraints(1, gridy, insetsNoTopLeft, GridBagConstraints.WEST));
			add(unemploymentAmount(), gridConstraints(2, gridy, insetsNoTopLeft, GridBagConstraints.WEST));
			add(unemploymentNote(), gridConstraints(7, gridy, insetsNoTopLeft));
			
		}
		
		private HeadingLabel disabilityLabel() {
			if (disabilityLabel == null) {
				// The heading and number keys are the shared outer ones, so both tabs show the
				// same texts in these cells.
				disabilityLabel = createHeading(disabilityKey);
			} return disabilityLabel;
		}
		
		private LocalizedLabel disabilityNumber() {
			if (disabilityNumber == null) {
				disabilityNumber = createStaticText(disabilityNumberKey);
			} return disabilityNumber;
		}
		
		private FieldLabel eOCompensationAmount() {
			if (eOCompensationAmount == null) {
				// eOCompensationKey is the per-partner key chosen in the constructor.
				eOCompensationAmount = createLabel(eOCompensationKey);
			} return eOCompensationAmount;
		}
		
		private AmountField eOCompensationNote() {
			if (eOCompensationNote == null) {
				eOCompensationNote = createIntegerField(eOCompensationKey);
			} return eOCompensationNote;
		}
		
		private HeadingLabel unemploymentLabel() {
			if (unemploymentLabel == null) {
				// This is qualified with the outer class name because the bare name would resolve
				// to the inner per-partner field. The heading uses the shared key, while the label
				// and field below use the partner key.
				unemploymentLabel = createHeading(RevenueSocialInsurance2.unemploymentKey);
			} return unemploymentLabel;
		}
		
		private LocalizedLabel unemploymentNumber() {
			if (unemploymentNumber == null) {
				unemploymentNumber = createStaticText(unemploymentNumberKey);
			} return unemploymentNumber;
		}
		
		private FieldLabel unemploymentAmount() {
			if (unemploymentAmount == null) {
				unemploymentAmount = createLabel(unemploymentKey);
			} return unemploymentAmount;
		}
		
		private AmountField unemploymentNote() {
			if (unemploymentNote == null) {
				unemploymentNote = createIntegerField(unemploymentKey);
			} return unemploymentNote;
		}
		
	}
	
}
