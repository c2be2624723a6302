/*
 * Builds the fourth "other" revenue tab, laid out like OtherRevenueDetailsTabs but with its
 * resource and model keys written in directly instead of taken from a TabType. Row 0 shows a help
 * heading and an explanatory text, row 1 an editable detail table of descriptions and integer
 * amounts, and row 2 a one-entry total grid. The same grid is also the table's footer. initLayout
 * places the lazily built content panel, filling, at the panel's only cell.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.DetailTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class RestRevenueDetailTab extends AbstractFormsMainPanelARnP {

   private static final long serialVersionUID = 7750914981167973845L;
   
   private static final String headlineKey = "Weitere_eink_6_1";
   private HeadingLabel headlineField;
   private DetailTable detailTable;
   private JPanel contentPanel;
   private LocalizedLabel otherTextLabel;
   private FormGrid totalTable;

private JPanel sparePanel;

private IconLabel spareField;

   @Override
   public void initLayout() {
      setLayout(new GridBagLayout());
      this.add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), Integer.valueOf(GridBagConstraints.FIRST_LINE_START), Double.valueOf(1.0), Double.valueOf(1.0), Integer.valueOf(GridBagConstraints.BOTH)));
   }
   
   @Override
   protected JPanel createContentPanel() {
      if (contentPanel == null) {
         contentPanel = createPanel();
         // Row 0 has the heading and the text, both anchored west. The table and the total grid
         // follow in their own rows.
         int row = 0;
         contentPanel.add(getHeadlineField(), gridConstraints(0, row, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
         contentPanel.add(getOtherTextLabel(), gridConstraints(1, row, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
         
         row++;
         // The table spans three columns and is the only part with weights and BOTH fill, so it
         // takes the extra space. The total grid below spans two columns and keeps its natural
         // size.
         contentPanel.add(getDetailTable(), gridConstraints(0, row, null, Integer.valueOf(GridBagConstraints.WEST), Double.valueOf(1.0), Double.valueOf(1.0), Integer.valueOf(GridBagConstraints.BOTH), Integer.valueOf(3), null));

         row++;
         contentPanel.add(getTotalTable(), gridConstraints(0, row, null, Integer.valueOf(GridBagConstraints.WEST), null, null, null, Integer.valueOf(2), null));

      }
      return contentPanel;
   }
   private HeadingLabel getHeadlineField() {
      if (headlineField == null)
         {
            headlineField = createHelpButton(headlineKey);
         }
      return headlineField;
   }
   
   private LocalizedLabel getOtherTextLabel() {
      if (otherTextLabel == null) {
         otherTextLabel = createStaticText("otherRevenueTabOtherText");
      }
      return otherTextLabel;
   }
   
   private DetailTable getDetailTable() {
      if (detailTable == null) {
         detailTable = createDetailTable("restRevenueDetail");
         // Starts with zero rows. Its columns are a 45-wide text description and a 10-wide integer
         // amount.
         detailTable.setInitialRowCount(0);

         detailTable.addColumn(createTextColumn("restRevenueDetailDescription", Integer.valueOf(45)));
         detailTable.addColumn(createIntegerColumn("restRevenueDetailAmount",10));
         
         // Registers the same lazily created grid that createContentPanel also places in row 2, so
         // there is a single total instance.
         detailTable.setFooter(getTotalTable());
      }
      return detailTable;
   }

   private FormGrid getTotalTable() {
      if (totalTable == null) {
         // Created once with the single key "restRevenueTotalAmount" and the value 2 passed to
         // createLabeledGrid.
         totalTable = createLabeledGrid(new String [] {"restRevenueTotalAmount"}, Integer.valueOf(2));
      }
      return totalTable;
      

   }
   

}
