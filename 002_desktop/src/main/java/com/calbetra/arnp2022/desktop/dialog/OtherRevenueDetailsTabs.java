/*
 * Builds one detail tab of other revenue; the TabType passed to the constructor supplies every
 * resource and model key the tab binds to. initialize accepts only a TabType: it stores it in tab
 * and only then builds the layout, because each lazy getter reads its keys from tab. The tab shows
 * a help heading and a text label in row 0, an editable detail table in row 1 and a one-entry
 * total grid in row 2. The total grid also serves as the table's footer.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.DetailTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class OtherRevenueDetailsTabs extends AbstractFormsMainPanelARnP {

   /**
    * Each constant bundles five keys, in constructor order: the tab's explanatory text, the detail
    * table model, its description column, its amount column and the total field.
    */
   public enum TabType {
      TAB_SUPPORT_TAXPAYER(
              "otherRevenueTabSupportTaxpayerText",
              "restRevenueAlimonyDetail",
              "restRevenueAlimonyDetailDescription",
              "restRevenueAlimonyDetailAmount",
              "restRevenueAlimonyTotalAmount"),
      TAB_SUPPORT_MINORS(
              "otherRevenueTabSupportMinorText",
              "restRevenueAlimonyChildDetail",
              "restRevenueAlimonyChildDetailDescription",
              "restRevenueAlimonyChildDetailAmount",
              "restRevenueAlimonyChildTotalAmount"),
      TAB_HERITAGE(
              "otherRevenueTabHeritageText",
              "restRevenueInheritanceEtcDetail",
              "restRevenueInheritanceEtcDetailDescription",
              "restRevenueInheritanceEtcDetailAmount",
              "restRevenueInheritanceEtcTotalAmount");

      final String textKey;
      final String detailKey;
      final String descriptionKey;
      final String amountKey;
      final String totalKey;

      TabType(final String textKey, final String detailKey, final String descriptionKey, final String amountKey, final String totalKey) {
         this.textKey = textKey;
         this.detailKey = detailKey;
         this.descriptionKey = descriptionKey;
         this.amountKey = amountKey;
         this.totalKey = totalKey;
      }
   }

   private static final long serialVersionUID = 7750914981167973845L;

   private TabType tab = null;
   
   private static final String headlineKey = "Weitere_eink_6_1";
   private HeadingLabel headlineField;
   private DetailTable detailTable;
   private JPanel contentPanel;
   private LocalizedLabel tabTextLabel;
   private FormGrid totalTable;

   /**
    * The parameter is handed to the superclass unchanged; initialize below accepts only a TabType
    * value.
    */
   public OtherRevenueDetailsTabs(Object param) {
      super(param);
   }

   @Override
   public void initialize(Object param) {
      // Any other value, including null, throws. tab must be assigned before createContentPanel
      // runs, because every getter dereferences it.
      if (param instanceof TabType) {
         tab = (TabType) param;
         setLayout(new GridBagLayout());
         this.add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), Integer.valueOf(GridBagConstraints.FIRST_LINE_START), Double.valueOf(1.0), Double.valueOf(1.0), Integer.valueOf(GridBagConstraints.BOTH)));
      } else {
         throw new IllegalArgumentException(OtherRevenueDetailsTabs.class.getName() + "needs to be called with the enum 'Tab' from this Class");
      }
   }
   
   @Override
   protected JPanel createContentPanel() {
      if (contentPanel == null) {
         contentPanel = createPanel();
         // Row 0 holds the help heading and the tab text side by side. The table and the total
         // grid each span both columns in the rows below.
         int row = 0;
         contentPanel.add(getHeadlineField(), gridConstraints(0, row, INSETS_TOP_LEFT_RIGHT,  Integer.valueOf(GridBagConstraints.NORTHWEST)));
         contentPanel.add(getTabTextLabel(), gridConstraints(1, row, INSETS_TOP_LEFT_RIGHT,  Integer.valueOf(GridBagConstraints.WEST)));
         
         row++;
         
         // Only the detail table gets weights and BOTH fill, so it takes all extra space while the
         // other rows keep their natural size.
         contentPanel.add(getDetailTable(), gridConstraints(0, row, new Insets(0, 8, 2, 8),  null, Double.valueOf(1.0d), Double.valueOf(1.0d), Integer.valueOf(GridBagConstraints.BOTH), Integer.valueOf(2), null));
         row++;

         // getTotalTable returns the same instance the detail table already registered as its
         // footer, so one grid serves both roles.
         contentPanel.add(getTotalTable(), gridConstraints(0, row, new Insets(0, 8, 8, 8),  null, null, null, null, Integer.valueOf(2), null));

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
   
   private LocalizedLabel getTabTextLabel() {
      if (tabTextLabel == null) {
         tabTextLabel = createStaticText(tab.textKey);
      }
      return tabTextLabel;
   }
   
   private DetailTable getDetailTable() {
      if (detailTable == null) {
         detailTable = createDetailTable(tab.detailKey);
         // Starts with no rows. Each column is bound by a key from tab: a 45-wide text description
         // and a 10-wide integer amount.
         detailTable.setInitialRowCount(0);

         detailTable.addColumn(createTextColumn(tab.descriptionKey, Integer.valueOf(45)));
         detailTable.addColumn(createIntegerColumn(tab.amountKey,10));
         
         detailTable.setFooter(getTotalTable());
      }
      return detailTable;
   }

   private FormGrid getTotalTable() {
      if (totalTable == null) {
         // A labeled grid with the single total key and the value 2 passed to createLabeledGrid.
         // It is created once and shared with the table footer.
         totalTable = createLabeledGrid(new String [] {tab.totalKey}, Integer.valueOf(2));
      }
      return totalTable;
      

   }

}
