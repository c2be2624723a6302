/*
 * Builds an editable panel for recording additions and divestitures of a security: a help icon, a
 * four-row table of quantity, date and reason entries, and a footer with start-of-period and
 * end-of-period quantities. The constructor runs initLayout once, and initLayout calls each create
 * method. Each create method builds its component on the first call and returns the cached field
 * afterwards, so every widget exists only once. Values reach the data model through model id
 * strings; no listeners are attached in this class.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.TextField;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.RadioGroupPanel.BooleanOption;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.QuantityColumn;
import com.calbetra.swing.table.TextAreaColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AdditionDivestitureDetail extends FormsMainPanel
{
	private static final long serialVersionUID = 5589803889787936595L;
	
	/**
	 * Model ids link each widget to its field in the form's data model. The table id names the
	 * detail list, and the three column ids name fields within each row, so renaming an id here
	 * breaks that binding.
	 */
	private static final String DETAIL_MODEL_ID = "securityDetail_AdditionDivestitureDetail";
	private static final String QUANTITY_MODEL_ID = "securityDetail_securityAdditionDivestitureDetailQuantity";
	private static final String DATE_MODEL_ID = "securityDetail_securityAdditionDivestitureDetailDate";
	private static final String REASON_MODEL_ID = "securityDetail_securityAdditionDivestitureDetailReason";
	private static final String START_PERIOD_QUANTITY_MODEL_ID = "securityDetail_securityAdditionDivestitureDetailStartPeriodQuantity";
	private static final String END_PERIOD_QUANTITY_MODEL_ID = "securityDetail_securityAdditionDivestitureDetailEndPeriodQuantity";
	private static final String TOTAL_PANEL_MODEL_ID = "securityDetail_securityAdditionDivestitureDetailTotalPanel";
	/**
	 * Help id handed to the help icon; it is kept separate from the model ids.
	 */
	private static final String HELP_KEY = "securitiesAdditionDivestiture";

	private HeadingLabel helpButton;
	private DetailTable detailTable;
	private RadioGroupPanel totalPanel;
	
	public AdditionDivestitureDetail()
	{
		this.initLayout();
	}
	
	private void initLayout()
	{
		this.setLayout( new GridBagLayout() );
		
		final GridBagConstraints helpGbc = new GridBagConstraints();
		helpGbc.gridx = 0;
		helpGbc.gridy = 0;
		helpGbc.anchor = GridBagConstraints.NORTHWEST;
		this.add( createHelpButton(), helpGbc );
		
		final GridBagConstraints tableGbc = new GridBagConstraints();
		tableGbc.gridx = 0;
		tableGbc.gridy = 0;
		// Weights of 1 in both directions give the table all spare space when the panel grows,
		// while the help icon keeps its preferred size anchored at the top left.
		tableGbc.weightx = 1;
		tableGbc.weighty = 1;
		tableGbc.fill = GridBagConstraints.BOTH;
		this.add( createDetailTable(), tableGbc );

		final GridBagConstraints totalGbc = new GridBagConstraints();
		totalGbc.gridx = 0;
		totalGbc.gridy = 1;
		totalGbc.fill = GridBagConstraints.HORIZONTAL;
		// Row 1 puts the footer under the table. Horizontal fill lets it widen with the panel
		// while keeping its preferred height, and the insets add 8 pixels above and 12 pixels on
		// each side.
		totalGbc.insets = new Insets( 8, 12, 0, 12 );
		this.add( createTotalPanel(), totalGbc );
	}

	private HeadingLabel createHelpButton()
	{
		if( this.helpButton == null )
		{
			this.helpButton = new HeadingLabel();
			this.helpButton.setIconName( "help2" );
			this.helpButton.setHelpId( HELP_KEY );
		}

		return this.helpButton;
	}
	
	private DetailTable createDetailTable()
	{
		if( this.detailTable == null )
		{
			this.detailTable = new DetailTable();
			this.detailTable.setModelId( DETAIL_MODEL_ID );
			// Four rows are visible at once and can be edited. The columns are added in display
			// order, with width arguments of 13 for quantity, 10 for date and 140 for reason.
			this.detailTable.setVisibleRows( 4 );
			this.detailTable.setEditable( true );
			this.detailTable.addColumn( new QuantityColumn( QUANTITY_MODEL_ID, 13 ) );
			this.detailTable.addColumn( new DateColumn( DATE_MODEL_ID, 10 ) );
			this.detailTable.addColumn( new TextAreaColumn( REASON_MODEL_ID, 140 ) );
		}
		
		return this.detailTable;
	}
	
	private JPanel createTotalPanel()
	{
		if( this.totalPanel == null )
		{
			this.totalPanel = new RadioGroupPanel();
			this.totalPanel.setLayout( new GridBagLayout() );
			// The radio group stores its value as an integer option under its own model id. No
			// radio buttons are added to it here; it only holds the two labelled quantity fields.
			this.totalPanel.setBooleanOption( BooleanOption.INTEGER );
			this.totalPanel.setModelId( TOTAL_PANEL_MODEL_ID );
			
			// Each text field shares its model id with the FieldLabel placed next to it, so the
			// label and the edited value refer to the same model field. Both fields are 10 columns
			// wide.
			TextField startPeriodField = new TextField();
			startPeriodField.setModelId( START_PERIOD_QUANTITY_MODEL_ID );
			startPeriodField.setColumns( 10 );
			TextField endPeriodField = new TextField();
			endPeriodField.setModelId( END_PERIOD_QUANTITY_MODEL_ID );
			endPeriodField.setColumns( 10 );
			
			GridBagConstraints startPeriodLabelConstraints = new GridBagConstraints();
			startPeriodLabelConstraints.gridx = 0;
			// Weight 1 on the label column makes column 0 take the panel's extra width. This
			// pushes both quantity fields to the right edge while the labels stay left-aligned.
			startPeriodLabelConstraints.weightx = 1;
			startPeriodLabelConstraints.anchor = GridBagConstraints.WEST;
			startPeriodLabelConstraints.gridy = 0;
			this.totalPanel.add( new FieldLabel( START_PERIOD_QUANTITY_MODEL_ID ), startPeriodLabelConstraints );
			
			GridBagConstraints startPeriodQuantityConstraints = new GridBagConstraints();
			startPeriodQuantityConstraints.fill = GridBagConstraints.NONE;
			startPeriodQuantityConstraints.gridy = 0;
			startPeriodQuantityConstraints.weighty = 0;
			startPeriodQuantityConstraints.gridx = 1;
			this.totalPanel.add( startPeriodField, startPeriodQuantityConstraints );
			
			GridBagConstraints endPeriodLabelConstraints = new GridBagConstraints();
			endPeriodLabelConstraints.gridx = 0;
			// Adds 10 pixels of internal width to the end-period label.
			endPeriodLabelConstraints.ipadx = 10;
			endPeriodLabelConstraints.anchor = GridBagConstraints.WEST;
			endPeriodLabelConstraints.gridy = 1;
			this.totalPanel.add( new FieldLabel( END_PERIOD_QUANTITY_MODEL_ID ), endPeriodLabelConstraints );
			
			GridBagConstraints endPeriodQuantityConstraints = new GridBagConstraints();
			endPeriodQuantityConstraints.fill = GridBagConstraints.NONE;
			endPeriodQuantityConstraints.gridy = 1;
			endPeriodQuantityConstraints.weighty = 0;
			endPeriodQuantityConstraints.gridx = 1;
			this.totalPanel.add( endPeriodField, endPeriodQuantityConstraints );
		}
		
		return this.totalPanel;
	}
}
