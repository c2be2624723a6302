/*
 * Builds a panel with one multi-line text area for free commentary, bound to the "commentary"
 * model id and wrapped in a scroll pane that fills the panel. The getters create the area and
 * scroll pane lazily, and getScrollPane sets the scroll-bar policies as soon as the pane exists.
 * The text area's document carries print height, width and font size properties.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.swing.FormScrollPane;
import com.calbetra.swing.FormTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.text.Document;

public class Notes extends AbstractFormsMainPanelARnP
{
    private static final long   serialVersionUID             = 1L;
    private static final String commentaryKey                = "commentary";
    private FormTextArea         commentaryArea;
    private JPanel              mainPanel;
    private FormScrollPane         scrollPane;
    /**
     * Passed to setScrollPolicies as the scroll pane's vertical and horizontal scroll-bar
     * policies.
     */
    private static final int    verticalScrollPolicy         = 22;
    private static final int    horizontalScrollPolicy       = 31;
    private static final int    printWidthHint               = 2553;
    private static final int    printHeight                  = 434;
    private static final int    printFontSize                = 45;

    @Override
    public void initLayout()
    {
        setLayout(new GridBagLayout());

        this.add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1.0d, 1.0d, GridBagConstraints.BOTH));

    }

    @Override
    protected JPanel createContentPanel()
    {
        if (mainPanel == null)
        {
            mainPanel = createPanel();

            // The scroll pane takes all extra space with fill BOTH, so the text area grows with
            // the panel.
            final GridBagConstraints scrollPanel = gridConstraints(0, 0, null, GridBagConstraints.CENTER, 1, 1, GridBagConstraints.BOTH, 2, 1);

            mainPanel.add(getScrollPane(), scrollPanel);
        }
        return mainPanel;
    }

    public FormTextArea getCommentaryArea()
    {

        if (commentaryArea == null)
        {
            commentaryArea = new FormTextArea();
            commentaryArea.setModelId(commentaryKey);
            // Columns and rows set the area's preferred size. With line wrap on, long lines wrap
            // at the visible width instead of widening the area.
            commentaryArea.setColumns(76);
            commentaryArea.setRows(7);
            commentaryArea.setLineWrap(true);
            commentaryArea.setLinebreaksAllowed(true);

            final Document commentaryDocument = commentaryArea.getDocument();
            // The print values are stored on the document under the plain string keys printheight,
            // printwidth and printfontsize, so code that reads them must use the same spelling.
            commentaryDocument.putProperty("printheight", Integer.valueOf(printHeight));
            commentaryDocument.putProperty("printwidth", Double.valueOf(2425.35));
            commentaryDocument.putProperty("printfontsize", Integer.valueOf(printFontSize));
            commentaryArea.setDocument(commentaryDocument);
        }

        return commentaryArea;
    }

    public FormScrollPane getScrollPane()
    {
        if (scrollPane == null)
        {
            scrollPane = new FormScrollPane();

            // This must come after the scroll pane is created, because setScrollPolicies reads the
            // scrollPane field directly.
            setScrollPolicies(verticalScrollPolicy, horizontalScrollPolicy);

            scrollPane.setViewportView(getCommentaryArea());
        }

        return scrollPane;
    }

    /**
     * Requires getScrollPane to have run first; while scrollPane is still null, these calls throw
     * NullPointerException.
     */
    public void setScrollPolicies(final int anVerticalScrollBarPolicy, final int anHorizontalScrollBarPolicy)
    {
        scrollPane.setVerticalScrollBarPolicy(anVerticalScrollBarPolicy);
        scrollPane.setHorizontalScrollBarPolicy(anHorizontalScrollBarPolicy);
    }
}
