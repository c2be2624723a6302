/*
 * Builds a Swing form panel for entering property maintenance costs. It has a property caption and
 * text field on top, a six-column detail table below, and a total row with a caption and an amount
 * field. Each child component is created lazily by its getter on first call and cached in a field,
 * so every later call returns the same instance. The constructor calls initialize, which pulls the
 * whole tree through getContentPanel. That getter calls the property, table and total getters in
 * row order. Inputs and columns are given model id strings from the constants, and the panel
 * itself stores no entered values.
 */
package com.calbetra.arnp2022.desktop.dialog.prerecording;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.TextField;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class PropertyMaintenanceCosts extends FormsMainPanel {

  private static final long serialVersionUID = 1L;
  /**
   * Passed both to the property label's constructor and to the property field's setModelId, so the
   * caption and the field are tied to one key string.
   */
  private static final String propertyLabelKey = "propertyLabel";

  /**
   * Model id of the detail table itself; the six ids below are set on its columns in the order
   * they are declared, date first and final amount last.
   */
  private static final String effectiveDetailModelId = "prerecording_propertyMaintenanceCostsEffectivDetail";
  private static final String effectiveDetailDateModelId = "prerecording_propertyMaintenanceCostsEffectivDetailDate";
  private static final String effectiveDetailNameModelId = "prerecording_propertyMaintenanceCostsEffectivDetailName";
  private static final String effectiveDetailDescriptionModelId = "prerecording_propertyMaintenanceCostsEffectivDetailDescription";
  private static final String effectiveDetailAmountModelId = "prerecording_propertyMaintenanceCostsEffectivDetailAmount";
  private static final String effectiveDetailInvestmentAmountModelId = "prerecording_propertyMaintenanceCostsEffectivDetailInvestmentAmount";
  private static final String effectiveDetailFinalAmountModelId = "prerecording_propertyMaintenanceCostsEffectivDetailFinalAmount";
  /**
   * Shared by the total caption and the total amount field, so both resolve against the
   * same model entry.
   */
  private static final String effectiveTotalAmountModelId = "prerecording_propertyMaintenanceCostsEffectiveTotalAmount";

  private JPanel contentPanel;
  private FieldLabel propertyLabel;
  private TextField propertyField;
  private DetailTable effectiveDetailTable;
  private FormGrid totalPanel;
  private AmountField totalAmountField;

  public PropertyMaintenanceCosts() {
    super();
    initialize();
  }

  private void initialize() {
    // The content panel is the only child, placed in cell 0,0 with both weights at 1 and fill
    // BOTH, so it takes all the space this panel gets when resized.
    setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.fill = GridBagConstraints.BOTH;
    add(getContentPanel(),constraints);
  }

  private JPanel getContentPanel() {
    if(contentPanel == null) {
      contentPanel = new JPanel();
      contentPanel.setLayout(new GridBagLayout());

      GridBagConstraints constraints =  new GridBagConstraints();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 0;
      constraints.gridy = 0;
      contentPanel.add(getPropertyLabel(),constraints);
      
      // Only column 1 has weightx 1, so the property field absorbs extra width while the label in
      // column 0 keeps its preferred width; the 4 pixel left inset keeps the two apart.
      GridBagConstraints constraints1 =  new GridBagConstraints();
      constraints1.anchor = GridBagConstraints.NORTHWEST;
      constraints1.gridx = 1;
      constraints1.gridy = 0;
      constraints1.insets = new Insets(0, 4, 0, 0);
      constraints1.weightx = 1.0;
      constraints1.fill = GridBagConstraints.HORIZONTAL;
      contentPanel.add(getPropertyField(),constraints1);
      
      // The table spans both columns and is the only child here with weighty 1, so extra height
      // goes to the table rather than to the property row or the total row.
      GridBagConstraints constraints2 =  new GridBagConstraints();
      constraints2.anchor = GridBagConstraints.NORTHWEST;
      constraints2.gridx = 0;
      constraints2.gridy = 1;
      constraints2.gridwidth = 2;
      constraints2.insets = new Insets(4, 0, 0, 0);
      constraints2.weightx = 1.0;
      constraints2.weighty = 1.0;
      constraints2.fill = GridBagConstraints.BOTH;
      contentPanel.add(getEffectiveDetailTable(),constraints2);
      
      // No fill or weight, so the total panel keeps its preferred size at the lower left.
      // getTotalPanel returns the FormGrid already passed to setFooter, because the table getter
      // above runs first and creates it.
      GridBagConstraints constraints3 =  new GridBagConstraints();
      constraints3.anchor = GridBagConstraints.NORTHWEST;
      constraints3.gridx = 0;
      constraints3.gridy = 2;
      constraints3.gridwidth = 2;
      contentPanel.add(getTotalPanel(),constraints3);
    }
    return contentPanel;
  }

  public FieldLabel getPropertyLabel() {
    if(propertyLabel == null) {
      propertyLabel = new FieldLabel(propertyLabelKey);
    }
    return propertyLabel;
  }

  public TextField getPropertyField() {
    if(propertyField == null) {
      propertyField = new TextField();
      propertyField.setModelId(propertyLabelKey);
    }
    return propertyField;
  }

  private DetailTable getEffectiveDetailTable() {
    if(effectiveDetailTable == null) {
      // Columns are added in display order; the number after each model id is passed to the column
      // constructor: 12 for the date, 20 for each text column and 10 for each amount.
      effectiveDetailTable = new DetailTable();
      effectiveDetailTable.setModelId(effectiveDetailModelId);
      effectiveDetailTable.addColumn(new DateColumn(effectiveDetailDateModelId,12));
      effectiveDetailTable.addColumn(new TextColumn(effectiveDetailNameModelId,20));
      effectiveDetailTable.addColumn(new TextColumn(effectiveDetailDescriptionModelId,20));
      effectiveDetailTable.addColumn(new AmountColumn(effectiveDetailAmountModelId,10));
      effectiveDetailTable.addColumn(new AmountColumn(effectiveDetailInvestmentAmountModelId,10));
      effectiveDetailTable.addColumn(new AmountColumn(effectiveDetailFinalAmountModelId,10));
      // Calling getTotalPanel here creates the total FormGrid during the table's first
      // construction, before the content panel adds the same instance as its own row.
      effectiveDetailTable.setFooter(getTotalPanel());
    }
    return effectiveDetailTable;
  }

  public FormGrid getTotalPanel() {
    if(totalPanel == null) {
      totalPanel = new FormGrid();
      totalPanel.add(new FieldLabel(effectiveTotalAmountModelId),new FormGridLayout.Constraints(0,0,2));
      totalPanel.add(getTotalAmountField(),new FormGridLayout.Constraints(0,5));
    }
    return totalPanel;
  }

  public AmountField getTotalAmountField() {
    if(totalAmountField == null) {
      // Ten columns, the same number given to each AmountColumn in the detail table.
      totalAmountField = new AmountField();
      totalAmountField.setColumns(10);
      totalAmountField.setModelId(effectiveTotalAmountModelId);
    }
    return totalAmountField;
  }

}
