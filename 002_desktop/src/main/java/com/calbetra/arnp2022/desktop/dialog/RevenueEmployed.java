/*
 * Builds the employed-revenue form: a tabbed pane with a RevenueEmployedTab for each person, P1
 * and P2, above a row holding a heading, a gross wage label and an integer gross wage field. The
 * pane comes from createUpdatingField under "personTab". onFieldUpdated keeps the current tab but
 * moves to the second one when the first is disabled and the second enabled. Unlike Provision, no
 * tab index is stored between calls.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.ModelTabbedPane;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class RevenueEmployed extends AbstractFormsMainPanelARnP {

   private static final long serialVersionUID = 1L;

   private static final String grossWageKey = "grossWage";
   private static final String revenueAdditionalKey = "revenueAdditional";

   private final static String personTabKey = "personTab";

   private static final String partner1Id = "P1";
   private static final String partner2Id = "P2";

   private JPanel contentPanel;
   private ModelTabbedPane personTabbedPanel;
   private HeadingLabel revenueAdditionalField;
   private FieldLabel grossWageLabel;
   private AmountField grossWageField;

   @Override
   protected JPanel createContentPanel() {
      if (contentPanel == null) {
         contentPanel = createPanel();
         int row = 0;
         // Tab Pane
         contentPanel.add(getPersonTabbedPanel(), gridConstraints(0, row, null, null, null, null, null, Integer.valueOf(3), null));

         row++;

         // bottom additional information
         contentPanel.add(getRevenueAdditionalField(), gridConstraints(0, row, new Insets(15, 5, 0, 5)));
         contentPanel.add(getGrossWageLabel(), gridConstraints(1, row, new Insets(15, 0, 0, 0), Integer.valueOf(GridBagConstraints.WEST)));
         contentPanel.add(getGrossWageField(), gridConstraints(2, row, new Insets(15, 0, 0, 10), Integer.valueOf(GridBagConstraints.EAST)));
      }
      return contentPanel;
   }

   private AmountField getGrossWageField() {
      if (grossWageField== null) {
         // An integer field bound to "grossWage", 12 columns wide; createLabel binds its label to
         // the same key.
         grossWageField = createIntegerField(grossWageKey);
         grossWageField.setColumns(12);
      }
      return grossWageField;
   }

   private FieldLabel getGrossWageLabel() {
      if (grossWageLabel == null) {
         grossWageLabel = createLabel(grossWageKey);
      }
      return grossWageLabel;
   }

   private HeadingLabel getRevenueAdditionalField() {
      if (revenueAdditionalField == null) {
         revenueAdditionalField = createHeading(revenueAdditionalKey);
      }
      return revenueAdditionalField;
   }

   private ModelTabbedPane getPersonTabbedPanel() {
      if (personTabbedPanel == null) {
         // The tab ids "P1" and "P2" go to addModelTab, and each tab is built for the matching
         // Person constant.
         personTabbedPanel = createUpdatingField(personTabKey);
         personTabbedPanel.addModelTab(partner1Id, new RevenueEmployedTab(RevenueEmployedTab.Person.P1));
         personTabbedPanel.addModelTab(partner2Id, new RevenueEmployedTab(RevenueEmployedTab.Person.P2));
      }
      return personTabbedPanel;

   }

   @Override
   protected void onFieldUpdated() {
      final ModelTabbedPane tabs = getPersonTabbedPanel();
      // Starts from the tab currently selected instead of a stored value. For example, with P1
      // disabled and P2 enabled the index becomes 1 whatever was selected. Otherwise the current
      // selection is set again unchanged.
      int personTabIndex = tabs.getSelectedIndex();
      // fall back to the second person when the first tab is disabled
      if (!tabs.isEnabledAt(0) && tabs.isEnabledAt(1)) {
         personTabIndex = 1;
      }
      if (personTabIndex <= tabs.getTabCount()) {
         tabs.setSelectedIndex(personTabIndex);
      }
   }
}
