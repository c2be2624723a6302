/*
 * Builds the provision deduction form: three headline labels above a tabbed pane with one
 * PartnerDeductionPanel for each partner, P1 and P2. Each partner panel picks its full set of
 * model keys from the partner id and lays out a detail table over a six-row grid of totals and
 * deduction fields. applyParameters records the partner to show in the static personTabIndex. The
 * anonymous ModelTabbedPane's update applies that index after each data event, switching to P2
 * when the P1 tab is disabled and P2 is enabled. Because the index is static, every Provision
 * instance reads and writes the same value.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.fk.api.data.DataEvent;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.ModelTabbedPane;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

public class Provision extends AbstractFormsMainPanelARnP {

   private static final long serialVersionUID = 1L;
	/**
	 * Partner-1 keys; the partner-2 block below mirrors each of them, and the
	 * PartnerDeductionPanel constructor picks one block or the other.
	 */
	private static final String partner1DeductionDetailKey = "provision3aPartner1DeductionDetail"; //$NON-NLS-1$
	private static final String partner1DeductionDescriptionKey = "provision3aPartner1DeductionDetailDescription"; //$NON-NLS-1$
	private static final String partner1DeductionAmountDetailKey = "provision3aPartner1DeductionDetailAmount"; //$NON-NLS-1$
	private static final String partner1DeductionTotalKey = "provision3aPartner1DeductionTotalAmount"; //$NON-NLS-1$
	private static final String partner1DeductionAmountKey = "provision3aPartner1DeductionAmount"; //$NON-NLS-1$

	
	private static final String partner1OrdinaryDeductionKey = "deductionFurtherDeductionProvisionOrdonaryP1"; //$NON-NLS-1$
	private static final String partner1BuyInDeductionKey = "deductionFurtherDeductionProvisionBuyInP1"; //$NON-NLS-1$

	private static final String partner1DeductionKey = "provision2Partner1Deduction"; //$NON-NLS-1$
	
	private static final String partner2DeductionDetailKey = "provision3aPartner2DeductionDetail"; //$NON-NLS-1$
	private static final String partner2DeductionDescriptionKey = "provision3aPartner2DeductionDetailDescription"; //$NON-NLS-1$
	private static final String partner2DeductionAmountDetailKey = "provision3aPartner2DeductionDetailAmount"; //$NON-NLS-1$
	private static final String partner2DeductionTotalKey = "provision3aPartner2DeductionTotalAmount"; //$NON-NLS-1$
	private static final String partner2DeductionAmountKey = "provision3aPartner2DeductionAmount"; //$NON-NLS-1$
	
	private static final String partner2OrdinaryDeductionKey = "deductionFurtherDeductionProvisionOrdonaryP2"; //$NON-NLS-1$
	private static final String partner2BuyInDeductionKey = "deductionFurtherDeductionProvisionBuyInP2"; //$NON-NLS-1$

	private static final String partner2DeductionKey = "provision2Partner2Deduction"; //$NON-NLS-1$

	private static final String headlineNumberKey = "provisionHeadlineNumber"; //$NON-NLS-1$
	private static final String headlineTextKey = "provisionHeadlineText"; //$NON-NLS-1$
	private static final String headlineAppendixKey = "provisionHeadlineAppendix"; //$NON-NLS-1$

	private static final String column2TitleKey = "provisionColumn2Title"; //$NON-NLS-1$
   private static final String personTabKey = "personTab";
   
   private static final String partner1Id = "P1";
   private static final String partner2Id = "P2";

	/**
	 * Tab positions; they match the order of the two addModelTab calls in getPersonTabbedPanel.
	 */
	private static final int PERSON_TAB_P1_INDEX = 0;
	private static final int PERSON_TAB_P2_INDEX = 1;
	
	/**
	 * Static, so all instances share it and it keeps the last value written by applyParameters or
	 * by the fallback in update.
	 */
	private static int personTabIndex = PERSON_TAB_P1_INDEX;
   
	private JPanel contentPanel;
	private ModelTabbedPane personTabbedPanel;

	@Override
	public void initLayout() {
		setLayout(new GridBagLayout());
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), Integer.valueOf(GridBagConstraints.FIRST_LINE_START), Double.valueOf(1.0), Double.valueOf(1.0), Integer.valueOf(GridBagConstraints.BOTH)));
	}
	
	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = createPanel();

			// Headline layout: the number sits at (0,0), the text at (1,0), the appendix under the
			// text at (1,1), and the tabbed pane spans both columns in row 2.
			LocalizedLabel headlineNumberLabel = new LocalizedLabel(headlineNumberKey);
			GridBagConstraints headlineNumberLabelGridBagConstraints = new GridBagConstraints();
			headlineNumberLabelGridBagConstraints.gridx = 0;
			headlineNumberLabelGridBagConstraints.gridy = 0;
			// The 5-pixel right inset keeps the number apart from the headline text in the next
			// column.
			headlineNumberLabelGridBagConstraints.insets = new Insets(0, 0, 0, 5);
			contentPanel.add(headlineNumberLabel, headlineNumberLabelGridBagConstraints);

			LocalizedLabel headlineTextLabel = new LocalizedLabel(headlineTextKey);
			GridBagConstraints headlineTextLabelGridBagConstraints = new GridBagConstraints();
			headlineTextLabelGridBagConstraints.gridx = 1;
			headlineTextLabelGridBagConstraints.gridy = 0;
			// LINE_START aligns the text to the leading edge.
			headlineTextLabelGridBagConstraints.anchor = GridBagConstraints.LINE_START;
			contentPanel.add(headlineTextLabel, headlineTextLabelGridBagConstraints);

			LocalizedLabel headlineAppendixLabel = new LocalizedLabel(headlineAppendixKey);
			GridBagConstraints headlineAppendixLabelGridBagConstraints = new GridBagConstraints();
			headlineAppendixLabelGridBagConstraints.gridx = 1;
			headlineAppendixLabelGridBagConstraints.gridy = 1;
			headlineAppendixLabelGridBagConstraints.anchor = GridBagConstraints.LINE_START;
			contentPanel.add(headlineAppendixLabel, headlineAppendixLabelGridBagConstraints);
			
	      GridBagConstraints personTabbedPanelGridBagConstraints = new GridBagConstraints();
	      personTabbedPanelGridBagConstraints.gridx = 0;
	      personTabbedPanelGridBagConstraints.gridy = 2;
	      // Spanning two columns lets the pane run under both the number and the text columns. Its
	      // weights and BOTH fill give it all extra space.
	      personTabbedPanelGridBagConstraints.gridwidth = 2;
	      personTabbedPanelGridBagConstraints.weightx = 1.0d;
	      personTabbedPanelGridBagConstraints.weighty = 1.0d;
	      personTabbedPanelGridBagConstraints.fill = GridBagConstraints.BOTH;
	      contentPanel.add(getPersonTabbedPanel(), personTabbedPanelGridBagConstraints);
			




		}
		return contentPanel;
	}

   @Override
	public void applyParameters(final Map<String, String> parameters) {
	   // The superclass runs first; only then is the person tab read.
	   super.applyParameters(parameters);
	   
	   // Without the key the earlier index stays. "P1" selects index 0, and any other value
	   // selects index 1; for example "P2" or "X" both give the second tab.
	   if(parameters != null && parameters.containsKey(personTabKey)) {
	      if(parameters.get(personTabKey).equals(partner1Id)) {
	         personTabIndex = PERSON_TAB_P1_INDEX;
	      } else {
	         personTabIndex = PERSON_TAB_P2_INDEX;
	      }
	   }
	}
	
   private ModelTabbedPane getPersonTabbedPanel() {
      if (personTabbedPanel == null) {
         // An anonymous subclass, so the partner selection is re-applied after every data event
         // the pane receives.
         personTabbedPanel = new ModelTabbedPane() {

            private static final long serialVersionUID = 1L;

            @Override
            public void update(final DataEvent event) {
               // super.update runs first so the tabs' enabled states reflect the event before they
               // are checked below.
               super.update(event);
               
               final ModelTabbedPane tabs = getPersonTabbedPanel();
               // fall back to the second person when the first tab is disabled
               if(personTabIndex == PERSON_TAB_P1_INDEX) {
                  if (!tabs.isEnabledAt(PERSON_TAB_P1_INDEX)) {
                     if (tabs.isEnabledAt(PERSON_TAB_P2_INDEX)) {
                        // This writes the shared static field, so later updates keep showing P2
                        // even if the P1 tab becomes enabled again, until applyParameters sets
                        // "P1".
                        personTabIndex = PERSON_TAB_P2_INDEX;
                     }
                  }
               }
               
               // Runs on every update, so the stored index overrides whatever tab was selected
               // before the event.
               if (personTabIndex <= tabs.getTabCount()) {
                  tabs.setSelectedIndex(personTabIndex);
               }
            }
         };
         // The pane is bound to the "personTab" model. DISABLE mode matters here, because the
         // fallback in update decides by calling isEnabledAt.
         personTabbedPanel.setModelId(personTabKey);
         personTabbedPanel.setInactiveTabMode(ModelTabbedPane.InactiveTabMode.DISABLE);
         // The tab ids double as the partner argument. The panel maps "P1" to the partner-1 keys
         // and any other id to the partner-2 keys.
         personTabbedPanel.addModelTab(partner1Id, new PartnerDeductionPanel(partner1Id));
         personTabbedPanel.addModelTab(partner2Id, new PartnerDeductionPanel(partner2Id));
         personTabbedPanel.setTabSelectionMode(ModelTabbedPane.TabSelectionMode.DEFAULT);
      }
      return personTabbedPanel;
   }
   
   /**
    * One partner's deduction editor. It is given only a partner id and binds every field it builds
    * by the keys chosen in its constructor.
    */
   private class PartnerDeductionPanel extends JPanel {

      private static final long serialVersionUID = 1L;
      
      private final String detailKey;
      private final String descriptionKey;
      private final String amountDetailKey;
      private final String totalKey;
      private final String amountKey;
      private final String ordinaryDeductionKey;
      private final String buyInDeductionKey;

      private final String deductionKey;

      private JPanel titlePanel;

      private AmountField ordinaryDeductionField;

      private AmountField buyInDeductionField;

      private AmountField deductionField;
      
      /**
       * Calling equals on partner means a null id throws here. Any id other than "P1" selects the
       * partner-2 keys.
       */
      public PartnerDeductionPanel(String partner) {
         
         if(partner.equals(partner1Id)) {
            this.detailKey = partner1DeductionDetailKey;
            this.descriptionKey = partner1DeductionDescriptionKey;
            this.amountDetailKey = partner1DeductionAmountDetailKey;
            this.totalKey = partner1DeductionTotalKey;
            this.amountKey = partner1DeductionAmountKey;
            this.ordinaryDeductionKey = partner1OrdinaryDeductionKey;
            this.buyInDeductionKey = partner1BuyInDeductionKey;
            this.deductionKey = partner1DeductionKey;
         } else {
            this.detailKey = partner2DeductionDetailKey;
            this.descriptionKey = partner2DeductionDescriptionKey;
            this.amountDetailKey = partner2DeductionAmountDetailKey;
            this.totalKey = partner2DeductionTotalKey;
            this.amountKey = partner2DeductionAmountKey;
            this.ordinaryDeductionKey = partner2OrdinaryDeductionKey;
            this.buyInDeductionKey = partner2BuyInDeductionKey;
            this.deductionKey = partner2DeductionKey;
         }
         
         // buildPanel runs only after every final key field has been assigned, because it reads
         // them to set model ids and labels.
         buildPanel();
      }
      
      
      private void buildPanel() {
         setLayout(new GridBagLayout());
         
         // detailKey serves as both the table's model id and its title key. The 50-wide
         // description and 10-wide amount columns bind to the per-partner detail keys.
         DetailTable detailTable = new DetailTable();
         detailTable.setModelId(detailKey);
         detailTable.setTitleKey(detailKey);
         detailTable.addColumn(new TextColumn(descriptionKey, 50));
         detailTable.addColumn(new AmountColumn(amountDetailKey, 10));
			GridBagConstraints detailTableGridBagConstraints = new GridBagConstraints();
			detailTableGridBagConstraints.gridx = 0;
			detailTableGridBagConstraints.gridy = 0;
			// The detail table is the only part with weights and BOTH fill, so it grows while the
			// grid below keeps its size.
			detailTableGridBagConstraints.weightx = 1.0;
			detailTableGridBagConstraints.weighty = 1.0;
			detailTableGridBagConstraints.fill = GridBagConstraints.BOTH;
			add(detailTable, detailTableGridBagConstraints);

         FormGrid grid = new FormGrid();
 			// Six rows, one for each entry added below: total, amount, the column title, ordinary
 			// deduction, buy-in deduction and deduction.
 			grid.setRowCount(6);
 			
 			GridBagConstraints gridGridBagConstraints = new GridBagConstraints();
 			gridGridBagConstraints.gridx = 0;
 			gridGridBagConstraints.gridy = 1;
 			gridGridBagConstraints.anchor = GridBagConstraints.LINE_START;
 			// The same grid becomes the table's footer and is also added at row 1 of this panel.
 			detailTable.setFooter(grid);
 			add(grid, gridGridBagConstraints);

 			// The first constraint argument runs from 0 to 5 across the six rows. The second puts
 			// labels at 0 and fields at 1.
 			grid.add(new FieldLabel(totalKey), new FormGridLayout.Constraints(0, 0));
 			// The total and amount fields are local, 10 columns wide and bound only by model id.
 			// No reference is kept because nothing in the panel reads them later.
 			final AmountField totalField = new AmountField();
 			totalField.setModelId(totalKey);
 			totalField.setColumns(10);
         grid.add(totalField, new FormGridLayout.Constraints(0, 1));
			
         grid.add(new FieldLabel(amountKey), new FormGridLayout.Constraints(1, 0));
			final AmountField amountField = new AmountField();
			amountField.setModelId(amountKey);
			amountField.setColumns(10);
			grid.add(amountField, new FormGridLayout.Constraints(1, 1));
			
			// Only position 0 of row 2 is filled. The title label stands above the three deduction
			// rows that follow.
			grid.add(getTitlePanel(), new FormGridLayout.Constraints(2, 0));
			
         grid.add(new FieldLabel(ordinaryDeductionKey), new FormGridLayout.Constraints(3, 0));
         grid.add(getOrdinaryDeductionField(), new FormGridLayout.Constraints(3, 1));

         grid.add(new FieldLabel(buyInDeductionKey), new FormGridLayout.Constraints(4, 0));
         grid.add(getBuyInDeductionField(), new FormGridLayout.Constraints(4, 1));

         grid.add(new FieldLabel(deductionKey), new FormGridLayout.Constraints(5, 0));
         grid.add(getDeductionField(), new FormGridLayout.Constraints(5, 1));
      }
      
      /**
       * Created once. The label is anchored west with a 10-pixel top inset and stretched
       * horizontally, with weight 1, across the title panel.
       */
      private JPanel getTitlePanel() {
         if (titlePanel == null) {
            titlePanel = new JPanel(new GridBagLayout());
            GridBagConstraints leftPanelGridBagConstraints = new GridBagConstraints();
            leftPanelGridBagConstraints.gridx = 0;
            leftPanelGridBagConstraints.gridy = 0;
            leftPanelGridBagConstraints.anchor = GridBagConstraints.WEST;
            leftPanelGridBagConstraints.insets = new Insets(10, 0, 0, 0);
            leftPanelGridBagConstraints.weightx = 1.0d;
            leftPanelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            titlePanel.add(new LocalizedLabel(column2TitleKey), leftPanelGridBagConstraints);
         }
         return titlePanel;
      }
      
      /**
       * The three deduction fields are each created lazily once per panel, bound to their
       * partner-specific key and set to 10 columns.
       */
      private AmountField getOrdinaryDeductionField() {
         if (ordinaryDeductionField == null) {
            ordinaryDeductionField = new AmountField();
            ordinaryDeductionField.setModelId(ordinaryDeductionKey);
            ordinaryDeductionField.setColumns(10);
         }
         return ordinaryDeductionField;
      }
      private AmountField getBuyInDeductionField() {
         if (buyInDeductionField == null) {
            buyInDeductionField = new AmountField();
            buyInDeductionField.setModelId(buyInDeductionKey);
            buyInDeductionField.setColumns(10);
         }
         return buyInDeductionField;
      }
      private AmountField getDeductionField() {
         if (deductionField == null) {
            deductionField = new AmountField();
            deductionField.setModelId(deductionKey);
            deductionField.setColumns(10);
         }
         return deductionField;
      }
   }
}
