/*
 * Builds one person's further education panel: a detail table of descriptions, dates and amounts,
 * with a grid showing the cantonal total beneath it. The Person enum supplies the five model keys,
 * so the P1 and P2 instances share this class and differ only in their keys. initialize stores the
 * person before it builds the layout, because every create method reads the person's keys.
 */
package com.calbetra.arnp2022.desktop.dialog.deduction;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.arnp2022.desktop.dialog.additional.JobExpensesPersonPanel;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class FurtherEducationPanel extends AbstractFormsMainPanelARnP {

  private static final long serialVersionUID = -4521300748437936034L;

  /**
   * Each constant bundles the detail, description, date, amount and cantonal total keys of one
   * person.
   */
  public enum Person {
    P1("furtherDeductionJobOrientedFurtherEducationCostDetailP1", "furtherDeductionJobOrientedFurtherEducationCostDetailP1Description", "furtherDeductionJobOrientedFurtherEducationCostDetailP1Date", "furtherDeductionJobOrientedFurtherEducationCostDetailP1Amount", 
        "furtherDeductionJobOrientedFurtherEducationCostP1TotalAmountCantonal"),
    P2("furtherDeductionJobOrientedFurtherEducationCostDetailP2", "furtherDeductionJobOrientedFurtherEducationCostDetailP2Description", "furtherDeductionJobOrientedFurtherEducationCostDetailP2Date", "furtherDeductionJobOrientedFurtherEducationCostDetailP2Amount",
        "furtherDeductionJobOrientedFurtherEducationCostP2TotalAmountCantonal");
    
    final String detailKey;
    final String descriptionKey;
    final String dateKey;
    final String amountKey;
    final String totalAmountKey;
    
    private Person(String detailKey, String descriptionKey, String dateKey, String amountKey, String totalAmountKey) {
      this.detailKey = detailKey;
      this.descriptionKey = descriptionKey;
      this.dateKey = dateKey;
      this.amountKey = amountKey;
      this.totalAmountKey = totalAmountKey;
    }
  }
  
  /**
   * Stays null until initialize accepts a Person, and createDetailTable and createSummaryTable
   * dereference it.
   */
  private Person person = null;
  
  private JPanel contentPanel;
  private FormGrid summaryTable;
  private DetailTable detailTable;
  
  
  /**
   * Creates the panel.
   * 
   * @param parameter has to be a {@link Person} enum value.
   */
  public FurtherEducationPanel(Object parameter) {
    super(parameter);
  }
  
  
  @Override
  public void initialize(Object parameter) {
    // Any parameter that is not a Person, null included, fails this check and leads to an
    // IllegalArgumentException.
    if (parameter instanceof FurtherEducationPanel.Person) {
      // Must be assigned before createContentPanel runs, since the table and grid are built from
      // this person's keys.
      person = (Person)parameter;
      setLayout(new GridBagLayout());
      add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), Integer.valueOf(GridBagConstraints.FIRST_LINE_START), 1.0, 1.0, Integer.valueOf(GridBagConstraints.BOTH)));
      
    }
    else {
      throw new IllegalArgumentException(JobExpensesPersonPanel.class.getName() + "needs to be called with the enum 'Person' from this Class");
    }
  }
  
  
  @Override
  protected JPanel createContentPanel() {
    if (contentPanel == null) {
      contentPanel = createPanel();
      int y = 0;
      // The detail table gets both weights and BOTH fill, so it absorbs extra space while the
      // summary row keeps its size.
      contentPanel.add(createDetailTable(), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, null, 1.0, 1.0, Integer.valueOf(GridBagConstraints.BOTH)));
      y++;
      contentPanel.add(createSummaryTable(), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT));
    }
    return contentPanel;
  }
  
  
  private DetailTable createDetailTable() {
    if (detailTable == null) {
      detailTable = createDetailTable(person.detailKey);
      detailTable.addColumn(createTextColumn(person.descriptionKey, Integer.valueOf(45)));
      detailTable.addColumn(createDateColumn(person.dateKey, Integer.valueOf(10)));
      detailTable.addColumn(createIntegerColumn(person.amountKey, 10));
      // The footer is the cached summary grid, the same instance createContentPanel adds in row 1.
      detailTable.setFooter(createSummaryTable());
    }
    return detailTable;
  }
  
  
  private FormGrid createSummaryTable() {
    if(summaryTable == null) {
      // A labeled grid with the person's cantonal total key as its single entry and the numeric
      // argument 3.
      summaryTable = createLabeledGrid(new String[] {person.totalAmountKey}, Integer.valueOf(3));
    }
    return summaryTable;
  }
  
}
