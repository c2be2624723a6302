/*
 * Builds the care cost panel: a detail table of dated, named amounts sits above a grid holding the
 * totals. Every component is created lazily by its own create method and cached in a field, so
 * repeated calls return the same instance. initLayout adds the content panel, which builds the
 * table first. Building the table also builds the totals grid as its footer, and
 * createContentPanel then adds that same cached grid as the panel's second row.
 */
package com.calbetra.arnp2022.desktop.dialog.children;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Panel listing the non-parental child care costs together with their totals.
 */
public class CareCost extends AbstractFormsMainPanelARnP {
  
  private static final long serialVersionUID = 1L;
  
  private static final String careCostTotalKey = "betreuungskostenTotalCHF";
  private static final String careCostDetailKey = "childDataNonparentalSuperVisionDetailCostDetail";
  private static final String careCostDetailDateKey = "childDataNonparentalSuperVisionDetailCostDetailDate";
  private static final String careCostDetailNameKey = "childDataNonparentalSuperVisionDetailCostDetailName";
  private static final String careCostDetailAmountKey = "childDataNonparentalSuperVisionDetailCostDetailAmount";
  /**
   * The cantonal total key is used twice, once for the caption built by createCantonalTotalField
   * and once for the integer field built by createCantonalTotalLabel.
   */
  private static final String careCostCantonalTotalKey = "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount";

  /**
   * Each of these component fields stays null until its create method first runs, and is reused
   * from then on.
   */
  private JPanel                   mainPanel;
  
  private FormGrid               detailPanelTable;
  private FieldLabel            cantonalTotalField;
  private LocalizedLabel           totalLabel;
  
  private DetailTable              careCostTable;
  
  private JPanel                   totalPanel;
  private AmountField              cantonalTotalLabel;


  @Override
  public void initLayout() {
    setLayout(new GridBagLayout());
    // Weights of 1.0 in both directions with BOTH fill let the content panel take all the extra
    // space of this panel.
    add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), Integer.valueOf(GridBagConstraints.FIRST_LINE_START), 1.0, 1.0, Integer.valueOf(GridBagConstraints.BOTH)));
  }


  @Override
  protected JPanel createContentPanel() {
    if (mainPanel == null) {
      int y = 0;
      mainPanel = createPanel();
      // Only this row has vertical weight, so the table grows with the window while the totals row
      // below keeps its preferred height.
      mainPanel.add(createCareCostTable(), gridConstraints(0, y, null, null, 1.0, 1.0, Integer.valueOf(GridBagConstraints.BOTH)));
      y++;
      // createCareCostTable above has already built the totals grid as its footer, so this call
      // returns that cached instance rather than a new grid.
      mainPanel.add(createDetailPanelTable(), gridConstraints(0, y, null, Integer.valueOf(GridBagConstraints.WEST), Integer.valueOf(1), null, Integer.valueOf(GridBagConstraints.HORIZONTAL)));
    }
    return mainPanel;
  }


  private DetailTable createCareCostTable() {
    if (careCostTable == null) {
      careCostTable = createDetailTable(careCostDetailKey);
      careCostTable.setTitleKey(careCostDetailKey);
      careCostTable.addColumn(createDateColumn(careCostDetailDateKey, Integer.valueOf(12)));
      careCostTable.addColumn(createTextColumn(careCostDetailNameKey, Integer.valueOf(30)));
      careCostTable.addColumn(createIntegerColumn(careCostDetailAmountKey, 10));
      // The footer is the cached grid from createDetailPanelTable, the same object that
      // createContentPanel places in row 1.
      careCostTable.setFooter(createDetailPanelTable());
    }
    return careCostTable;
  }


  private FormGrid createDetailPanelTable() {
    if (detailPanelTable == null) {
      detailPanelTable = createFormGrid();
      detailPanelTable.add(createTotalPanel(), new FormGridLayout.Constraints(0, 0, 2));
      // The integer field showing the cantonal total goes in the grid's second cell, after the
      // total panel.
      detailPanelTable.add(createCantonalTotalLabel(), new FormGridLayout.Constraints(0, 2));
    }
    return detailPanelTable;
  }


  private JPanel createTotalPanel() {
    if (totalPanel == null) {
      totalPanel = createPanel();
      int x = 0;
      // both components share the same cell, one anchored left and one anchored right
      totalPanel.add(createCantonalTotalField(), gridConstraints(x, 0, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST), Integer.valueOf(1), null, null));
      totalPanel.add(createTotalLabel(), gridConstraints(x, 0, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.EAST)));
    }
    return totalPanel;
  }


  private FieldLabel createCantonalTotalField() {
    if (cantonalTotalField == null) {
      cantonalTotalField = createLabel(careCostCantonalTotalKey);
    }
    return cantonalTotalField;
  }


  private LocalizedLabel createTotalLabel() {
    if (totalLabel == null) {
      totalLabel = createStaticText(careCostTotalKey);
    }
    return totalLabel;
  }


  private AmountField createCantonalTotalLabel() {
    if (cantonalTotalLabel == null) {
      // Built from the same cantonal total key as the caption from createCantonalTotalField, so
      // caption and value share one key.
      cantonalTotalLabel = createIntegerField(careCostCantonalTotalKey);
    }
    return cantonalTotalLabel;
  }

}
