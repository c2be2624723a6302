/*
 * Builds a dialog panel with one tab per attachment category, each tab holding a drag-and-drop
 * viewport over the bound data model, and a total-size label below. The tab pane and the
 * per-category panels are created lazily and cached, so refreshPanels reaches the same viewports
 * the tabs display. Setting the form instance stores the model first and then adds tabs in
 * SORTED_CATEGORY_LIST order. Loading the instance walks that same list, so tab indexes line up
 * with categories. An optional preselected category, read from the parameters, limits the dialog
 * to that one tab.
 */
package com.calbetra.arnp2022.desktop.dialog.submit;

import com.calbetra.util.ActionScope;
import com.calbetra.util.FontProvider;
import com.calbetra.arnp2022.desktop.dialog.submit.attachments.AttachmentsViewport;
import com.calbetra.arnp2022.desktop.dialog.submit.chooser.EducationCostsCategory;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.AttachmentReceipts;
import com.calbetra.arnp2022.desktop.dialog.submit.types.AttachmentType;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.desktop.attachments.category.AttachmentCategory;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.ModelLabel;
import com.calbetra.swing.IFTabbedPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AddAttachmentsDragAndDropPanel extends FormsMainPanel {

    private static final long serialVersionUID = 6203155364722678337L;

    /**
     * Used for the whole panel and, 30 pixels shorter, for each category's scroll pane (1200 x
     * 670).
     */
    private static final Dimension PREFERRED_SIZE = new Dimension(1200, 700);
    
    public static final String PARAMETER_PRESELECTED_CATEGORY = "preselectedCategory";

    public static final String COPYING_WAIT_MSG = "attachmentCopyingWait";

    /**
     * The panel with category tabs
     */
    private EducationCostsCategory tabs;

    /**
     * The preselected tab, from the generic parameters
     */
    private String selectedCategory;

    /**
     * The model
     */
    private DataModel model;

    /**
     * Caches one wrapper panel per category so each tab and each refresh see the same viewport;
     * getCategoryPanel fills it.
     */
    private Map<AttachmentType, JPanel> panelsByCategory = new HashMap<AttachmentType, JPanel>();

    /**
     * Holds only the viewport of the category panel created last, since each createCategoryPanel
     * call overwrites it.
     */
    private AttachmentsViewport categoryViewport;

    public AddAttachmentsDragAndDropPanel() {
		buildLayout();
	}

    // The argument is not used.
    public AddAttachmentsDragAndDropPanel(Object context) {
        this();
    }

    public void buildLayout() {
        setPreferredSize(PREFERRED_SIZE);
        setScrollable(false);
        setLayout(new GridBagLayout());
        
        // The tab pane takes row 0 with both weights at 1, so it absorbs all extra space and the
        // label in row 1 keeps its preferred height.
        final GridBagConstraints csr = new GridBagConstraints();
        csr.gridx = 0;
        csr.gridy = 0;

        csr.fill = GridBagConstraints.BOTH;
        csr.weightx = 1.0;
        csr.weighty = 1.0;

        this.add(getTabbedPane(), csr);

        GridBagConstraints csr2 = new GridBagConstraints();
        csr2.gridx = 0;
        csr2.gridy = 1;
        
        csr2.anchor = GridBagConstraints.WEST;
        csr2.insets = new Insets(0, 5, 0, 0);
        
        ModelLabel label = new ModelLabel();
        label.setModelId("attachedDocumentsTotalSize");
        this.add(label, csr2);
        
    }
    
    protected IFTabbedPane getTabbedPane() {
        if (tabs == null) {
            tabs = new EducationCostsCategory();
            tabs.setModelId("attachmentTabs");

            // Outside macOS the tabs sit on the left and scroll rather than wrap; on macOS the
            // pane keeps its default placement.
            if (FontProvider.getOperatingSystem() != FontProvider.OperatingSystem.MACOS) {
                tabs.setTabPlacement( IFTabbedPane.LEFT);
                tabs.setTabLayoutPolicy( IFTabbedPane.SCROLL_TAB_LAYOUT);
            }
            tabs.setCursor(new Cursor(Cursor.HAND_CURSOR));
            // This sizing rule holds only until setFormInstance has added the tabs and switches to
            // the largest existing tab.
            tabs.setTabSizePolicy(IFTabbedPane.TabSizePolicy.ADJUST_TO_LARGEST_VISIBLE_TAB);
            
            tabs.setFocusable(false);
            tabs.getTabStyle().setSpacing(10);
        }
        return tabs;
    }

    /**
     * Returns the cached wrapper for a category, building it on first request with the content
     * filling row 1 across two columns. Building calls createCategoryPanel, which reads the model,
     * so a category's first call should come after setModel.
     */
    protected JComponent getCategoryPanel(AttachmentType category) {
        JPanel c = panelsByCategory.get(category);
        if (c == null) {
            c = new JPanel();
            c.setLayout(new GridBagLayout());
            
            GridBagConstraints csr = new GridBagConstraints();
            csr.gridx = 0;
            csr.gridy = 1;

            csr.fill = GridBagConstraints.BOTH;
            csr.gridwidth = 2;
            csr.weightx = 1.0;
            csr.weighty = 1.0;

            c.add(createCategoryPanel(category), csr);
            panelsByCategory.put(category, c);
        }
        return c;
    }

    protected JPanel createCategoryPanel(AttachmentType category2) {
        IFPanel panel = new IFPanel(new GridBagLayout());

        // Both scroll bars are off, so the viewport must fit or manage its own content; the white
        // background and empty border blend it into the tab.
        JScrollPane dndScrollPane = new JScrollPane();
        dndScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        dndScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        dndScrollPane.setBackground(new Color(0xFF, 0xFF, 0xFF));
        dndScrollPane.setPreferredSize(new Dimension(PREFERRED_SIZE.width, PREFERRED_SIZE.height - 30));
        dndScrollPane.setBorder(BorderFactory.createEmptyBorder());

        categoryViewport = new AttachmentsViewport(dndScrollPane, category2, getModel(), this);
        // The download button reports to this panel, whose handleAction keeps icon-button events
        // from reaching the parent handler.
        categoryViewport.getDownloadButton().addActionListener(this);
        dndScrollPane.setViewport(categoryViewport);

        GridBagConstraints csr = new GridBagConstraints();

        csr.fill = GridBagConstraints.BOTH;
        csr.gridwidth = 1;
        csr.weightx = 1.0;
        csr.weighty = 1.0;

        panel.add(dndScrollPane, csr);

        return panel;
    }
    
	@Override
	public void handleAction(final Component c, final String commandName, final CommandType commandType) {
		// Icon buttons are not passed on to the parent handler
		if (c instanceof IconButton) {
			// Any IconButton ends here: one with this model id returns early, and others fall
			// through without reaching super either.
			if ("attachmentsDownloadBtn".equals(((IconButton) c).getModelId())) {
				return;
			}
		} else {
			super.handleAction(c, commandName, commandType);
		}
	}

    @Override
    public void formInstanceLoaded(final FormInstance instance) {
        super.formInstanceLoaded(instance);

        final IFDialog dialog = getDialog(); 
        if (dialog != null) {
            dialog.setDefaultButton("OK");
        }

        // tabIdx follows SORTED_CATEGORY_LIST, the order in which setFormInstance added the tabs,
        // so index i is category i. Example: with categories A, B and C and selectedCategory equal
        // to B's document name, tab 1 is selected and tabs 0 and 2 are disabled. With no
        // preselection all tabs stay enabled. If no name matches, every tab is disabled and the
        // selection is left unchanged.
        int tabIdx = 0;
        for (AttachmentCategory category : AttachmentReceipts.SORTED_CATEGORY_LIST) {
            boolean canEnable = true;
            if (selectedCategory != null) {
                if (category.getDocumentName().equals(selectedCategory)) {
                    getTabbedPane().setSelectedIndex(tabIdx);
                } else {
                    canEnable = false;
                }
            }
            getTabbedPane().setEnabledAt(tabIdx, canEnable);
            getTabbedPane().setIconAt(tabIdx, category.getIcon());
            tabIdx++;
        }
	}

    @Override
	public void setFormInstance(final FormInstance instance) {
        // The model must be stored before the tabs are added below, because each new category
        // panel hands getModel() to its viewport.
        setModel(instance);
        
        super.setFormInstance(instance);

        for (AttachmentType category : AttachmentReceipts.SORTED_CATEGORY_LIST) {
            getTabbedPane().addTabComponent(category.getDocumentName(), getCategoryPanel(category));
        }

        getTabbedPane().bindModel(instance);
        getTabbedPane().setTabSizePolicy(IFTabbedPane.TabSizePolicy.ADJUST_TO_LARGEST_EXISTING_TAB);
    }

    @Override
    public void applyParameters(final Map<String, String> params) {
        super.applyParameters(params);

        // A null map keeps the earlier choice; a map without the key clears it to null, which
        // enables every tab on load.
        if (params != null) {
            selectedCategory = params.get(PARAMETER_PRESELECTED_CATEGORY);
        }
    }

    protected void setModel(final FormInstance instance) {
        // The cast throws ClassCastException if the instance is not a DataModel.
        model = (DataModel) instance;
    }
    
    private DataModel getModel() {
        return model;
    }

    /**
     * Finds every AttachmentsViewport inside the two category panels, creating a panel that was
     * never requested, and tells each one its attachments changed. If both arguments are the same
     * category, its viewport is found and refreshed twice.
     */
    public void refreshPanels(final AttachmentType previouslySelectedTab, final AttachmentType selectedTab) {
        final List<AttachmentsViewport> refreshViewports = new ArrayList<AttachmentsViewport>(2);
        refreshViewports.addAll(ActionScope.findComponents(AttachmentsViewport.class, getCategoryPanel(previouslySelectedTab), true));
        refreshViewports.addAll(ActionScope.findComponents(AttachmentsViewport.class, getCategoryPanel(selectedTab), true));

        for (AttachmentsViewport attachmentsViewport : refreshViewports) {
            attachmentsViewport.attachmentsChanged();
        }
    }
}
