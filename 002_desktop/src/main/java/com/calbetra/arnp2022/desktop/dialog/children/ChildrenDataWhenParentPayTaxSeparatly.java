/*
 * Lays out a five-row form for parents who pay tax separately: a static heading, then two amount
 * rows, each with a label in column 0 and an integer field in column 1 built from the same key,
 * then two check boxes. The panel is built once and cached in mainPanel. This class does not
 * override initLayout, so where the panel is placed is left to the inherited code.
 */
package com.calbetra.arnp2022.desktop.dialog.children;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;

public class ChildrenDataWhenParentPayTaxSeparatly extends AbstractFormsMainPanelARnP {
  
  private static final long      serialVersionUID                                = 5183151992095211131L;
  private static final String    receivedAlimentAmountKey                        = "childDataDetailReceivedAlimentAmount";
  private static final String    paidAlimentAmountKey                            = "childDataDetailPaidAlimentAmount";
  private static final String    alternatingCustodyKey                           = "childDataDetailAlternatingCustody";
  private static final String    mainlyForMaintenanceKey                         = "childDataDetailMainlyForMaintenance";
  
  private static final String    taxSeparatelyKey                                = "childDataWhenParentPayTaxSeparatly";
  
  
  private JPanel                 mainPanel;
  

  @Override
  protected JPanel createContentPanel() {
    if (mainPanel == null) {
      // y is incremented after each row, which puts the heading at row 0, the two amounts at rows
      // 1 and 2 and the check boxes at rows 3 and 4.
      int y = 0;
      mainPanel = createPanel();
      mainPanel.add(createStaticText(taxSeparatelyKey), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
      y++;
      mainPanel.add(createLabel(receivedAlimentAmountKey), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
      mainPanel.add(createIntegerField(receivedAlimentAmountKey), gridConstraints(1, y, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
      y++;
      mainPanel.add(createLabel(paidAlimentAmountKey), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
      mainPanel.add(createIntegerField(paidAlimentAmountKey), gridConstraints(1, y, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
      y++;
      // The check boxes occupy only column 0, with no separate label beside them.
      mainPanel.add(createCheckBox(alternatingCustodyKey), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
      y++;
      mainPanel.add(createCheckBox(mainlyForMaintenanceKey), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
    }
    return mainPanel;
  }
  
}
