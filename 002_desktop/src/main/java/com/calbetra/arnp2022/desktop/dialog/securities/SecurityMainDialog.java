/*
 * Builds a scrollable Swing panel for a list of securities, with a hint row on top, an expandable
 * detail table in the middle and a grid of total fields below, each bound to the form data by a
 * model id. The constructor calls initLayout, which pulls in every component through lazy getters
 * that create it once and return the same instance afterwards. When a DataModel form instance is
 * set, the String stored under ROW_CONTEXT_KEY is turned into a context for the table's row panel,
 * once on the event thread and again whenever that key changes. Each row panel does the same for
 * its own row record. After a form instance is loaded, structural list changes mark the panel
 * dirty.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.data.DataScope;
import com.calbetra.events.ListEvent;
import com.calbetra.events.ListListener;
import com.calbetra.fk.api.data.ItemChange;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.context.Tables;
import com.calbetra.fk.impl.event.DataChangeEvent;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.DetailsButton;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.ValueField;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.DecimalColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormRowPanel;
import com.calbetra.swing.table.HeaderLabel;
import com.calbetra.swing.table.WizardColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SecurityMainDialog extends FormsMainPanel {
	
	
	private static final long serialVersionUID = -20160212L;
	
	/**
	 * Passed to setVisibleRows, so the table is set up to show six rows.
	 */
	private static final int DEFAULT_COUNT = 6;
	
	/**
	 * Model id of the table's list; the totals use their own model ids below.
	 */
	private static final String LIST_ID = "listOfSecurities";
	/**
	 * Shared by the table and its magnifier column so both refer to the same wizard.
	 */
	private static final String WIZARD_ID = "securityDetailsWizard";
	/**
	 * Data key watched by the dialog-level listener and by every row listener; its stored value is
	 * cast to String before lookup.
	 */
	private static final String ROW_CONTEXT_KEY = "RowContext";
	
	/**
	 * Resource keys for the two labels placed either side of the details button.
	 */
	private static final String HINT1_KEY = "securityMainDialogHint1";
	private static final String HINT2_KEY = "securityMainDialogHint2";
	
	/**
	 * All component fields stay null until their getter first runs; the getters are the only place
	 * they are assigned.
	 */
	private JPanel contentPanel;
	private DetailTable securityTable;
	private JPanel totalsPanel;
	private AmountField totalAssetsA;
	private AmountField totalAssetsB;
	private AmountField totalAssetsFreeA;
	private AmountField totalAssetsFreeB;
	private ValueField withholdingTaxField;
	private JPanel hintPanel;

	
	/**
	 * @wbp.parser.constructor
	 */
	public SecurityMainDialog() {
		// Set before initLayout so the panel is scrollable before any content is added.
		setScrollable(true);
		initLayout();
	}
	
	private void initLayout(){
		setLayout(new GridBagLayout());
		{
			// The single cell has weight 1 in both directions and fills both ways, so the content
			// panel takes all space the outer panel gets.
			GridBagConstraints gbc_contentPanel = new GridBagConstraints();
			gbc_contentPanel.anchor = GridBagConstraints.NORTHWEST;
			gbc_contentPanel.weighty = 1.0;
			gbc_contentPanel.weightx = 1.0;
			gbc_contentPanel.insets = new Insets(5, 5, 5, 5);
			gbc_contentPanel.fill = GridBagConstraints.BOTH;
			gbc_contentPanel.gridx = 0;
			gbc_contentPanel.gridy = 0;
			add(getContentPanel(), gbc_contentPanel);
		}
	}
	
	/**
	 * Stacks three rows in column 0: hints at gridy 0, the table at 1 and the totals at 2.
	 */
	private JPanel getContentPanel(){
		if (null == contentPanel){
			contentPanel = new JPanel();
			GridBagLayout gbl_contentPanel = new GridBagLayout();
			contentPanel.setLayout(gbl_contentPanel);
			
			{
				GridBagConstraints hintPanelConstraint = new GridBagConstraints();
				hintPanelConstraint.anchor = GridBagConstraints.NORTHWEST;
				hintPanelConstraint.insets = new Insets(5, 5, 5, 5);
				hintPanelConstraint.gridx = 0;
				hintPanelConstraint.gridy = 0;
				contentPanel.add(getHintPanel(), hintPanelConstraint);
			}
			
			{
				GridBagConstraints securityTableGridBagContraint = new GridBagConstraints();
				securityTableGridBagContraint.anchor = GridBagConstraints.NORTHWEST;
				securityTableGridBagContraint.insets = new Insets(5, 5, 5, 5);
				// Only the table has a vertical weight, so extra height goes to it while the hint
				// and totals rows keep their preferred height.
				securityTableGridBagContraint.weighty = 1.0;
				securityTableGridBagContraint.weightx = 1.0;
				securityTableGridBagContraint.fill = GridBagConstraints.BOTH;
				securityTableGridBagContraint.gridx = 0;
				securityTableGridBagContraint.gridy = 1;
				contentPanel.add(getSecurityTable(), securityTableGridBagContraint);
		
			}
			
			{
				GridBagConstraints gbc_totalsPanel = new GridBagConstraints();
				// With weightx 1 but no fill, the totals keep their preferred width and sit at the
				// right edge of the row.
				gbc_totalsPanel.anchor = GridBagConstraints.EAST;
				gbc_totalsPanel.insets = new Insets(5, 0, 5, 0);
				gbc_totalsPanel.weightx = 1.0;
				gbc_totalsPanel.gridx = 0;
				gbc_totalsPanel.gridy = 2;
				contentPanel.add(getTotalsPanel(), gbc_totalsPanel);
			}
			
		}
		
		return contentPanel;
	}
	
	/**
	 * Lays out label, details button and label in one row at gridx 0, 1 and 2.
	 */
	private JPanel getHintPanel() {
		if (null == hintPanel) {
			hintPanel = new JPanel();
			hintPanel.setLayout(new GridBagLayout());
			{
				GridBagConstraints hint1GridBagConstraint = new GridBagConstraints();
				hint1GridBagConstraint.anchor = GridBagConstraints.NORTHWEST;
				hint1GridBagConstraint.insets = new Insets(0, 0, 0, 4);
				hint1GridBagConstraint.gridx = 0;
				hint1GridBagConstraint.gridy = 0;
				hintPanel.add(new LocalizedLabel(HINT1_KEY), hint1GridBagConstraint);			
			}
			
			{
				GridBagConstraints fillConstraint = new GridBagConstraints();
				fillConstraint.anchor = GridBagConstraints.NORTHWEST;
				fillConstraint.insets = new Insets(0, 0, 0, 0);
				fillConstraint.gridx = 1;
				fillConstraint.gridy = 0;
				DetailsButton detailsButton = new DetailsButton();
				// Keeps the button out of keyboard focus traversal.
				detailsButton.setFocusable(false);
				hintPanel.add(detailsButton, fillConstraint);
			}

			{
				GridBagConstraints hint2GridBagConstraint = new GridBagConstraints();
				hint2GridBagConstraint.anchor = GridBagConstraints.NORTHWEST;
				hint2GridBagConstraint.insets = new Insets(0, 0, 0, 0);
				hint2GridBagConstraint.gridx = 2;
				hint2GridBagConstraint.gridy = 0;
				hintPanel.add(new LocalizedLabel(HINT2_KEY), hint2GridBagConstraint);			
			}
			
		}
		return hintPanel;
	}
	
	/**
	 * Besides the base behaviour, a DataModel instance connects its ROW_CONTEXT_KEY value to the
	 * table's row panel. Instances of any other type get only the base behaviour.
	 */
	@Override
	public void setFormInstance(FormInstance currentFormInstance) {
		// The base behaviour runs first; the row-context wiring below only adds to it.
		super.setFormInstance(currentFormInstance);
		
		if (currentFormInstance instanceof DataModel) {
			final DataModel record = (DataModel) currentFormInstance;
			// Captured once so the deferred call and the listener both act on the same row panel.
			final FormRowPanel table = getSecurityTable().getRowComponent();
			// The first application is queued on the Swing event thread instead of running inside
			// this call.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					applyRowContext(record, table);
				}
			});
			// A listener is added on every call that passes a DataModel; it reacts only to batches
			// that include ROW_CONTEXT_KEY.
			record.getChangeSupport().addDataChangeListener(new com.calbetra.fk.impl.event.DataChangeListener() {
				public void dataChanged(DataChangeEvent changes) {
					// The raw double cast lets the change list be iterated as ItemChange elements;
					// a batch naming the key twice applies the context twice.
					for (ItemChange itemChange : (List<ItemChange>) (List) changes.getChanges()) {
						if (ROW_CONTEXT_KEY.equals(itemChange.getKey())) {
							applyRowContext(record, table);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Reads the key from GLOBAL scope under the record's instance key; null leaves the row panel
	 * as it is, otherwise the String is wrapped in Tables, looked up in the row panel's context
	 * model and the result applied. Any exception, including a failed String cast, is logged with
	 * its cause and not rethrown, so listener dispatch goes on.
	 */
	private void applyRowContext(DataModel record, FormRowPanel table) {
		try {
			Object value = record.getDataStore().getValue(record.getInstanceKey(), DataScope.GLOBAL, ROW_CONTEXT_KEY);
			if (value != null) {
				table.applyContext(table.getContextModel().lookup(new Tables((String) value)));
			}
		} catch (Exception e2) {
			getLogger().error("Error retrieving value of '{}'.", ROW_CONTEXT_KEY, e2);
		}
	}
	
	private DetailTable getSecurityTable() {		
		if (null == securityTable) {
			// An anonymous DetailTable whose row panels carry the size and row-context behaviour
			// below.
			securityTable = new DetailTable() {
				protected FormRowPanel createRowComponent() {
					FormRowPanel c = new FormRowPanel() {

						private static final long serialVersionUID = 4821641030447260195L;

						// Returning false means the row does not claim focus for its input
						// component.
						public boolean requestFocusOnInputComponent() {
							return false;
						}

						@Override
						public void setSize(Dimension d) {
							// The old size is read before super.setSize so the width comparison
							// sees the value from before the change.
							Dimension oldSize = getSize();
							super.setSize(d);
							adjustParentWidth(oldSize, d);
						}

						@Override
						public void setSize(int width, int height) {
							Dimension oldSize = getSize();
							super.setSize(width, height);
							adjustParentWidth(oldSize, new Dimension(width, height));
						}
						
						// nudges the dialog's parent panel by one pixel and back so it lays out again
						private void adjustParentWidth(Dimension oldSize, Dimension newSize) {
							if ((SecurityMainDialog.this.getParentPanel()) != null) {
								// Only a width change triggers the nudge; for example a row going
								// from 320 to 400 wide makes an 800-wide parent 801 and then 800
								// again, while height-only changes and a missing parent do
								// nothing.
								if (oldSize.getWidth() != newSize.getWidth()) {
									SecurityMainDialog.this.getParentPanel().setSize(SecurityMainDialog.this.getParentPanel().getSize().width + 1, SecurityMainDialog.this.getParentPanel().getSize().height);
									SecurityMainDialog.this.getParentPanel().setSize(SecurityMainDialog.this.getParentPanel().getSize().width - 1, SecurityMainDialog.this.getParentPanel().getSize().height);
								}
							}
						}
						
						@Override
						public void setRowFormInstance(FormInstance currentFormInstance) {
							// Each row record gets its own listener; unlike the dialog-level
							// wiring, nothing is applied until the key changes.
							super.setRowFormInstance(currentFormInstance);
							if (currentFormInstance instanceof DataModel) {
								final DataModel record = (DataModel) currentFormInstance;
								final FormRowPanel thisRow = this;
								record.getChangeSupport().addDataChangeListener(new com.calbetra.fk.impl.event.DataChangeListener() {
									public void dataChanged(DataChangeEvent changes) {
										for (ItemChange itemChange : (List<ItemChange>) (List) changes.getChanges()) {
											if (ROW_CONTEXT_KEY.equals(itemChange.getKey())) {
												// There is no null check here, so any value,
												// including null, goes straight to the cast and
												// lookup; any exception is caught and only a message
												// is logged, which keeps the listener registered.
												try {
													Object value = record.getDataStore().getValue(record.getInstanceKey(), DataScope.GLOBAL, ROW_CONTEXT_KEY);
													// The lookup yields an int, which is passed as the
													// row's new context.
													int newHeight = thisRow.getContextModel().lookup(new Tables((String) value));
													thisRow.applyContext(newHeight);
												} catch (Exception e2) {
													thisRow.getLogger().error("Error retrieving value of '{}'. It must provide a proper context string.", ROW_CONTEXT_KEY);
												}
											}
										}

									}
								});
							}
						}
						
					};
					// Each new row panel starts at the origin with bounds 320 by 240.
					c.setBounds(0, 0, 320, 240);
					return c;
				}
				
				
				// Delegating here means rows made through either factory method get the same
				// overrides.
				protected FormRowPanel createRow() {
					return createRowComponent();
				}
			
			};
			securityTable.setModelId(LIST_ID);
			securityTable.setBorder(null);
			securityTable.setVisibleRows(DEFAULT_COUNT);
			// Rows may expand; the payments table turns this off.
			securityTable.setRowsExpandable(true);
			
			securityTable.setWizardId(WIZARD_ID);
			
			// Declared as FormRowPanel, so this test only filters out null.
			FormRowPanel stateRowComponent = securityTable.getRowComponent();
			if (stateRowComponent instanceof FormRowPanel) {
				stateRowComponent.setRowStyle(2);
				stateRowComponent.setSelectionHighlighted(true);
			}
			
			{
				// Four columns get a HeaderLabel with centred text and the look-and-feel
				// table-header cell border; the others are built from a model id and a number
				// alone.
				HeaderLabel freeA = new HeaderLabel(2, 2);
				freeA.setHeaderAlignment(JLabel.CENTER);
				freeA.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				// Uses the same WIZARD_ID as the table; the last argument is passed as null.
				WizardColumn securityListColumn_Magnifier = new WizardColumn(freeA, "securityListColumn_Magnifier", WIZARD_ID, null);
				securityListColumn_Magnifier.setColumnStyle(2);
				securityTable.addColumn(securityListColumn_Magnifier);
			}
			com.calbetra.swing.table.TextColumn securityListColumn_Index = new com.calbetra.swing.table.TextColumn("securityListColumn_Index", 4);
			securityTable.addColumn(securityListColumn_Index);
			{
				HeaderLabel freeA = new HeaderLabel(2, 2);
				freeA.setHeaderAlignment(JLabel.CENTER);
				freeA.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				// The state column is made by SecurityCellFactory with its own id and a tooltip
				// label key.
				SecurityCellFactory securityListColumn_State = new SecurityCellFactory(freeA, "securityListColumn_State", "securityList_tooltipLabel");
				securityTable.addColumn(securityListColumn_State);
			}
			{
				HeaderLabel freeA = new HeaderLabel(2, 2);
				freeA.setHeaderAlignment(JLabel.CENTER);
				freeA.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				com.calbetra.swing.table.TextColumn securityListColumn_Rubric = new com.calbetra.swing.table.TextColumn(freeA, "securityListColumn_Rubric", 4);
				securityTable.addColumn(securityListColumn_Rubric);
			}
			{
				HeaderLabel freeA = new HeaderLabel(2, 2);
				freeA.setHeaderAlignment(JLabel.CENTER);
				freeA.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				com.calbetra.swing.table.TextColumn securityListColumn_Code = new com.calbetra.swing.table.TextColumn(freeA, "securityListColumn_Code", 4);
				securityTable.addColumn(securityListColumn_Code);
			}
			com.calbetra.swing.table.TextColumn securityListColumn_FaceValueQuantity = new com.calbetra.swing.table.TextColumn("securityListColumn_FaceValueQuantity", 11);
			securityTable.addColumn(securityListColumn_FaceValueQuantity);
			com.calbetra.swing.table.TextColumn securityListColumn_SecuritiesNumber = new com.calbetra.swing.table.TextColumn("securityListColumn_SecuritiesNumber", 20);
			securityTable.addColumn(securityListColumn_SecuritiesNumber);
			com.calbetra.swing.table.TextColumn securityListColumn_EnteredDescription = new com.calbetra.swing.table.TextColumn("securityListColumn_EnteredDescription", 20);
			securityTable.addColumn(securityListColumn_EnteredDescription);
			DateColumn securityListColumn_Issue = new DateColumn("securityListColumn_Issue", 8);
			securityTable.addColumn(securityListColumn_Issue);
			DateColumn securityListColumn_Redemption = new DateColumn("securityListColumn_Redemption", 8);
			securityTable.addColumn(securityListColumn_Redemption);
			DecimalColumn securityListColumn_TaxValueBase = new DecimalColumn("securityListColumn_TaxValueBase", 8);
			securityTable.addColumn(securityListColumn_TaxValueBase);
			AmountColumn securityListColumn_TaxValueEndOfYearDirect = new AmountColumn("securityListColumn_TaxValueEndOfYearDirect", 10);
			securityTable.addColumn(securityListColumn_TaxValueEndOfYearDirect);
			AmountColumn securityListColumn_GrossRevenueDirect = new AmountColumn("securityListColumn_GrossRevenueDirect", 10);
			securityTable.addColumn(securityListColumn_GrossRevenueDirect);
						
		}
		return securityTable;
	}
	
	/**
	 * Three grid rows: rows 0 and 1 hold label and field pairs in columns 0 to 3, row 2 holds the
	 * withholding tax label and field in columns 0 and 1.
	 */
	private JPanel getTotalsPanel(){
		if (null == totalsPanel){
			totalsPanel = new JPanel();
			GridBagLayout gbl_totalsPanel = new GridBagLayout();
			totalsPanel.setLayout(gbl_totalsPanel);
			{
				GridBagConstraints gbc_totalAssetsALabel = new GridBagConstraints();
				gbc_totalAssetsALabel.insets = new Insets(0, 5, 2, 5);
				gbc_totalAssetsALabel.anchor = GridBagConstraints.EAST;
				gbc_totalAssetsALabel.gridx = 0;
				gbc_totalAssetsALabel.gridy = 0;
				// The FieldLabel that acts as the label uses the same id as the field next to
				// it.
				totalsPanel.add(new FieldLabel("security_TotalAssetsA"), gbc_totalAssetsALabel);
			}
			{
				GridBagConstraints gbc_totalAssetsA = new GridBagConstraints();
				gbc_totalAssetsA.anchor = GridBagConstraints.EAST;
				gbc_totalAssetsA.insets = new Insets(0, 0, 2, 0);
				gbc_totalAssetsA.gridx = 1;
				gbc_totalAssetsA.gridy = 0;
				totalsPanel.add(getTotalAssetsA(), gbc_totalAssetsA);
			}
			{
				GridBagConstraints gbc_totalAssetsBLabel = new GridBagConstraints();
				gbc_totalAssetsBLabel.anchor = GridBagConstraints.EAST;
				gbc_totalAssetsBLabel.insets = new Insets(0, 5, 0, 5);
				gbc_totalAssetsBLabel.gridx = 2;
				gbc_totalAssetsBLabel.gridy = 0;
				totalsPanel.add(new FieldLabel("security_TotalAssetsB"), gbc_totalAssetsBLabel);
			}
			{
				GridBagConstraints gbc_totalAssetsB = new GridBagConstraints();
				// The 25-pixel right inset leaves a gap between the column 3 fields and the
				// panel's right edge.
				gbc_totalAssetsB.insets = new Insets(0, 0, 0, 25);
				gbc_totalAssetsB.anchor = GridBagConstraints.EAST;
				gbc_totalAssetsB.gridx = 3;
				gbc_totalAssetsB.gridy = 0;
				totalsPanel.add(getTotalAssetsB(), gbc_totalAssetsB);
			}
			{
				GridBagConstraints gbc_totalAssetsFreeALabel = new GridBagConstraints();
				gbc_totalAssetsFreeALabel.insets = new Insets(0, 5, 2, 5);
				gbc_totalAssetsFreeALabel.anchor = GridBagConstraints.EAST;
				gbc_totalAssetsFreeALabel.gridx = 0;
				gbc_totalAssetsFreeALabel.gridy = 1;
				totalsPanel.add(new FieldLabel("security_TotalAssetsFreeA"), gbc_totalAssetsFreeALabel);
			}
			{
				GridBagConstraints gbc_totalAssetsFreeA = new GridBagConstraints();
				gbc_totalAssetsFreeA.insets = new Insets(0, 0, 2, 0);
				gbc_totalAssetsFreeA.gridx = 1;
				gbc_totalAssetsFreeA.gridy = 1;
				gbc_totalAssetsFreeA.anchor = GridBagConstraints.EAST;
				gbc_totalAssetsFreeA.insets = new Insets(0, 0, 2, 0);
				totalsPanel.add(getTotalAssetsFreeA(), gbc_totalAssetsFreeA);
			}
			{
				GridBagConstraints gbc_totalAssetsFreeBLabel = new GridBagConstraints();
				gbc_totalAssetsFreeBLabel.anchor = GridBagConstraints.EAST;
				gbc_totalAssetsFreeBLabel.insets = new Insets(0, 5, 0, 5);
				gbc_totalAssetsFreeBLabel.gridx = 2;
				gbc_totalAssetsFreeBLabel.gridy = 1;
				totalsPanel.add(new FieldLabel("security_TotalAssetsFreeB"), gbc_totalAssetsFreeBLabel);
			}
			{
				GridBagConstraints gbc_totalAssetsBFree = new GridBagConstraints();
				gbc_totalAssetsBFree.gridx = 3;
				gbc_totalAssetsBFree.gridy = 1;
				gbc_totalAssetsBFree.anchor = GridBagConstraints.EAST;
				gbc_totalAssetsBFree.insets = new Insets(0, 0, 0, 25);
				totalsPanel.add(getTotalAssetsFreeB(), gbc_totalAssetsBFree);
			}
			{
				GridBagConstraints gbc_withholdingTaxLabel = new GridBagConstraints();
				gbc_withholdingTaxLabel.insets = new Insets(0, 5, 2, 5);
				gbc_withholdingTaxLabel.anchor = GridBagConstraints.EAST;
				gbc_withholdingTaxLabel.gridx = 0;
				gbc_withholdingTaxLabel.gridy = 2;
				// Unlike the FieldLabels, this label is built from a resource key that differs
				// from its field's model id.
				totalsPanel.add(new LocalizedLabel("listOfSecuritiesWithholdingTax.label"), gbc_withholdingTaxLabel);
			}
			{
				GridBagConstraints gbc_withholdingTax = new GridBagConstraints();
				gbc_withholdingTax.insets = new Insets(0, 0, 2, 0);
				gbc_withholdingTax.gridx = 1;
				gbc_withholdingTax.gridy = 2;
				gbc_withholdingTax.anchor = GridBagConstraints.EAST;
				gbc_withholdingTax.insets = new Insets(0, 0, 2, 0);
				totalsPanel.add(getWithholdingTaxField(), gbc_withholdingTax);
			}
		}
		return totalsPanel;
	}
	
	/**
	 * Each total getter creates its field once, binds it to the same id its FieldLabel uses and
	 * sets 10 columns.
	 */
	private AmountField getTotalAssetsA() {
		if (null == totalAssetsA) {
			totalAssetsA = new AmountField();
			totalAssetsA.setModelId("security_TotalAssetsA");
			totalAssetsA.setColumns(10);
		}
		return totalAssetsA;
	}
	
	private AmountField getTotalAssetsB() {
		if (null == totalAssetsB) {
			totalAssetsB = new AmountField();
			totalAssetsB.setModelId("security_TotalAssetsB");
			totalAssetsB.setColumns(10);
		}
		return totalAssetsB;
	}
	
	private AmountField getTotalAssetsFreeA() {
		if (null == totalAssetsFreeA) {
			totalAssetsFreeA = new AmountField();
			totalAssetsFreeA.setModelId("security_TotalAssetsFreeA");
			totalAssetsFreeA.setColumns(10);
		}
		return totalAssetsFreeA;
	}
	
	private AmountField getTotalAssetsFreeB() {
		if (null == totalAssetsFreeB) {
			totalAssetsFreeB = new AmountField();
			totalAssetsFreeB.setModelId("security_TotalAssetsFreeB");
			totalAssetsFreeB.setColumns(10);
		}
		return totalAssetsFreeB;
	}

	private ValueField getWithholdingTaxField() {
		if (null == withholdingTaxField) {
			withholdingTaxField = new ValueField();
			// Bound to the model id whose resource key, with ".label" added, names the label
			// beside it.
			withholdingTaxField.setModelId("listOfSecuritiesWithholdingTax");
			withholdingTaxField.setColumns(10);
		}
		return withholdingTaxField;
	}

	
	@Override
	public void formInstanceLoaded(FormInstance currentFormInstance) {
		super.formInstanceLoaded(currentFormInstance);
		
		// The listener is attached only if a list model exists when loading finishes; a null model
		// means no dirty tracking.
		if (getSecurityTable().getListModel() != null) {
			getSecurityTable().getListModel().addListListener(new ListListener() {				
				
				@Override
				public void rowAdded(ListEvent event) {
					// Additions, removals, changes and moves all mark the panel dirty.
					setDirty(true);
					
				}

				@Override
				public void rowRemoved(ListEvent event) {
					setDirty(true);
					
				}

				@Override
				public void rowChanged(ListEvent event) {
					setDirty(true);	
				}

				@Override
				public void rowMoved(ListEvent event) {
					setDirty(true);
					
				}
				
				// Selection alone does not change the data, so the dirty flag is left as it is.
				@Override
				public void rowSelected(ListEvent event) {
					
				}
			});
		}
	}
	
}
