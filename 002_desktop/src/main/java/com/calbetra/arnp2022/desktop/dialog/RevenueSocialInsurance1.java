/*
 * Builds the social insurance pension page: one tab per person, P1 and P2, each holding a
 * PensionPanel bound to that person's model ids. The tab pane comes from a base-class factory,
 * with inactive tabs disabled and the default selection mode. Each PensionPanel lays out three
 * rows: the main pension with its amount input, a row with the final-amount caption and a note,
 * and the other-pension row. That row carries the entries button, the 100% amount, the percentage
 * and the final amount. Every component is created once by its own lazy getter, and buildLayout
 * places them in row order.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.ModelTabbedPane;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.DetailsButton;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.PercentField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class RevenueSocialInsurance1 extends AbstractFormsMainPanelARnP {
    private static final long serialVersionUID = 1L;

    /**
     * These are the per-person model ids. The PensionPanel constructor chooses between the P1
     * group and the P2 group.
     */
    private static final String ahvAmountPartner1Id = "insuranceAHVIV100AmountPartnerAmount1";
    private static final String pension1Partner1Amount100Id = "pension1Partner1Amount100";
    private static final String pension1Partner1PercentageId = "pension1Partner1Percentage";
    private static final String pension1Partner1AmountFinalId = "pension1Partner1AmountFinal";

    private static final String ahvAmountPartner2Id = "insuranceAHVIV100AmountPartnerAmount2";
    private static final String pension1Partner2Amount100Id = "pension1Partner2Amount100";
    private static final String pension1Partner2PercentageId = "pension1Partner2Percentage";
    private static final String pension1Partner2AmountFinalId = "pension1Partner2AmountFinal";

    /**
     * The has-entries ids serve twice: as the entries button's model and as the value
     * getAmountFinalField tests to tell the two persons apart.
     */
    private static final String pension1DetailP1HasEntriesId = "pension1DetailP1HasEntries";
    private static final String pension1DetailP2HasEntriesId = "pension1DetailP2HasEntries";

    private static final String pensionNumberId = "revenueSocialInsurancePensionNumber";
    private static final String otherPensionNumberId = "revenueSocialInsuranceOtherPensionNumber";
    private static final String otherPensionNoteId = "revenueSocialInsuranceOtherPensionNote";
    
    private static final String otherPensionsP1Id = "revenueOtherPensionsP1";
    private static final String otherPensionsP2Id = "revenueOtherPensionsP2";
    private static final String pensionId = "revenueSocialInsurancePension";
    private static final String otherPensionId = "revenueSocialInsuranceOtherPension";

    private static final String personTabId = "personTab";
    private static final String p1Id = "P1";
    private static final String p2Id = "P2";

    /**
     * All four insets are 5px apart from the dropped sides. In row 0, cells after the heading lose
     * the left gap. In row 2, cells also lose the top gap, so that row sits close to row 1.
     */
    private static final Insets allSidesInsets = new Insets(5, 5, 5, 5);
    private static final Insets noTopInsets = new Insets(0, 5, 5, 5);
    private static final Insets noLeftInsets = new Insets(5, 0, 5, 5);
    private static final Insets noTopLeftInsets = new Insets(0, 0, 5, 5);

    /**
     * Both fields are cached, so createContentPanel adds the tab pane only once.
     */
    private JPanel mainPanel;
    private ModelTabbedPane tabbedPane;

    @Override
    protected JPanel createContentPanel() {
        if (mainPanel == null) {
            mainPanel = createPanel();

            mainPanel.add(getTabbedPane(),
                    gridConstraints(0, 0, null, null, null, null, GridBagConstraints.HORIZONTAL, 4, null));
        }
        return mainPanel;
    }

    private ModelTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = createModelTabbedPane(personTabId);
            // Inactive tabs are set to be disabled. Each tab gets its own PensionPanel, keyed by
            // the same ids that the PensionPanel constructor compares.
            tabbedPane.setInactiveTabMode(ModelTabbedPane.InactiveTabMode.DISABLE);
            tabbedPane.addModelTab(p1Id, new PensionPanel(p1Id));
            tabbedPane.addModelTab(p2Id, new PensionPanel(p2Id));
            tabbedPane.setTabSelectionMode(ModelTabbedPane.TabSelectionMode.DEFAULT);
        }
        return tabbedPane;
    }

    /**
     * One person's pension grid. The ids are final and set by the constructor. The component
     * fields start null and are filled by their getters, which buildLayout calls once.
     */
    private class PensionPanel extends JPanel {
        private static final long serialVersionUID = 1L;

        private final String ahvAmountPartnerId;
        private final String otherPensionsId;
        private final String amount100Id;
        private final String percentageId;
        private final String amountFinalId;
        private final String hasEntriesId;

        private HeadingLabel pensionLabel;
        private LocalizedLabel pensionNumberLabel;
        private FieldLabel amountPartnerField;
        private AmountField amountPartnerInput;
        private FieldLabel amountFinalField;
        private LocalizedLabel otherNoteLabel;
        private HeadingLabel otherPensionLabel;
        private LocalizedLabel otherPensionNumberLabel;
        private FieldLabel otherAmountPartnerField;
        private DetailsButton entriesButton;
        private AmountField amount100Input;
        private PercentField percentageInput;
        private FieldLabel percentageField;
        private AmountField otherAmountField;

        public PensionPanel(String key) {
            // Only P1 is tested; any other key takes the P2 ids. The key must not be null.
            if (key.equals(p1Id)) {
                ahvAmountPartnerId = ahvAmountPartner1Id;
                otherPensionsId = otherPensionsP1Id;
                amount100Id = pension1Partner1Amount100Id;
                percentageId = pension1Partner1PercentageId;
                amountFinalId = pension1Partner1AmountFinalId;
                hasEntriesId = pension1DetailP1HasEntriesId;
            } else {
                ahvAmountPartnerId = ahvAmountPartner2Id;
                otherPensionsId = otherPensionsP2Id;
                amount100Id = pension1Partner2Amount100Id;
                percentageId = pension1Partner2PercentageId;
                amountFinalId = pension1Partner2AmountFinalId;
                hasEntriesId = pension1DetailP2HasEntriesId;
            }
            // Layout comes last, because every getter reads the ids assigned above.
            buildLayout();
        }

        private void buildLayout() {
            GridBagLayout layout = new GridBagLayout();
            // Of the nine column weights, only column 3 has 1.0. That column absorbs all spare
            // width, pushing columns 4 to 7 to the right edge and keeping columns 0 to 2 on the
            // left. Column 3 holds only the entries button in row 2, and column 8 has no
            // component.
            layout.columnWeights = new double[] {
                    0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
            setLayout(layout);

            // Row 0: the pension heading, its number text, the AHV caption, and the AHV input far
            // right in column 7, bound to the same id as the caption.
            int row = 0;
            add(getPensionLabel(), gridConstraints(0, row, allSidesInsets));
            add(getPensionNumberLabel(),
                    gridConstraints(1, row, noLeftInsets, GridBagConstraints.WEST));
            add(getAmountPartnerField(),
                    gridConstraints(2, row, noLeftInsets, GridBagConstraints.WEST));
            add(getAmountPartnerInput(), gridConstraints(7, row, noLeftInsets));
            row++;
            // Row 1 places the final-amount caption in column 4, above the 100% amount input of
            // row 2, and the note from column 5.
            add(getAmountFinalField(), cellConstraints(4, row));
            add(getOtherNoteLabel(), gridConstraints(5, row, null, null, null, null, null, 3, null));
            row++;
            // Row 2 is the other-pension line. Columns 4 to 6 hold the 100% amount, the percentage
            // and the percentage caption, and the final amount input closes the row in column 7.
            add(getOtherPensionLabel(), gridConstraints(0, row, noTopInsets));
            add(getOtherPensionNumberLabel(),
                    gridConstraints(1, row, noTopLeftInsets, GridBagConstraints.WEST));
            add(getOtherAmountPartnerField(),
                    gridConstraints(2, row, noTopLeftInsets, GridBagConstraints.WEST));
            // The entries button sits in the stretching column 3, with an 8px right gap before the
            // 100% amount.
            add(getEntriesButton(), gridConstraints(3, row, new Insets(0, 0, 5, 8)));
            add(getAmount100Input(), gridConstraints(4, row, noTopLeftInsets));
            add(getPercentageInput(), gridConstraints(5, row, new Insets(0, 0, 5, 0)));
            add(getPercentageField(), gridConstraints(6, row, noTopLeftInsets));
            add(getOtherAmountField(), gridConstraints(7, row, noTopLeftInsets));
        }

        private HeadingLabel getPensionLabel() {
            if (pensionLabel == null) {
                pensionLabel = createHeading(pensionId);
            }
            return pensionLabel;
        }

        private LocalizedLabel getPensionNumberLabel() {
            if (pensionNumberLabel == null) {
                pensionNumberLabel = createStaticText(pensionNumberId);
            }
            return pensionNumberLabel;
        }

        private FieldLabel getAmountPartnerField() {
            if (amountPartnerField == null) {
                // This caption and getAmountPartnerInput are both bound to ahvAmountPartnerId, so
                // both show one value.
                amountPartnerField = createLabel(ahvAmountPartnerId);
            }
            return amountPartnerField;
        }

        private AmountField getAmountPartnerInput() {
            if (amountPartnerInput == null) {
                amountPartnerInput = createIntegerField(ahvAmountPartnerId);
            }
            return amountPartnerInput;
        }

        /**
         * This id follows the tab's person, so each person tab shows its own model value here.
         */
        private FieldLabel getAmountFinalField() {
            if (amountFinalField == null) {
                // Example: the P1 panel's hasEntriesId is pension1DetailP1HasEntries, so it gets
                // pension1DetailP1AmountFinal. The P2 panel gets pension1DetailP2AmountFinal.
                amountFinalField = createLabel(hasEntriesId.equals(pension1DetailP1HasEntriesId)
                        ? "pension1DetailP1AmountFinal" : "pension1DetailP2AmountFinal");
            }
            return amountFinalField;
        }

        private LocalizedLabel getOtherNoteLabel() {
            if (otherNoteLabel == null) {
                otherNoteLabel = createStaticText(otherPensionNoteId);
            }
            return otherNoteLabel;
        }

        private HeadingLabel getOtherPensionLabel() {
            if (otherPensionLabel == null) {
                otherPensionLabel = createHeading(otherPensionId);
            }
            return otherPensionLabel;
        }

        private LocalizedLabel getOtherPensionNumberLabel() {
            if (otherPensionNumberLabel == null) {
                otherPensionNumberLabel = createStaticText(otherPensionNumberId);
            }
            return otherPensionNumberLabel;
        }

        /**
         * Bound to amountFinalId. getOtherAmountField below uses the same id, so the caption and
         * the input field show one value.
         */
        private FieldLabel getOtherAmountPartnerField() {
            if (otherAmountPartnerField == null) {
                otherAmountPartnerField = createLabel(amountFinalId);
            }
            return otherAmountPartnerField;
        }

        private DetailsButton getEntriesButton() {
            if (entriesButton == null) {
                // createDocumentIcon receives otherPensionsId, then the model id is set separately
                // to the has-entries flag, so the button carries two per-person ids.
                entriesButton = createDocumentIcon(otherPensionsId);
                entriesButton.setModelId(hasEntriesId);
            }
            return entriesButton;
        }

        private AmountField getAmount100Input() {
            if (amount100Input == null) {
                // An anonymous subclass whose isMandatory always returns false, so this field
                // reports itself as optional whatever the plain AmountField would return. Its
                // model id and 10-column width are set on the instance afterwards.
                amount100Input = new AmountField() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public boolean isMandatory() {
                        return false;
                    }

                };
                amount100Input.setModelId(amount100Id);
                amount100Input.setColumns(10);
            }
            return amount100Input;
        }

        private PercentField getPercentageInput() {
            if (percentageInput == null) {
                // The percentage is never marked as mandatory either. Its caption in
                // getPercentageField shares percentageId.
                percentageInput = new PercentField() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public boolean isMandatory() {
                        return false;
                    }

                };
                percentageInput.setModelId(percentageId);
                // Seven columns make this input narrower than the 10-column 100% amount beside it.
                percentageInput.setColumns(7);
            }
            return percentageInput;
        }

        private FieldLabel getPercentageField() {
            if (percentageField == null) {
                percentageField = createLabel(percentageId);
            }
            return percentageField;
        }

        private AmountField getOtherAmountField() {
            if (otherAmountField == null) {
                // Built through createIntegerField, the same factory the AHV input in row 0 uses,
                // rather than as a plain AmountField like the 100% amount.
                otherAmountField = createIntegerField(amountFinalId);
            }
            return otherAmountField;
        }

    }

}
