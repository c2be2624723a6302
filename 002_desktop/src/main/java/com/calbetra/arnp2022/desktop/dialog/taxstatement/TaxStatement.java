/*
 * Shows the import summary of a tax statement. A SummaryPanel created with the "importSummary" key
 * sits at the top-left of a main panel, and the main panel fills this form panel. The main panel
 * and the summary panel are each created lazily, once.
 */
package com.calbetra.arnp2022.desktop.dialog.taxstatement;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.SummaryPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class TaxStatement extends FormsMainPanel
{

    private static final long serialVersionUID = 1L;

    private JPanel mainPanel;

    private SummaryPanel summaryPanel;

    /**
     * The argument is not used; both constructors build the same layout.
     */
    public TaxStatement(final Object context)
    {

        super();
        buildLayout();
    }

    public TaxStatement()
    {
        super();
        buildLayout();
    }

    public void buildLayout()
    {
        setLayout(new GridBagLayout());

        final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.CENTER;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(getMainPanel(), gridBagConstraints1);

    }

    private JPanel getMainPanel()
    {
        if (mainPanel == null)
        {
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());

            // No weights or fill are set here, so the summary keeps its preferred size in the
            // top-left corner rather than stretching.
            final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints4.insets = new Insets(2, 4, 0, 4);
            mainPanel.add(getSummaryPanel(), gridBagConstraints4);
        }

        return mainPanel;
    }

    private SummaryPanel getSummaryPanel()
    {
        if (summaryPanel == null)
        {
            summaryPanel = new SummaryPanel("importSummary");

        }

        return summaryPanel;
    }


}
