/*
 * Shows an information dialog with two side-by-side columns of seven localized text lines each.
 * createContent builds a fresh outer panel, sets the dialog's size, and places the left column in
 * grid cell 0,0 and the right column in cell 1,0. Each column comes from a getter that builds its
 * panel on the first call and returns the cached one afterwards. All text comes from resource
 * keys, so changing what the dialog says means editing those resources, not this class.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.forms.dialogs.AbstractInfoDialog;
import com.calbetra.swing.LocalizedLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class EnteredDescriptionInfoDialog extends AbstractInfoDialog<JPanel> 
{
	private static final long serialVersionUID = 5345025713954298451L;

	/**
	 * Fixed dialog size in pixels, 426 wide and 317 high, applied from createContent.
	 */
	private static final Dimension DIALOG_SIZE = new Dimension( 426, 317 );
	
	/**
	 * Cached column panels, each built once by its getter.
	 */
	private JPanel leftPanel;
	private JPanel rightPanel;
	
	@Override
	protected JPanel createContent()
	{
		JPanel panel = new JPanel();
		panel.setLayout( new GridBagLayout() );
		
		// Sizing happens as a side effect of building the content, so the dialog gets this fixed
		// size each time createContent runs.
		super.setSize( DIALOG_SIZE );
		
		// Neither cell sets weights, so GridBagLayout keeps both columns at their preferred size
		// and centers the pair when the dialog is larger.
		GridBagConstraints leftGbc = new GridBagConstraints();
		leftGbc.gridx = 0;
		leftGbc.gridy = 0;
		// If createContent runs again, the cached column panels are added to the new outer panel.
		// Swing then removes them from the previous one, because a component has only one parent.
		panel.add( this.createLeftPanel(), leftGbc );
		
		GridBagConstraints rightGbc = new GridBagConstraints();
		rightGbc.gridx = 1;
		rightGbc.gridy = 0;
		panel.add( this.createRightPanel(), rightGbc );
		
		return panel;
	}
	
	private JPanel createLeftPanel()
	{
		// Seven labels are stacked in rows 0 through 6 of a single column, all with a west anchor
		// and insets of 4 top, 8 left, 4 bottom and 4 right. The lines therefore start at the same
		// left edge, with 4 + 4 = 8 pixels between consecutive lines.
		if( this.leftPanel == null )
		{
			this.leftPanel = new JPanel();
			this.leftPanel.setLayout( new GridBagLayout() );
			
			GridBagConstraints firstLabelConstraints = new GridBagConstraints();
			firstLabelConstraints.gridx = 0;
			firstLabelConstraints.gridy = 0;
			firstLabelConstraints.anchor = GridBagConstraints.WEST;
			firstLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			// The number at the end of each key is the label's gridy plus one; every key must have
			// a matching resource entry.
			this.leftPanel.add( new LocalizedLabel( "securities.info.entereddescription.left.row1" ), firstLabelConstraints );
			
			GridBagConstraints secondLabelConstraints = new GridBagConstraints();
			secondLabelConstraints.gridx = 0;
			secondLabelConstraints.gridy = 1;
			secondLabelConstraints.anchor = GridBagConstraints.WEST;
			secondLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.leftPanel.add( new LocalizedLabel( "securities.info.entereddescription.left.row2" ), secondLabelConstraints );
			
			GridBagConstraints thirdLabelConstraints = new GridBagConstraints();
			thirdLabelConstraints.gridx = 0;
			thirdLabelConstraints.gridy = 2;
			thirdLabelConstraints.anchor = GridBagConstraints.WEST;
			thirdLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.leftPanel.add( new LocalizedLabel( "securities.info.entereddescription.left.row3" ), thirdLabelConstraints );
			
			GridBagConstraints fourthLabelConstraints = new GridBagConstraints();
			fourthLabelConstraints.gridx = 0;
			fourthLabelConstraints.gridy = 3;
			fourthLabelConstraints.anchor = GridBagConstraints.WEST;
			fourthLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.leftPanel.add( new LocalizedLabel( "securities.info.entereddescription.left.row4" ), fourthLabelConstraints );
			
			GridBagConstraints fifthLabelConstraints = new GridBagConstraints();
			fifthLabelConstraints.gridx = 0;
			fifthLabelConstraints.gridy = 4;
			fifthLabelConstraints.anchor = GridBagConstraints.WEST;
			fifthLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.leftPanel.add( new LocalizedLabel( "securities.info.entereddescription.left.row5" ), fifthLabelConstraints );
			
			GridBagConstraints sixthLabelConstraints = new GridBagConstraints();
			sixthLabelConstraints.gridx = 0;
			sixthLabelConstraints.gridy = 5;
			sixthLabelConstraints.anchor = GridBagConstraints.WEST;
			sixthLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.leftPanel.add( new LocalizedLabel( "securities.info.entereddescription.left.row6" ), sixthLabelConstraints );
			
			GridBagConstraints seventhLabelConstraints = new GridBagConstraints();
			seventhLabelConstraints.gridx = 0;
			seventhLabelConstraints.gridy = 6;
			seventhLabelConstraints.anchor = GridBagConstraints.WEST;
			seventhLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.leftPanel.add( new LocalizedLabel( "securities.info.entereddescription.left.row7" ), seventhLabelConstraints );
		}
		
		return leftPanel;
	}
	
	private JPanel createRightPanel()
	{
		// Built the same way as the left column, using the right-side keys. The two columns are
		// independent grids, so a left line and its right counterpart stay level only while both
		// labels have the same height.
		if( this.rightPanel == null )
		{
			this.rightPanel = new JPanel();
			this.rightPanel.setLayout( new GridBagLayout() );
			
			GridBagConstraints firstLabelConstraints = new GridBagConstraints();
			firstLabelConstraints.gridx = 0;
			firstLabelConstraints.gridy = 0;
			firstLabelConstraints.anchor = GridBagConstraints.WEST;
			firstLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.rightPanel.add( new LocalizedLabel( "securities.info.entereddescription.right.row1" ), firstLabelConstraints );
			
			GridBagConstraints secondLabelConstraints = new GridBagConstraints();
			secondLabelConstraints.gridx = 0;
			secondLabelConstraints.gridy = 1;
			secondLabelConstraints.anchor = GridBagConstraints.WEST;
			secondLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.rightPanel.add( new LocalizedLabel( "securities.info.entereddescription.right.row2" ), secondLabelConstraints );
			
			GridBagConstraints thirdLabelConstraints = new GridBagConstraints();
			thirdLabelConstraints.gridx = 0;
			thirdLabelConstraints.gridy = 2;
			thirdLabelConstraints.anchor = GridBagConstraints.WEST;
			thirdLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.rightPanel.add( new LocalizedLabel( "securities.info.entereddescription.right.row3" ), thirdLabelConstraints );
			
			GridBagConstraints fourthLabelConstraints = new GridBagConstraints();
			fourthLabelConstraints.gridx = 0;
			fourthLabelConstraints.gridy = 3;
			fourthLabelConstraints.anchor = GridBagConstraints.WEST;
			fourthLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.rightPanel.add( new LocalizedLabel( "securities.info.entereddescription.right.row4" ), fourthLabelConstraints );
			
			GridBagConstraints fifthLabelConstraints = new GridBagConstraints();
			fifthLabelConstraints.gridx = 0;
			fifthLabelConstraints.gridy = 4;
			fifthLabelConstraints.anchor = GridBagConstraints.WEST;
			fifthLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.rightPanel.add( new LocalizedLabel( "securities.info.entereddescription.right.row5" ), fifthLabelConstraints );
			
			GridBagConstraints sixthLabelConstraints = new GridBagConstraints();
			sixthLabelConstraints.gridx = 0;
			sixthLabelConstraints.gridy = 5;
			sixthLabelConstraints.anchor = GridBagConstraints.WEST;
			sixthLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.rightPanel.add( new LocalizedLabel( "securities.info.entereddescription.right.row6" ), sixthLabelConstraints );
			
			GridBagConstraints seventhLabelConstraints = new GridBagConstraints();
			seventhLabelConstraints.gridx = 0;
			seventhLabelConstraints.gridy = 6;
			seventhLabelConstraints.anchor = GridBagConstraints.WEST;
			seventhLabelConstraints.insets = new Insets( 4, 8, 4, 4 );
			this.rightPanel.add( new LocalizedLabel( "securities.info.entereddescription.right.row7" ), seventhLabelConstraints );
		}
		
		return rightPanel; 
	}
}
