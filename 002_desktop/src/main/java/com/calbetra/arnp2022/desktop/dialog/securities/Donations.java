/*
 * Shows two matching sections of the donations form, donations received and donations paid out,
 * stacked in one content panel. Each section has a titled border, a no/yes radio question bound to
 * a boolean flag, a detail table of name, date, relationship, location and amount rows, and a
 * footer showing a total amount. initLayout adds the content panel; its getter builds both
 * sections on the first call and reuses them afterwards. All values move through model ids, and
 * this class only wires widgets to them.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.RadioButton;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.RadioGroupPanel.BooleanOption;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.TextColumn;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class Donations extends AbstractFormsMainPanelARnP
{
	private static final long serialVersionUID = 1L;

	/**
	 * Model ids for the received section. The flag backs the yes/no question, the detail id names
	 * the row list, the next five ids name the columns within each row, and the total id feeds the
	 * footer.
	 */
	private static final String RECEIVED_DONATIONS_FLAG = "wizardHasReceivedDonations";
	private static final String RECEIVED_DONATIONS_DETAIL = "receivedDonationsDetail";
	private static final String RECEIVED_DONATION_NAME = "receivedDonationsDetailName";
	private static final String RECEIVED_DONATION_DATE = "receivedDonationsDetailDate";
	private static final String RECEIVED_DONATION_RELATIONSHIP = "receivedDonationsDetailRelationshipDegree";
	private static final String RECEIVED_DONATION_LOCATION = "receivedDonationsDetailLocation";
	private static final String RECEIVED_DONATION_AMOUNT = "receivedDonationsDetailAmount";
	private static final String RECEIVED_DONATIONS_TOTAL = "receivedDonationsTotalAmount";

	/**
	 * Same set of ids for the paid-out section. The two sections share no model id, so their data
	 * is stored separately.
	 */
	private static final String PAID_OUT_DONATIONS_FLAG = "wizardHasPaidOutDonations";
	private static final String PAID_OUT_DONATIONS_DETAIL = "paidOutDonationsDetail";
	private static final String PAID_OUT_DONATION_NAME = "paidOutDonationsDetailName";
	private static final String PAID_OUT_DONATION_DATE = "paidOutDonationsDetailDate";
	private static final String PAID_OUT_DONATION_RELATIONSHIP = "paidOutDonationsDetailRelationshipDegree";
	private static final String PAID_OUT_DONATION_LOCATION = "paidOutDonationsDetailLocation";
	private static final String PAID_OUT_DONATION_AMOUNT = "paidOutDonationsDetailAmount";
	private static final String PAID_OUT_DONATIONS_TOTAL = "paidOutDonationsTotalAmount";
	
	/**
	 * Keys for localized text rather than model ids. The yes/no labels and the remark text appear
	 * in both sections, and the two question keys become the section borders' titles.
	 */
	private static final String YES_LABEL_KEY = "generic.radioButtonLabel.yes";
	private static final String NO_LABEL_KEY = "generic.radioButtonLabel.no";

	private static final String RECEIVED_DONATIONS_QUESTION = "donationsReceivedQuestion";
	private static final String GIVEN_DONATIONS_QUESTION = "donationsGivenQuestion";
	private static final String DONATIONS_REMARK = "donationsRemark";
	
	/**
	 * Insets are in top, left, bottom, right order. Table rows get 5 pixels at the sides and
	 * bottom, the footer gets 5 pixels at the sides only, and the radio pair gets a 10-pixel left
	 * and a 4-pixel right margin.
	 */
	private static final Insets ROW_INSETS = new Insets( 0, 5, 5, 5 );
	private static final Insets TOTAL_INSETS = new Insets( 0, 5, 0, 5 );
	private static final Insets QUESTION_INSETS = new Insets( 0, 4, 0, 0 );
	private static final Insets YES_NO_LEFT_INSETS = new Insets( 0, 10, 0, 0 );
	private static final Insets YES_NO_RIGHT_INSETS = new Insets( 0, 0, 0, 4 );

	/**
	 * Column widths shared by both detail tables so that their columns line up; each is passed to
	 * its column constructor as the width argument.
	 */
	private static final Integer NAME_COLUMN_WIDTH = 16;
	private static final Integer DATE_COLUMN_WIDTH = 14;
	private static final Integer RELATIONSHIP_COLUMN_WIDTH = 15;
	private static final Integer LOCATION_COLUMN_WIDTH = 16;
	private static final Integer AMOUNT_COLUMN_WIDTH = 10;
	
	/**
	 * Each panel is created once by its getter and cached in these fields.
	 */
	private JPanel contentPanel;
	private JPanel receivedDonationsPanel;
	private JPanel paidOutDonationsPanel;

	@Override
	public void initLayout()
	{
		this.setLayout( new GridBagLayout() );
		
		// The arguments give cell 0,0, a 2-pixel top inset, a first-line-start anchor, weights of
		// 1.0 and BOTH fill, so the content panel takes all of this panel's space.
		GridBagConstraints contentBagConstraints = gridConstraints( 0, 0, new Insets( 2, 0, 0, 0 ), GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.BOTH );
		this.add( createContentPanel(), contentBagConstraints );
	}
	
	@Override
	protected JPanel createContentPanel()
	{
		// Building happens only on the first call, so later calls return the same panel and the
		// sections are never added twice.
		if( this.contentPanel == null )
		{
			this.contentPanel = new JPanel( new GridBagLayout() );

			GridBagConstraints receivePanelGbc = new GridBagConstraints();
			receivePanelGbc.gridx = 0;
			receivePanelGbc.gridy = 0;
			receivePanelGbc.weightx = 1;
			// Both sections have weighty 1, so extra height is split equally between them; rows 0
			// and 1 keep the received section above the paid-out one.
			receivePanelGbc.weighty = 1;
			receivePanelGbc.fill = GridBagConstraints.BOTH;
			this.contentPanel.add( this.createReceivedDonationsPanel(), receivePanelGbc );

			GridBagConstraints paidPanelGbc = new GridBagConstraints();
			paidPanelGbc.gridx = 0;
			paidPanelGbc.gridy = 1;
			paidPanelGbc.weightx = 1;
			paidPanelGbc.weighty = 1;
			paidPanelGbc.fill = GridBagConstraints.BOTH;
			this.contentPanel.add( this.createPaidOutDonationsPanel(), paidPanelGbc );
		}

		return this.contentPanel;
	}
	
	private JPanel createReceivedDonationsPanel()
	{
		if( this.receivedDonationsPanel == null )
		{
			this.receivedDonationsPanel = new JPanel( new GridBagLayout() );
			this.receivedDonationsPanel.setBorder( new LocalizedTitledBorder( RECEIVED_DONATIONS_QUESTION ) );
			
			final RadioGroupPanel hasDonationsPanel = new RadioGroupPanel();
			hasDonationsPanel.setModelId( RECEIVED_DONATIONS_FLAG );
			// The flag is stored as a boolean option. The No button is added at grid column 0 and
			// Yes at column 1, which fixes their order on screen.
			hasDonationsPanel.setBooleanOption( BooleanOption.FALSETRUE_BOOLEAN );
			hasDonationsPanel.setAlignment( 7 );
			hasDonationsPanel.setLayout( new GridBagLayout() );
			
			final GridBagConstraints hasDonationsNoConstraints = new GridBagConstraints();
			hasDonationsNoConstraints.gridx = 0;
			hasDonationsNoConstraints.gridy = 0;
			hasDonationsNoConstraints.insets = YES_NO_LEFT_INSETS;
			hasDonationsPanel.add( new RadioButton( NO_LABEL_KEY ), hasDonationsNoConstraints );

			final GridBagConstraints hasDonationsYesConstraints = new GridBagConstraints();
			hasDonationsYesConstraints.gridx = 1;
			hasDonationsYesConstraints.gridy = 0;
			hasDonationsYesConstraints.insets = YES_NO_RIGHT_INSETS;
			hasDonationsPanel.add( new RadioButton( YES_LABEL_KEY ), hasDonationsYesConstraints );
			
			final LocalizedLabel hasDonationsRemark = new LocalizedLabel( DONATIONS_REMARK );
			hasDonationsRemark.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );
			// Added with default GridBagConstraints, so the remark gets no insets; its 5-pixel
			// left gap comes from the empty border.
			hasDonationsPanel.add( hasDonationsRemark );
			
			final GridBagConstraints hasDonationsConstraints = new GridBagConstraints();
			hasDonationsConstraints.gridx = 0;
			hasDonationsConstraints.gridy = 0;
			hasDonationsConstraints.anchor = GridBagConstraints.NORTHWEST;
			hasDonationsConstraints.insets = QUESTION_INSETS;
			this.receivedDonationsPanel.add( hasDonationsPanel, hasDonationsConstraints );

			final DetailTable receivedDonationsDetail = new DetailTable( );
			receivedDonationsDetail.setModelId( RECEIVED_DONATIONS_DETAIL );
			// The table opens with zero rows.
			receivedDonationsDetail.setInitialRowCount( 0 );

			// Five columns in the order name, date, relationship, location, amount. The amount
			// column being the fifth, index 4, is what the footer's column-4 total relies on.
			receivedDonationsDetail.addColumn( new TextColumn( RECEIVED_DONATION_NAME, NAME_COLUMN_WIDTH.intValue() ) );
			receivedDonationsDetail.addColumn( new DateColumn( RECEIVED_DONATION_DATE, DATE_COLUMN_WIDTH ) );
			receivedDonationsDetail.addColumn( new TextColumn( RECEIVED_DONATION_RELATIONSHIP, RELATIONSHIP_COLUMN_WIDTH.intValue() ) );
			receivedDonationsDetail.addColumn( new TextColumn( RECEIVED_DONATION_LOCATION, LOCATION_COLUMN_WIDTH.intValue() ) );
			receivedDonationsDetail.addColumn( new AmountColumn( RECEIVED_DONATION_AMOUNT, AMOUNT_COLUMN_WIDTH.intValue() ) );

			final GridBagConstraints receivedDonationsDetailConstraints = new GridBagConstraints();
			receivedDonationsDetailConstraints.gridx = 0;
			receivedDonationsDetailConstraints.gridy = 0;
			receivedDonationsDetailConstraints.insets = ROW_INSETS;
			receivedDonationsDetailConstraints.weightx = 1;
			receivedDonationsDetailConstraints.weighty = 1;
			receivedDonationsDetailConstraints.fill = GridBagConstraints.BOTH;
			this.receivedDonationsPanel.add( receivedDonationsDetail, receivedDonationsDetailConstraints );

			final FormGrid receivedDonationsTotalPanel = new FormGrid();
			// The FormGrid is registered as the table's footer and is also added to this panel,
			// where it sits in row 1 below the table.
			receivedDonationsDetail.setFooter( receivedDonationsTotalPanel );

			final GridBagConstraints receivedDonationsTotalConstraints = new GridBagConstraints();
			receivedDonationsTotalConstraints.gridx = 0;
			receivedDonationsTotalConstraints.gridy = 1;
			receivedDonationsTotalConstraints.anchor = GridBagConstraints.NORTHWEST;
			receivedDonationsTotalConstraints.insets = TOTAL_INSETS;
			this.receivedDonationsPanel.add( receivedDonationsTotalPanel, receivedDonationsTotalConstraints );

			final FieldLabel amountValueCaption = new FieldLabel( RECEIVED_DONATIONS_TOTAL );
			JPanel amountValueCaptionPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
			amountValueCaptionPanel.add( amountValueCaption );
			// The caption spans footer columns 0 to 3, right-aligned, which puts it next to the
			// amount field in column 4 under the amount column.
			receivedDonationsTotalPanel.add( amountValueCaptionPanel, new FormGridLayout.Constraints( 0, 0, 4 ) );

			final AmountField price = new AmountField();
			// The caption and the amount field are bound to the same total model id, so both show
			// the same value.
			price.setModelId( RECEIVED_DONATIONS_TOTAL );
			receivedDonationsTotalPanel.add( price, new FormGridLayout.Constraints( 4 ) );
		}

		return this.receivedDonationsPanel;
	}
	
	private JPanel createPaidOutDonationsPanel()
	{
		if( this.paidOutDonationsPanel == null )
		{
			this.paidOutDonationsPanel = new JPanel( new GridBagLayout() );
			this.paidOutDonationsPanel.setBorder( new LocalizedTitledBorder( GIVEN_DONATIONS_QUESTION ) );
			
			final RadioGroupPanel hasDonatedPanel = new RadioGroupPanel();
			hasDonatedPanel.setModelId( PAID_OUT_DONATIONS_FLAG );
			hasDonatedPanel.setBooleanOption( BooleanOption.FALSETRUE_BOOLEAN );
			hasDonatedPanel.setAlignment( 7 );
			hasDonatedPanel.setLayout( new GridBagLayout() );

			final GridBagConstraints hasDonatedPanelConstraints = new GridBagConstraints();
			hasDonatedPanelConstraints.gridx = 0;
			// This section's rows start at 1. GridBagLayout gives an empty row 0 no height, so the
			// content still starts directly under the border title.
			hasDonatedPanelConstraints.gridy = 1;
			hasDonatedPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
			hasDonatedPanelConstraints.insets = QUESTION_INSETS;
			this.paidOutDonationsPanel.add( hasDonatedPanel, hasDonatedPanelConstraints );

			final GridBagConstraints hasDonatedNoConstraints = new GridBagConstraints();
			hasDonatedNoConstraints.gridx = 0;
			hasDonatedNoConstraints.gridy = 0;
			hasDonatedNoConstraints.insets = YES_NO_LEFT_INSETS;
			hasDonatedPanel.add( new RadioButton( NO_LABEL_KEY ), hasDonatedNoConstraints );

			final GridBagConstraints hasDonatedYesConstraints = new GridBagConstraints();
			hasDonatedYesConstraints.gridx = 1;
			hasDonatedYesConstraints.gridy = 0;
			hasDonatedYesConstraints.insets = YES_NO_RIGHT_INSETS;
			hasDonatedPanel.add( new RadioButton( YES_LABEL_KEY ), hasDonatedYesConstraints );
			
			final LocalizedLabel hasDonatedRemark = new LocalizedLabel( DONATIONS_REMARK );
			hasDonatedRemark.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );
			hasDonatedPanel.add( hasDonatedRemark );

			final DetailTable donationsGivenDetail = new DetailTable( );
			// Same zero-row start and same five column widths as the received table, so both
			// tables align.
			donationsGivenDetail.setInitialRowCount( 0 );
			donationsGivenDetail.setModelId( PAID_OUT_DONATIONS_DETAIL );

			donationsGivenDetail.addColumn( new TextColumn( PAID_OUT_DONATION_NAME, NAME_COLUMN_WIDTH.intValue() ) );
			donationsGivenDetail.addColumn( new DateColumn( PAID_OUT_DONATION_DATE, DATE_COLUMN_WIDTH ) );
			donationsGivenDetail.addColumn( new TextColumn( PAID_OUT_DONATION_RELATIONSHIP, RELATIONSHIP_COLUMN_WIDTH.intValue() ) );
			donationsGivenDetail.addColumn( new TextColumn( PAID_OUT_DONATION_LOCATION, LOCATION_COLUMN_WIDTH.intValue() ) );
			donationsGivenDetail.addColumn( new AmountColumn( PAID_OUT_DONATION_AMOUNT, AMOUNT_COLUMN_WIDTH.intValue() ) );

			final GridBagConstraints donationsGivenDetailConstraints = new GridBagConstraints();
			donationsGivenDetailConstraints.gridx = 0;
			donationsGivenDetailConstraints.gridy = 1;
			donationsGivenDetailConstraints.insets = ROW_INSETS;
			donationsGivenDetailConstraints.weightx = 1;
			donationsGivenDetailConstraints.weighty = 1;
			donationsGivenDetailConstraints.fill = GridBagConstraints.BOTH;
			this.paidOutDonationsPanel.add( donationsGivenDetail, donationsGivenDetailConstraints );

			final FormGrid givenDonationsTotalPanel = new FormGrid();
			// Registered as this table's footer and also placed in row 2 of the section panel.
			donationsGivenDetail.setFooter( givenDonationsTotalPanel );

			final GridBagConstraints givenDonationsTotalConstraints = new GridBagConstraints();
			givenDonationsTotalConstraints.gridx = 0;
			givenDonationsTotalConstraints.gridy = 2;
			givenDonationsTotalConstraints.anchor = GridBagConstraints.NORTHWEST;
			givenDonationsTotalConstraints.insets = TOTAL_INSETS;
			this.paidOutDonationsPanel.add( givenDonationsTotalPanel, givenDonationsTotalConstraints );

			final FieldLabel amountValueCaption = new FieldLabel( PAID_OUT_DONATIONS_TOTAL );
			JPanel amountValueCaptionPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
			amountValueCaptionPanel.add( amountValueCaption );
			// Mirrors the received footer, so the paid-out total lines up under this table's
			// amount column.
			givenDonationsTotalPanel.add( amountValueCaptionPanel, new FormGridLayout.Constraints( 0, 0, 4 ) );

			AmountField price = new AmountField();
			// Bound to the paid-out total id, which the caption above also uses.
			price.setModelId( PAID_OUT_DONATIONS_TOTAL );
			givenDonationsTotalPanel.add( price, new FormGridLayout.Constraints( 4 ) );
		}

		return this.paidOutDonationsPanel;
	}
}
