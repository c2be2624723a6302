/*
 * Builds the children panel: a detail table with one row per child, and a static explanatory text
 * beneath it. initLayout adds the content panel, and that panel lazily creates the table once and
 * keeps it in childTable. Because the columns are fixed on that first call, a later change in
 * Features.isEnabled() neither adds nor removes the deduction factor column on an existing panel.
 */
package com.calbetra.arnp2022.desktop.dialog.children;

import com.calbetra.features.Features;
import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.AmountColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class ChildTable extends AbstractFormsMainPanelARnP {
  
  private static final long      serialVersionUID                                = -956185738789267066L;
  private static final String    childDataDetailKey                              = "childDataDetail";
  private static final String    childDataFirstNameKey                           = "childDataDetailFirstName";
  private static final String    childDataOfficialNameKey                        = "childDataDetailOfficialName";
  private static final String    childDataDateOfBirthKey                         = "childDataDetailDateOfBirth";
  private static final String    childDataAtHomeKey                              = "childDataDetailAtHome";
  private static final String    childDataSchoolOrCompanyKey                     = "childDataDetailSchoolOrCompany";
  private static final String    childDataCorrectToKey                           = "childDataDetailCorrectTo";
  private static final String    childDataHalfChildDeductionKey                  = "childDataDetailHalfChildDeduction";
  /**
   * This cantonal total key is the same one CareCost uses, so the nested care cost column and the
   * care cost panel refer to the same value.
   */
  private static final String    childDataCantonalTotalKey                       = "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount";
  private static final String    childDataNonparentalSuperVisionDetailKey        = "childDataNonparentalSuperVisionDetail";
  private static final String    childDataChildDeductionFactorKey                = "childDataDetailChildDeductionFactor";
  private static final String    childDataTaxSeparatelyHeaderKey                 = "childDataWhenParentPayTaxSeparatlyHeader";
  private static final String    childDataTaxSeparatelyHeaderExplainKey          = "childDataWhenParentPayTaxSeparatlyHeaderExplain";
  
  /**
   * These two keys are passed as the third argument of createTableColumn, one for each nested
   * column.
   */
  private static final String    childrenDataCareCostKey                         = "childrenDataCareCost";
  private static final String    childrenDataTaxSeparatelyKey                    = "childrenDataWhenParentPayTaxSeparatly";
  
  
  private JPanel                 mainPanel;
  
  private DetailTable            childTable;
  
  
  @Override
  public void initLayout() {
    setLayout(new GridBagLayout());
    add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), Integer.valueOf(GridBagConstraints.FIRST_LINE_START), 1.0, 1.0, Integer.valueOf(GridBagConstraints.BOTH)));
  }
  
  
  @Override
  protected JPanel createContentPanel() {
    if (mainPanel == null) {
      int y = 0;
      mainPanel = createPanel();
      // Both weights are 1 and the fill is BOTH, so the table takes all spare space and the
      // explanatory text in the next row keeps its natural size, anchored west.
      mainPanel.add(createChildTable(), gridConstraints(0, y, null, Integer.valueOf(GridBagConstraints.CENTER), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(GridBagConstraints.BOTH)));
      y++;
      mainPanel.add(createStaticText(childDataTaxSeparatelyHeaderExplainKey),
          gridConstraints(0, y, null, Integer.valueOf(GridBagConstraints.WEST)));
    }
    return mainPanel;
  }
  
  
  private DetailTable createChildTable() {
    if (childTable == null) {
      // The detail key serves both as the table's key and as its title key.
      childTable = createDetailTable(childDataDetailKey);
      childTable.setTitleKey(childDataDetailKey);
      // Columns are appended in the order of these calls; the name columns get width 11 and the
      // school or company column 14.
      childTable.addColumn(createTextColumn(childDataFirstNameKey, Integer.valueOf(11)));
      childTable.addColumn(createTextColumn(childDataOfficialNameKey, Integer.valueOf(11)));
      childTable.addColumn(createDateColumn(childDataDateOfBirthKey));
      // Both code columns, at home and half child deduction, are built with the same two numeric
      // arguments.
      childTable.addColumn(createCodeColumn(childDataAtHomeKey, Integer.valueOf(75), Integer.valueOf(0)));
      childTable.addColumn(createTextColumn(childDataSchoolOrCompanyKey, Integer.valueOf(14)));
      childTable.addColumn(createDateColumn(childDataCorrectToKey, Integer.valueOf(8)));
      childTable.addColumn(createCodeColumn(childDataHalfChildDeductionKey, Integer.valueOf(75), Integer.valueOf(0)));
      // Nested column for parents taxed separately: its value key is the half child deduction key,
      // and null is given where the care cost column passes an inner column.
      childTable.addColumn(createTableColumn(childDataTaxSeparatelyHeaderKey, childDataHalfChildDeductionKey, childrenDataTaxSeparatelyKey, null));
      // Nested care cost column whose inner column shows the cantonal care cost total as an
      // integer.
      childTable.addColumn(createTableColumn(childDataNonparentalSuperVisionDetailKey, childDataCantonalTotalKey, childrenDataCareCostKey,
          createIntegerColumn(childDataCantonalTotalKey)));
      // Evaluated only while the table is first built, so the column's presence depends on the
      // feature state at that moment.
      if(Features.isEnabled()) {
        childTable.addColumn(new AmountColumn(childDataChildDeductionFactorKey, 10));
      }
    }
    return childTable;
  }
  
}
