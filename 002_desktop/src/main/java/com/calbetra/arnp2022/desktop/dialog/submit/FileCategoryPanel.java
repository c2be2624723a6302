/*
 * Shows a white panel that lists every attachment category with a localized name and hidden check
 * and warning icons, framed by two intro texts and an add-attachments button. When a model is
 * bound, and whenever the add button fires, refreshCategoryStatus looks in each category's folder
 * under the attachment source. It shows the check if the folder holds files the document filter
 * accepts, and the warning otherwise. The check and warning labels live in two maps keyed by
 * document name, built once and shared by the layout and the refresh. Button events reach the
 * refresh either by model id or through the FileCategoryAction dispatcher.
 */
package com.calbetra.arnp2022.desktop.dialog.submit;

import com.calbetra.util.ActionScope;
import com.calbetra.util.FontProvider;
import com.calbetra.util.NameMatcher;
import com.calbetra.icons.IconKey;
import com.calbetra.action.ActionContext;
import com.calbetra.arnp2022.desktop.dialog.submit.types.AttachmentType;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.AttachmentFolder;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.AttachmentReceipts;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.desktop.attachments.category.AttachmentCategory;
import com.calbetra.desktop.attachments.files.DocumentFileFilters;
import com.calbetra.desktop.attachments.util.AttachmentFolders;
import com.calbetra.desktop.attachments.source.AttachmentSource;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.swing.IParameterizablePanel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.ModelComponent;
import com.calbetra.swing.ModelPanel;
import com.calbetra.swing.CollectionButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FileCategoryPanel extends BasePanel implements
        IParameterizablePanel {

    private static final long serialVersionUID = 1732916459427581072L;

    /**
     * Serves as both the add button's model id and its text key; handleAction recognises clicks by
     * it.
     */
    private static final String ADD_ATTACHMENTS_BUTTON_ID = "action.addAttachments.btn";
    private static final String FILES_COLLECTION_ID = "eFilesCollection";
	private JPanel categoriesPanel;
	private CollectionButton addButton;
    private HashMap<String, JLabel> checkLabels;
    private HashMap<String, JLabel> warningLabels;
    private DataModel model;
    private AttachmentSource fileSource;

	/**
	 * Constructor of the panel.
	 */
	public FileCategoryPanel() {
		buildLayout();
	}

	public void buildLayout() {	
		super.invalidate();
		
		// Registers this panel as the listener, so add-button clicks arrive in handleAction.
		getAddButton().addActionListener(this);
					
		this.setLayout(new GridBagLayout());
		this.setBackground(new Color(0xff, 0xff, 0xff));	
		

		final GridBagConstraints csr = new GridBagConstraints();
		csr.gridx = 0;
		csr.gridy = 0;

		csr.insets = new Insets(8, 0, 8, 0);
		csr.anchor = GridBagConstraints.NORTHWEST;

		csr.fill = GridBagConstraints.HORIZONTAL;
		csr.weightx = 1.0;

		this.add(getCategoriesPanel(), csr);
	}
	
	private Component getCategoriesPanel() {
		if (categoriesPanel == null) {
			categoriesPanel = new JPanel();	
			categoriesPanel.setLayout(new GridBagLayout());
			categoriesPanel.setBackground(new Color(0xff, 0xff, 0xff));
			
			// Rows run as follows: 0 is the intro text across three columns, 1 is the add button
			// in column 2, then one row per category, then the second intro. Example: with three
			// categories those take rows 2 to 4 and the second intro row 5.
			int row = 0;
			
			// First paragraph with "add attachments" button
			{ 
				GridBagConstraints csr = new GridBagConstraints();
				csr.gridx = 0;
				csr.gridy = row++;
				csr.insets = new Insets(0, 5, 5, 5);
				csr.anchor = GridBagConstraints.NORTHWEST;
				csr.weightx = 1.0;
				csr.gridwidth = 3;
				
				categoriesPanel.add(new LocalizedLabel("attachment.upload.categories.intro1"), csr);
				
				csr = new GridBagConstraints();
				csr.gridx = 2;
				csr.gridy = row++;
				csr.insets = new Insets(0, 5, 5, 5);
				csr.anchor = GridBagConstraints.NORTHEAST;

				categoriesPanel.add(getAddButton(), csr);
			}

			row = addCategoryRows(categoriesPanel, row);
			
			// Second paragraph
			{
				GridBagConstraints csr = new GridBagConstraints();
				csr.gridx = 0;
				csr.gridy = row++;
				// The 30-pixel top inset sets the closing text apart from the category list.
				csr.insets = new Insets(30, 5, 5, 5);
				csr.anchor = GridBagConstraints.NORTHWEST;

				csr.fill = GridBagConstraints.HORIZONTAL;
				csr.weightx = 1.0;
				csr.gridwidth = 3;

				categoriesPanel.add(new LocalizedLabel("attachment.upload.categories.intro2"), csr);
			}
		}
		
		return categoriesPanel;
	}
    
    private CollectionButton getAddButton() {
    	if (addButton == null) {
			addButton = new CollectionButton();
			addButton.setCollectionId(FILES_COLLECTION_ID);
			
			addButton.setModelId(ADD_ATTACHMENTS_BUTTON_ID);
			addButton.setTextKey(ADD_ATTACHMENTS_BUTTON_ID);
			// Icon name, icon visibility and icon are all cleared, so the button shows only its
			// text.
			addButton.setIconName("");
			addButton.setIconVisible(false);
			addButton.setIcon(null);
			addButton.setParameters("{}");
			// The action command is ATTACH, which FileCategoryAction matches by name when the
			// model-id check in handleAction does not catch the event.
			addButton.setActionCommand(FileCategoryAction.ATTACH.getActionCommand());
		}
		return addButton;
	}

    /**
     * Adds one row per category in SORTED_CATEGORY_LIST order and returns the next free row index
     * for the caller to continue from.
     */
    private int addCategoryRows(final JPanel panel, int row) {
		for (AttachmentType category : AttachmentReceipts.SORTED_CATEGORY_LIST) {
			final GridBagConstraints csr = new GridBagConstraints();
			csr.gridx = 0;
			csr.gridy = row;
			csr.fill = GridBagConstraints.HORIZONTAL;
			// Each row panel takes the category's condition name as its model id and wraps the
			// entry keyed by the category's document name.
			panel.add(createRowPanel(category.getConditionName(), createCategoryEntry(category.getDocumentName(), row)), csr);
			row++;
		}
		
		return row;
	}
    
    private JPanel createRowPanel(final String name, final Component component) {
    	final ModelPanel panel = new ModelPanel();
    	panel.setLayout(new GridBagLayout());
        panel.setBackground(new Color(0xff, 0xff, 0xff));
    	panel.setModelId(name);
    	final GridBagConstraints csr = new GridBagConstraints();
		csr.fill = GridBagConstraints.HORIZONTAL;
		csr.weightx = 1.0;
    	panel.add(component, csr);
    	return panel;
    }
    
    private JPanel createCategoryEntry(final String key, final int row) {
        final JPanel categoryPanel = new JPanel();
        categoryPanel.setLayout(new GridBagLayout());
        categoryPanel.setBackground(new Color(0xff, 0xff, 0xff));
        
        GridBagConstraints csr = new GridBagConstraints();
        csr.gridx = 0;
        // row is reused as gridy in this fresh panel; both cells share it and the panel holds no
        // other row, so it only keeps them on one line.
        csr.gridy = row;
        csr.insets = new Insets(0, 5, 5, 5);
        csr.anchor = GridBagConstraints.NORTHWEST;
        csr.weightx = 1.0;
        categoryPanel.add(new LocalizedLabel(key), csr);
        
        csr = new GridBagConstraints();
        csr.gridx = 1;
        csr.gridy = row;
        csr.insets = new Insets(0, 5, 5, 5);
        csr.anchor = GridBagConstraints.NORTHEAST;

        // The check sits above the warning in column 1; refreshCategoryStatus shows exactly one of
        // the two per category.
        final JPanel checkPanel = new JPanel();
        checkPanel.setLayout(new GridBagLayout());
        checkPanel.setBackground(new Color(0xff, 0xff, 0xff));
        
        GridBagConstraints checkCsr = new GridBagConstraints();
        checkCsr.gridx = 0;
        checkCsr.gridy = 0;
        
        checkPanel.add(getCheckLabel(key), checkCsr);
        
        checkCsr = new GridBagConstraints();
        checkCsr.gridx = 0;
        checkCsr.gridy = 1;
        
        checkPanel.add(getWarningLabel(key), checkCsr);

        categoryPanel.add(checkPanel, csr);

        return categoryPanel;
    }
    
    /**
     * The first call builds a hidden green-check label for every category and stores it by
     * document name; later calls only look it up. A key that is not in SORTED_CATEGORY_LIST yields
     * null.
     */
    private JLabel getCheckLabel(final String categoryKey) {
        if(checkLabels == null) {
            checkLabels = new HashMap<String, JLabel>();
            
            for (AttachmentCategory category : AttachmentReceipts.SORTED_CATEGORY_LIST) {
                final JLabel checkLabel = new JLabel();
                checkLabel.setIcon(new ImageIcon(getClass().getResource(
                        FontProvider.getIconPath(IconKey.CHECK_GREEN.getFileName(), 0, true))));
                checkLabel.setVisible(false);
                checkLabels.put(category.getDocumentName(), checkLabel);
            }
        }
        
        return checkLabels.get(categoryKey);
    }
    
    /**
     * Follows the same scheme as getCheckLabel with the warning icon; both maps use the same keys,
     * so each category has one label of each kind.
     */
    private JLabel getWarningLabel(final String categoryKey) {
        if(warningLabels == null) {
        	warningLabels = new HashMap<String, JLabel>();
            
            for (AttachmentCategory category : AttachmentReceipts.SORTED_CATEGORY_LIST) {
                final JLabel warningLabel = new JLabel();
                warningLabel.setIcon(new ImageIcon(getClass().getResource(
                        FontProvider.getIconPath(IconKey.WARNING.getFileName(), 0, true))));
                warningLabel.setVisible(false);
                warningLabels.put(category.getDocumentName(), warningLabel);
            }
        }
        
        return warningLabels.get(categoryKey);
    }
    
    @Override
	public void handleAction(final Component c, final String commandName,
			final CommandType commandType) {
        // The add button is recognised by model id first. Any other event goes to
        // FileCategoryAction, and only if that does not take it does it go to the parent handler.
        if ((c instanceof ModelComponent) && ADD_ATTACHMENTS_BUTTON_ID.equals(((ModelComponent)c).getModelId())) {
			onAddAttachments();
        } else if (!ActionDispatcher.dispatch(this, FileCategoryAction.values(), c, commandName, commandType)) {
			super.handleAction(c, commandName, commandType);
		}
	}

	protected final void onAddAttachments() {
        refreshCategoryStatus();
    }
    
    private void refreshCategoryStatus() {
        // Expects a bound model: the source, the filter and the folder names all derive from it.
        File srcDirectory = getFileSource().getDirectory();
        
        // The filter, built from the model and the locale, decides which files count toward a
        // category.
        FileFilter documentFileFilterWithMandatory = DocumentFileFilters.create(getModel(), getLocale());
        for (AttachmentCategory category : AttachmentReceipts.SORTED_CATEGORY_LIST) {
            // load structure
            final String targetDirectory = AttachmentFolders.getFolderName(category, getModel().getDefinition(), getLocale());
            final File folder = new File(srcDirectory, targetDirectory);
            // A missing folder, a plain file or a folder with no accepted files all count as
            // empty; isDirectory is checked first, so listFiles runs only on a directory.
            boolean hasFiles = folder.isDirectory() && folder.listFiles(documentFileFilterWithMandatory).length > 0;
            
            final JLabel checkLabel = getCheckLabel(category.getDocumentName());
            final JLabel warningLabel = getWarningLabel(category.getDocumentName());

            if (hasFiles) {
                checkLabel.setVisible(true);
                warningLabel.setVisible(false);
            } else {
                checkLabel.setVisible(false);
                warningLabel.setVisible(true);
            }
        }
        // Revalidating after the visibility changes lets the layout account for the labels now
        // shown.
        getCategoriesPanel().revalidate();
        validate();
        
    }
    
    /**
     * With the field unset and a model present, builds a new AttachmentFolder over the model on
     * each call without storing it; with no model it returns the field as it stands.
     */
    public AttachmentSource getFileSource() {
        if (fileSource == null && getModel() != null) {
            return new AttachmentFolder(getModel());
        }
        return fileSource;
    }
	protected DataModel getModel() {
        return model;
    }

	@Override
	public void onModelBound(final FormInstance instance) {
        // The model is stored before super and the refresh, since refreshCategoryStatus reads it
        // through getModel.
        setModel(instance);
        super.onModelBound(instance);
        refreshCategoryStatus();
	}

	@SuppressWarnings("unchecked")
    private void setModel(final FormInstance instance) {
        // The cast throws ClassCastException if the instance is not a DataModel.
        model = (DataModel) instance;
    }
    
	public JComponent getPanelComponent() {
		return this;
	}

    /**
     * Actions enum. Handlers for button click events.
     */
    @SuppressWarnings("rawtypes")
    public static enum FileCategoryAction implements ActionHandler {
        /**
         * Runs the same refresh as the model-id branch of handleAction.
         */
        ATTACH {
            @Override
            protected void handle(FileCategoryPanel panel, Component c,
                    String commandName, CommandType commandType) {
                panel.onAddAttachments();
            }
        };

        /**
         * Compares the command name with the constant's own name, here ATTACH, through
         * NameMatcher.
         */
        public boolean matches(String commandName, CommandTarget targetPanel) {
            return NameMatcher.matches(commandName, getActionCommand());
        }

        public String getActionCommand() {
            return name();
        }

        public <T extends CommandTarget> boolean dispatch(T targetPanel, Component c, String commandName,
                CommandType commandType) {
            if (targetPanel instanceof FileCategoryPanel) {
                FileCategoryPanel panel = (FileCategoryPanel) targetPanel;

                // The handler runs inside an ActionScope context created for the source component
                // and the panel; the finally block closes it even if handling throws.
                ActionContext ctx = ActionScope.createContext(c, panel);
                ActionScope.enter(ctx);
                try {
                    handle(panel, c, commandName, commandType);
                } finally {
                    ActionScope.close(ctx);
                }
                // Returns true for any FileCategoryPanel target; the command itself is not checked
                // here.
                return true;
            }
            return false;
        }

        protected abstract void handle(FileCategoryPanel targetPanel,
                Component c, String commandName, CommandType commandType);
    }
}
