/*
 * Shows one category's attachments on disk as a table, with a QR code panel below it that lets
 * uploads be fetched from a web service by their ticket. The constructor resolves the category
 * folder and registers a drop target and a click handler that report back to this viewport. It
 * then builds the split pane and writes the file count and total size into the data model. Row
 * actions in the table's last column move a file to another category folder, open it in a viewer,
 * or delete it along with any matching tax statement row. Downloading writes each fetched document
 * to a temp folder, lets the attachment manager move and validate the files, replaces the ticket
 * and rebuilds the view. The attachment root is created lazily by getAttachmentDirectory and then
 * read directly by table reloads and size gathering, so that method must have run first.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.attachments;

import com.calbetra.util.ActionScope;
import com.calbetra.model.ValueNode;
import com.calbetra.util.NameMatcher;
import com.calbetra.util.FontProvider;
import com.calbetra.util.ModelUpdates;
import com.calbetra.util.MessageDialogs;
import com.calbetra.arnp2022.desktop.dialog.submit.AddAttachmentsDragAndDropPanel;
import com.calbetra.arnp2022.desktop.dialog.submit.types.AttachmentType;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.AttachmentReceipts;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.FileSizeFormatter;
import com.calbetra.arnp2022.desktop.dialog.submit.table.AttachmentTable;
import com.calbetra.arnp2022.desktop.dialog.submit.table.StripedRowRenderer;
import com.calbetra.arnp2022.desktop.dialog.submit.chooser.AttachmentAddListener;
import com.calbetra.arnp2022.desktop.dialog.submit.chooser.AttachmentManager;
import com.calbetra.arnp2022.desktop.qrcode.QrCodeUtil;
import com.calbetra.arnp2022.desktop.qrcode.SubmissionAttachments;
import com.calbetra.arnp2022.desktop.qrcode.SubmissionLink;
import com.calbetra.arnp2022.efiling.EfilingConfig;
import com.calbetra.arnp2022.efiling.ServiceException;
import com.calbetra.arnp2022.efiling.dropbox.DropBoxClient;
import com.calbetra.core.SubmissionDataProvider;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.desktop.attachments.event.AttachmentListener;
import com.calbetra.desktop.attachments.source.AttachmentSource;
import com.calbetra.desktop.attachments.controller.AttachmentController;
import com.calbetra.desktop.attachments.renderer.ActionCellRenderer;
import com.calbetra.desktop.attachments.renderer.AttachmentCellRenderer;
import com.calbetra.desktop.attachments.table.AbstractAttachmentTable;
import com.calbetra.desktop.attachments.transfer.AttachmentFilter;
import com.calbetra.desktop.attachments.validation.ValidationResult;
import com.calbetra.desktop.attachments.validation.ValidationStatus;
import com.calbetra.desktop.attachments.util.AttachmentDialogs;
import com.calbetra.desktop.attachments.util.AttachmentFiles;
import com.calbetra.desktop.attachments.util.AttachmentFolders;
import com.calbetra.desktop.attachments.util.AttachmentStore;
import com.calbetra.desktop.attachments.util.AttachmentSummary;
import com.calbetra.dropbox.ws.client.Document;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.action.ExecutionException;
import com.calbetra.fk.api.data.DataPath;
import com.calbetra.fk.api.data.FieldValue;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.data.Row;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.impl.change.ChangeCollector;
import com.calbetra.fk.impl.context.Tables;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.print.OutputFormat;
import com.calbetra.logging.Loggable;
import com.calbetra.model.Model;
import com.calbetra.swing.FormPanel;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.ViewController;
import com.calbetra.swing.controller.AlertController;
import com.calbetra.update.UpdateContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AttachmentsViewport extends JViewport implements AttachmentListener, Loggable {

	private static final long						 serialVersionUID				= -6651684656454406554L;
	/**
	 * Message keys for the four column headers; their order fixes the column indexes 0 to 3 that
	 * getAttachmentTable sizes, with index 3 as the action column the click handler checks for.
	 */
	private final static String[]					 columnKeys						= new String[] { "attachment.file", "attachment.size", "attachment.date", "attachment.actions"};
	/**
	 * Alert ids that validateFile and the action methods pass to showMessage or
	 * dataContext.getAlert.
	 */
	public static final String						 ALERT_QUESTION_DELETE_FILE		= "fileDeleteAreYouSure";
	public static final String						 ALERT_QUESTION_DELETE_TAXSTATEMENT = "taxStatementDeleteAreYouSure";
	public static final String						 ALERT_TAXSTATMENT_CATEGORY_CHANGE	= "taxStatementCategoryChange";
	public static final String						 ALERT_FILE_NOT_FOUND			= "fileNotFound";
	public static final String						 ALERT_FILE_IS_NOT_ACCESSIBLE	= "fileIsNotAccessible";
	/**
	 * Used both as the button's model id and as the message key for its label.
	 */
	public static final String						 DOWNLOAD_BUTTON_ID				= "attachmentsDownloadBtn";
	/**
	 * Property name looked up in the efiling config to get the URL that the QR code encodes.
	 */
	public static final String						 DROPBOX_RS_ENDPOINT_URL 		= "dropbox.rs.endpoint.url";
	public static final String
													 NO_FILE_ON_WEB_SERVICE			= "noFileOnWebService";
	protected ViewController						 viewController;
	private JTable									 attachmentTable;
	private JSplitPane								 splitPane;
	private JPanel									 qrCodePanel;
	private AbstractAttachmentTable					 tableModel;
	private final JScrollPane						 scrollPane;
	/**
	 * getSettings and getAttachmentDirectory cast this to DataModel and throw ClassCastException
	 * for another FormInstance, while the model updates check with instanceof first.
	 */
	private final FormInstance						 dataContext;
	/**
	 * Created on the first getAttachmentDirectory call and then passed as is to table reloads and
	 * size gathering.
	 */
	private AttachmentSource							 attachmentRoot;
	/**
	 * Folder of this viewport's category: the attachment root plus a sub-folder when
	 * AttachmentFolders returns a name, else the root itself.
	 */
	private File									 attachmentsDir;
	private AttachmentType							 category;
	private final AttachmentAddListener				 mouseHandler;
	/**
	 * Holds the endpoint URL and the current ticket; a null label means no ticket was obtained and
	 * the QR panel shows an error text instead.
	 */
	private SubmissionLink							 qrCodeModel;
	private IconButton								 downloadButton;

	/**
	 * Order matters here: the QR model must exist before createSplitPane builds the QR panel, and
	 * mouseHandler must be assigned before createSplitPane registers it on the file list and QR
	 * panel.
	 */
	public AttachmentsViewport(JScrollPane scrollPane, AttachmentType category, FormInstance dataContext, ViewController viewController) {
		super();

		this.viewController = viewController;
		this.scrollPane = scrollPane;
		this.dataContext = dataContext;
		this.category = category;

		initQrCodeModel();

		// Example: if the category maps to folder name X, its files live in root/X; a null name
		// keeps them directly in the root.
		String folderName = AttachmentFolders.getFolderName(AttachmentType.findByDocumentName(category.getDocumentName()), dataContext.getMessages(), getLocale());
		attachmentsDir = new File(getAttachmentDirectory());
		if (folderName != null) {
			attachmentsDir = new File(attachmentsDir, folderName);
		}

		// Both handlers get the category folder and the root, and register this viewport as
		// listener, so changes they report reach attachmentsChanged and validationFailed.
		AttachmentDropTarget dragAndDrop = new AttachmentDropTarget(this.scrollPane, attachmentsDir, dataContext, getLocale(), new File(getAttachmentDirectory()));
		setDropTarget(dragAndDrop);
		dragAndDrop.addListener(this);

		mouseHandler = new AttachmentAddListener(this.scrollPane, attachmentsDir, getLocale(), dataContext, new File(getAttachmentDirectory()));
		mouseHandler.addListener(this);
		addMouseListener(mouseHandler);
		setBackground(Color.WHITE);

		setView(createSplitPane());
		// Fills the table from disk, then publishes the count and the total size;
		// updateFileCountInModel reloads the rows once more to get its count.
		refreshTable();
		updateFileCountInModel();
		updateTotalSizeInModel();
	}

	private void initQrCodeModel() {
		// Fetched with alerts off, so building the view opens no dialog; on failure the ticket is
		// null and createQrCodePanel shows generateQRCodeError.
		String ticket = fetchQrTicket(category, false);
		
		qrCodeModel = new SubmissionLink(category);
		String endpointUrl = EfilingConfig.getInstance(getSettings()).getProperty(
				DROPBOX_RS_ENDPOINT_URL);
		
		qrCodeModel.setUrl(endpointUrl);
		qrCodeModel.setLabel(ticket);
	}

	/**
	 * Creates the attachments view: list of documents
	 * (top) and QR Code (bottom)
	 */
	protected JComponent createSplitPane() {
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		JScrollPane filePanel = new JScrollPane();
		filePanel.setPreferredSize(new Dimension(10, 10));
		filePanel.setViewportBorder(null);

		filePanel.setViewport(new BackgroundViewport());
		// getAttachmentTable is lazy, so rebuilding the split pane after a download reuses the
		// same table and table model.
		filePanel.setViewportView(getAttachmentTable());
		filePanel.getViewport().setBackground(Color.WHITE);
		// Clicks on empty space in the file list, or on the QR panel below, go to the add-file
		// handler.
		filePanel.addMouseListener(mouseHandler);
		filePanel.setBorder(BorderFactory.createEmptyBorder());

		JComponent qrPanel = createQrCodePanel();
		qrPanel.addMouseListener(mouseHandler);

		splitPane.setTopComponent(filePanel);
		splitPane.setBottomComponent(qrPanel);

		// Resize weight 1.0 gives all extra height to the file list on top, so the QR panel keeps
		// its height when the window grows.
		splitPane.setResizeWeight(1.0);
		splitPane.setDividerSize(1);
		splitPane.setBorder(null);

		// Remove borders of the split pane divider
		for (Component c : splitPane.getComponents()) {
			// The divider is found among the split pane's child components by type, and its border
			// is removed along with the pane's own.
			if (c instanceof BasicSplitPaneDivider) {
				((BasicSplitPaneDivider) c).setBorder(null);
			}
		}
		return splitPane;
	}

	/**
	 * Gets the qr code panel
	 * 
	 * <p>
	 * QRcode panel contains:
	 * <ul>
	 * <li>a fieldset</li>
	 * <li>the qrcode to be scanned</li>
	 * <li>a button to download</li>
	 * <li>an instruction text</li>
	 * </ul>
	 * 
	 * @return the qr code panel
	 */
	private JPanel createQrCodePanel() {
		qrCodePanel = new JPanel(new GridBagLayout());

		qrCodePanel.setBackground(Color.WHITE);
		LocalizedTitledBorder border = new LocalizedTitledBorder();
		border.setTitle(SubmissionDataProvider.getDefault().getMessage(getLocale(), "border.attachments.qrCode", new Object[]{""}));
		qrCodePanel.setBorder(border);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(14, 14, 14, 14);

		// Without a ticket only the error label is added; the QR image, download button and
		// instructions need one.
		if (qrCodeModel == null || qrCodeModel.getLabel() == null) {
			qrCodePanel.add(new LocalizedLabel("generateQRCodeError"), gbc);
		} else {
			qrCodePanel.add(createQrCodeLabel(), gbc);
			
			GridBagConstraints gbcDwn = new GridBagConstraints();
			gbcDwn.gridx = 0;
			gbcDwn.gridy = 1;
			gbcDwn.insets = new Insets(0, 0, 10, 0);
			
			qrCodePanel.add(getDownloadButton(), gbcDwn);
			
			VersionDescriptor settings = SubmissionDataProvider.getDefault();

			String cat_ = settings.getMessage(getLocale(),
					category.getDocumentName(), new Object[]{""});

			String descriptionKey = "attachmentQRText";
			String text = settings.getMessage(getLocale(),
					descriptionKey, new Object[]{cat_});

			// Each %1s is a plain string specifier with minimum width 1, not a positional index,
			// so the two take the arguments in order: with text T the result is <html><body
			// style='width: 300px'>T, which wraps the label at 300 pixels.
			String mask = "<html><body style='width: %1spx'>%1s";
			JLabel instructionLabel = new JLabel(String.format(mask, 300, text));
			GridBagConstraints gbcInst = new GridBagConstraints();
			gbcInst.gridx = 1;
			gbcInst.gridy = 0;
			// Spans both rows so the instructions sit to the right of the QR image and the
			// download button stacked in column 0.
			gbcInst.gridheight = 2;
			gbcInst.insets = new Insets(0, 10, 0, 20);
			gbcInst.anchor = GridBagConstraints.WEST;
			gbcInst.weightx = 1;
			gbcInst.weighty = 1;
			gbcInst.fill = GridBagConstraints.BOTH;
			qrCodePanel.add(instructionLabel, gbcInst);

		}

		return qrCodePanel;
	}

	public IconButton getDownloadButton() {
		// Created once and reused whenever the QR panel is rebuilt, so its listener is attached
		// only once.
		if (downloadButton == null) {
			downloadButton = new IconButton(DOWNLOAD_BUTTON_ID);
			downloadButton.setModelId(DOWNLOAD_BUTTON_ID);
			downloadButton.setMargin(new Insets(2, 10, 2, 10));
			downloadButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					downloadAttachments();
				}
			});
			downloadButton.setText(SubmissionDataProvider.getDefault().getMessage(getLocale(), DOWNLOAD_BUTTON_ID, new Object[]{""}));
		}
		return downloadButton;
	}

	private JLabel createQrCodeLabel() {
		// Builds a 360 by 360 pixel image from the endpoint URL, the ticket and the localized
		// category name.
		int qrCodeDimensionW = 360;
		int qrCodeDimensionH = 360;
		String cat_ = getSettings().getMessage(getLocale(),
				qrCodeModel.getCategory().getDocumentName(), new Object[]{""});
		ImageIcon icon = QrCodeUtil.createQrIcon(qrCodeModel.getUrl(),
				qrCodeModel.getLabel(), cat_, qrCodeDimensionW,
				qrCodeDimensionH);
		return new JLabel(icon);
	}

	/**
	 * The table listing the attachments; clicks on the last column trigger the row's actions.
	 */
	protected JTable getAttachmentTable() {

		if (attachmentTable == null) {

			attachmentTable = new StripedRowRenderer(getTableModel());
			attachmentTable.setDefaultRenderer(String.class, new AttachmentCellRenderer(10, 3, 2));
			((DefaultTableCellRenderer) attachmentTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

			// The header is made opaque only on macOS.
			attachmentTable.getTableHeader().setOpaque(FontProvider.getOperatingSystem() == FontProvider.OperatingSystem.MACOS);

			// The later Math.max raises the height to at least 18, so with 25 here the rows stay
			// 25 pixels high.
			attachmentTable.setRowHeight(25);
			attachmentTable.setFont(new Font(null, Font.PLAIN, 11));
			attachmentTable.setBorder(new MatteBorder(1, 1, 1, 1, Color.GRAY));
			attachmentTable.setIntercellSpacing(new Dimension(5, 1));

			final TableColumnModel columnModel = attachmentTable.getColumnModel();
			final ActionCellRenderer actionRenderer = new ActionCellRenderer();
			columnModel.getColumn(0).setPreferredWidth(450);
			columnModel.getColumn(1).setPreferredWidth(80);
			columnModel.getColumn(2).setPreferredWidth(120);
			TableColumn actionColumn = columnModel.getColumn(3);
			// Equal minimum and maximum pin the action column at 300 pixels, the width the click
			// handler measures offsets against.
			actionColumn.setMinWidth(300);
			actionColumn.setMaxWidth(300);
			actionColumn.setCellRenderer(actionRenderer);

			int rowHeight = Math.max(attachmentTable.getRowHeight(), 18);

			attachmentTable.setRowHeight(rowHeight);

			attachmentTable.addMouseListener(new MouseListener() {
				@Override
				public void mouseReleased(MouseEvent e) {
				}

				@Override
				public void mousePressed(MouseEvent e) {
				}

				@Override
				public void mouseExited(MouseEvent e) {
				}

				@Override
				public void mouseEntered(MouseEvent e) {
				}

				@Override
				public void mouseClicked(MouseEvent e) {
					JTable table =(JTable) e.getSource();
					int row = table.rowAtPoint(e.getPoint());
					int column = table.columnAtPoint(e.getPoint());
					// Only the last column holds action buttons; other clicks go to this
					// viewport's processMouseEvent, which dispatches them to its own mouse
					// listeners, among them the add-file handler.
					if (column == table.getColumnModel().getColumnCount() - 1) {
						TableColumn col = table.getColumnModel().getColumn(column);

						ActionCellRenderer cr =(ActionCellRenderer) col.getCellRenderer();

						// Turns the click into an x offset inside the action column, measured from
						// the right edge: a table 950 wide, a column 300 wide and a click at x 800
						// give a distance of 150 to the edge and an offset of 300 - 150 = 150.
						double x = col.getWidth() -((double)e.getComponent().getWidth() - (double)e.getPoint().getX());
						final int action = cr.getActionAt(x);

						// Rows for which the model gives no file path are ignored.
						String p = getTableModel().getFilePath(row);
						if(p!=null){
							onActionClicked(action, row, new File(p));
						}
					} else {
						processMouseEvent(e);
					}
				}
			});

		}

		return attachmentTable;
	}

	/**
	 * Action indexes from ActionCellRenderer: 0 changes the category, 1 opens, 2 deletes, and any
	 * other index does nothing. A file no longer on disk only produces the attachment.filedeleted
	 * message.
	 */
	protected void onActionClicked(int action, int row, File toFile) {
		int change = 0;
		int open = 1;
		int delete = 2;

		if (toFile.exists()) {

			if (action == change) {
				changeCategory(toFile);

			} else if (action == open) {
				openViewer(toFile);

			} else if (action == delete) {
				deleteAttachment(toFile);
			}
		} else {
			MessageDialogs.showMessage(this, dataContext.getMessages().getText(getLocale(), "attachment.filedeleted"));
		}
	}

	private void changeCategory(File toFile) {
		String listView;
		// The parent folder's name stands for the source category.
		String fromCategory = toFile.getParentFile().getName();

		// A file in the securities folder that still has a tax statement row cannot be moved; the
		// user is told to delete the statement first.
		boolean check1 = AttachmentFolders.getFolderName(AttachmentType.LIST_OF_SECURITIES, dataContext.getMessages(), getLocale()).equals(fromCategory);
		boolean check2 = this.findTaxStatement(toFile.getName()) != null;
		if (check1 && check2) { // the user should delete the taxstatement first!
			showMessage(ALERT_TAXSTATMENT_CATEGORY_CHANGE);
			return;
		}

		// With the attachedDocuments prefix the value can be compared with the chosen category and
		// looked up with findByDocumentName.
		fromCategory = "attachedDocuments" + fromCategory;
		String title = dataContext.getMessages().getText(getLocale(), "inETaxFU_RightPanelTitle");
		listView = AttachmentDialogs.chooseCategory(fromCategory, AttachmentReceipts.toAttachmentList(getCategories()), dataContext, title, getParent());

		// A null choice or the current category returns without any change.
		if (listView == null)
			return;
		if (listView.equals(fromCategory))
			return;

		String targetFolder = AttachmentFolders.getFolderName(AttachmentType.findByDocumentName(listView), dataContext.getMessages(), getLocale());

		// The move is a copy followed by deleting the source only when moveFile returns true, so a
		// declined overwrite or failed copy leaves the original in place.
		if (moveFile(toFile, new File(getAttachmentDirectory(), targetFolder))) {
			toFile.delete();
		}

		// Both panels are refreshed, since the file leaves one category folder and enters another.
		AddAttachmentsDragAndDropPanel adp = ActionScope.findAncestor(AddAttachmentsDragAndDropPanel.class, getParent());
		adp.refreshPanels((AttachmentType) AttachmentType.findByDocumentName(fromCategory), (AttachmentType) AttachmentType.findByDocumentName(listView));
	}

	/**
	 * Copies from into targetFolder under the same file name. An existing file triggers an
	 * overwrite question; otherwise the folder is created as needed and an empty target file is
	 * created before copying. Returns true only after the whole copy finished.
	 */
	private boolean moveFile(File from, File targetFolder) {
		boolean ret = false;
		InputStream inStream = null;
		OutputStream outStream = null;
		try {

			File afile = AttachmentStore.resolvePath(targetFolder.getAbsolutePath(), from.getName()).toFile();

			if (afile.exists()) {
				Window dialogParent = null;
				Container avp = scrollPane.getParent();
				if (avp instanceof FormPanel) {
					// Used as the dialog owner only when the scroll pane sits in a FormPanel.
					dialogParent =((FormPanel) avp).getParentWindow();
				}

				Integer alertRet = AlertController.show(dataContext.getAlert("alert.fileAlreadyExists", getLocale()),dialogParent, dialogParent);
				// Only answer 0 overwrites; any other answer returns false before anything is
				// copied.
				ret = (0 == alertRet.intValue());
				if (!ret) {
					return ret;
				}
			} else {
				if (!targetFolder.exists()) {
					targetFolder.mkdirs();
				}
				afile.createNewFile();
			}

			inStream = new FileInputStream(from);
			outStream = new FileOutputStream(afile);

			byte[] buffer = new byte[1024];
			int length;

			// read returns -1 at end of stream, which ends the loop; data moves in 1024-byte
			// chunks.
			while ((length = inStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, length);
			}
			ret = true;

		} catch (IOException e) {
			getLogger().error("Couldn't move the file:{}", targetFolder, e);
			ret = false;

		} finally {
			// On the early return the streams are still null; the close helpers then swallow the
			// resulting NullPointerException.
			closeInput(inStream);
			closeOutput(outStream);
		}

		return ret;
	}

	/**
	 * Any exception from close, including one for a null stream, is ignored so it cannot replace
	 * the method's result.
	 */
	private void closeInput(InputStream out) {
		try {
			out.close();
		} catch (Exception e) {
		}
	}

	private void closeOutput(OutputStream out) {
		try {
			out.close();
		} catch (Exception e) {
		}
	}

	/**
	 * PDF files go to the PDF viewer and all others to the image viewer; the owner window is the
	 * FormPanel's parent window when the scroll pane sits in one, else null.
	 */
	private void openViewer(File file) {

		Window dialogParent = null;
		Container avp = scrollPane.getParent();
		if (avp instanceof FormPanel) {
			dialogParent = ((FormPanel) avp).getParentWindow();
		}

		if (OutputFormat.PDF.matches(file)) {
			String s = dataContext.getMessages().getText(getLocale(), "pdfViewer.title");
			AttachmentDialogs.openPdfViewer(s, file, null, dialogParent);
		} else {
			String s = dataContext.getMessages().getText(getLocale(), "imageViewer.title");
			AttachmentDialogs.openImageViewer(s, file, null, dialogParent, true);
		}
	}

	/*
	 * take care of the taxstatement too
	 */
	private void deleteAttachment(File toFile) {
		/*
		 * put the filename into a temporary attribute for the alert
		 */
		if(dataContext instanceof DataModel){
			// The filename goes into the global model value before the confirmation dialog opens;
			// a failed update is only logged and deletion proceeds.
			DataModel entity = (DataModel) dataContext;
			ModelData session = entity.getSession();
			Model model = entity.getNodeTree();
			try {
				model.updateValue(session, DataScope.GLOBAL, "attachmentFilenameForAlert", toFile.getName(), new UpdateContext(), ValueNode.ChangeSource.INTERNAL);
			} catch (Exception e) {
				getLogger().error("Failed updating the modelId:{}", "attachmentFilenameForAlert" , e);
			}
		}
		// Declining returns before anything is deleted or any model value is updated.
		if (!confirmFileDeletion(toFile.getName())) {
			return;
		}

		File targetFolder = toFile.getParentFile();
		boolean ret = false;
		try {
			// A validation failure shows its alert and returns from inside the try, which skips
			// the count and size updates and the tax statement cleanup.
			String errMsg = validateFile(toFile);
			if (errMsg != null) {
				showMessage(errMsg);
				return;
			}

			ret = AttachmentFiles.delete(toFile);

			if (ret) {
				// After a successful delete, a folder left with no filtered attachments is
				// removed.
				if (targetFolder.listFiles(AttachmentStore.createFileFilter(dataContext, getLocale())).length == 0) {
					deleteEmptyDirectory(targetFolder);
				}
			}

			if (ret) {
				refreshTable();
			}
		} catch (Exception e) {
			getLogger().error("Failed deleting file:{}", toFile, e);
		}

		// Reached whether the delete returned true, false, or threw (the exception is only
		// logged); the tax statement row for this filename is then removed as well.
		updateFileCountInModel();
		updateTotalSizeInModel();

		deleteTaxStatement(toFile.getName());
	}

	/**
	 * Refuses the attachment root itself, compared by canonical path, and any folder still holding
	 * filtered attachments. Remaining plain files are deleted first so the folder can go; returns
	 * false when a canonical path lookup throws.
	 */
	protected boolean deleteEmptyDirectory(File targetFolder) {
		boolean ok = false;

		try {
			if (targetFolder.getCanonicalPath().equals(new File(getAttachmentDirectory()).getCanonicalPath()))
				return false;
			if (targetFolder.listFiles(AttachmentStore.createFileFilter(dataContext, getLocale())).length > 0)
				return false;
			for (File f : targetFolder.listFiles()) {
				if (f.isFile()) {
					f.delete();
				}
			}

			ok = AttachmentFiles.delete(targetFolder);
		} catch (IOException e) {
			getLogger().error("Failed to delete directory:{}", targetFolder, e);
		}

		return ok;
	}

	/**
	 * Validates the file for deletion and/or opening
	 * 
	 * @param file
	 *            the file to validate
	 * 
	 * @return an error modelId if the file cannot be accessed for any reason, null otherwise
	 */
	protected String validateFile(File file) {
		// The first failing check decides: a null or missing file gives fileNotFound, a
		// non-writable one fileIsNotAccessible, and a file AttachmentFiles reports as inaccessible
		// the same id.
		String errorModelId = null;
		if (file == null || !file.exists()) {
			errorModelId = ALERT_FILE_NOT_FOUND;
		} else if (!file.canWrite()) {
			errorModelId = ALERT_FILE_IS_NOT_ACCESSIBLE;
		} else if (!AttachmentFiles.isAccessible(file)) {
			errorModelId = ALERT_FILE_IS_NOT_ACCESSIBLE;
		}
		return errorModelId;
	}

	protected AbstractAttachmentTable getTableModel() {
		// Built once from the sorted category list; later updates go through reload on this same
		// model.
		if (tableModel == null) {
			List data = AttachmentReceipts.toAttachmentList(getCategories());
			tableModel = new AttachmentTable(getColumnHeaders(), data, getLocale());
		}
		return tableModel;
	}

	protected List<String> getColumnHeaders() {
		List<String> headers = new ArrayList<String>();
		for (String key : columnKeys) {
			headers.add(dataContext.getMessages().getText(getLocale(), key));
		}
		return headers;
	}

	protected List<AttachmentType> getCategories() {
		// Returns the shared sorted list, which the table model and the category chooser both use.
		return AttachmentReceipts.SORTED_CATEGORY_LIST;
	}

	protected String getAttachmentDirectory() {
		// Casts dataContext to DataModel, so a different FormInstance fails here with
		// ClassCastException.
		if (attachmentRoot == null) {
			attachmentRoot = new AttachmentController((DataModel) (dataContext));
		}
		return attachmentRoot.getDirectory().getAbsolutePath();
	}

	@Override
	public void attachmentsChanged() {
		refreshTable();
		updateFileCountInModel();
		updateTotalSizeInModel();
	}

	protected int refreshTable() {
		// Reloads rows from attachmentsDir, drops any selection and returns the new row count.
		int count = reloadTableRows();
		getAttachmentTable().clearSelection();
		return count;
	}

	protected int reloadTableRows() {
		// Reads only this category's folder, filtered by the attachment file filter.
		getTableModel().reload(attachmentsDir, dataContext, AttachmentStore.createFileFilter(dataContext, getLocale()), attachmentRoot);
		int count = getAttachmentTable().getRowCount();
		return count;
	}

	protected void updateFileCountInModel() {
		if(dataContext instanceof DataModel){
			// Reloads from disk so the stored count matches the folder: with three files passing
			// the filter, the field named by category.getCountName() receives 3.
			int count = reloadTableRows();
			DataModel entity = (DataModel) dataContext;
			ModelData session = entity.getSession();
			Model model = entity.getNodeTree();

			try {
				ChangeCollector ctx = new ChangeCollector();
				ModelUpdates.updateValue(model, session, DataScope.GLOBAL, category.getCountName(), count, ctx);

				List changedTables = ctx.getChangedPaths();
				// Listeners are notified only when the update recorded changed paths; the count
				// field's own path is appended so it refreshes with them.
				if (!NameMatcher.isEmpty(changedTables)) {
					changedTables.add(dataContext.getPath(category.getCountName(), Tables.GLOBAL));
					entity.notifyChanged(changedTables);
				}
			} catch (Exception e) {
				getLogger().error("Failed updating the file count in model." , e);
			}
		}
	}

	protected void updateTotalSizeInModel() {
		if(dataContext instanceof DataModel){
			// Sums the files of every category, not only this one, and stores the formatted total
			// in attachedDocumentsTotalSize.
			List attachments = AttachmentReceipts.toAttachmentList(AttachmentReceipts.SORTED_CATEGORY_LIST);
			AttachmentSummary gatherer = AttachmentStore.gatherAttachments(attachments, attachmentRoot, new AttachmentFilter(), dataContext, getLocale());
			DataModel record = (DataModel) dataContext;
			ModelData sess = record.getSession();
			Model ft = record.getNodeTree();
			try {
				ChangeCollector ctx = new ChangeCollector();
				ModelUpdates.updateValue(ft, sess, DataScope.GLOBAL, "attachedDocumentsTotalSize", FileSizeFormatter.formatSize(gatherer.getTotalSize()), ctx);
				List changedTables = ctx.getChangedPaths();
				if (!NameMatcher.isEmpty(changedTables)) {
					changedTables.add(dataContext.getPath("attachedDocumentsTotalSize", Tables.GLOBAL));
					record.notifyChanged(changedTables);
				}
			} catch (Exception e) {
				getLogger().error("Failed updating the total file size in model." , e);
			}
		}
	}

	protected void showMessage(String errMsg) {
		// errMsg is an alert id resolved by dataContext.getAlert, not display text; this viewport
		// owns the dialog.
		AlertController.show(dataContext.getAlert(errMsg, getLocale()), this, this);
	}

	@Override
	public void validationFailed(ValidationResult result) {
		// Shows the alert whose id is the failed status's message key.
		showMessage((result.getStatus()).getMessageKey());
	}
/*
 * Download the attachments from the web service,
 * make a temp file of them,
 * move them to our own dir,
 * refresh the table & the ticket
 */
	protected void downloadAttachments() {

		// Documents are requested for the ticket currently shown in the QR code.
		DropBoxClient efb = new DropBoxClient(getSettings());

		try {
			List<Document> docs = efb.getDocuments(qrCodeModel.getLabel());
			// An empty list shows noFileOnWebService and keeps the current ticket.
			if (docs.size() > 0) {
				if(!attachmentsDir.isDirectory()){
					attachmentsDir.mkdir();
				}
				List<File> tempFiles = null;
				boolean err = false;
				// A write failure on any document abandons the whole download with
				// doDownloadError.
				try {
					tempFiles = writeTempFiles(docs);
				} catch (IOException e) {
					err = true;
				}
				if (!err) {// writing temp files succeeded
					AttachmentManager attachmentsManager = new AttachmentManager(dataContext,	getLocale(), new File(getAttachmentDirectory()));
					// The manager moves the temp files into the category folder and reports a
					// status; size and count limits map to mobile-specific messages, other non-OK
					// statuses go through validationFailed.
					ValidationResult result = attachmentsManager.moveAttachments(attachmentsDir, tempFiles.toArray(new File[tempFiles.size()]));
					ValidationStatus status = result.getStatus();
					if (!ValidationStatus.OK.equals(status)) {

						if (ValidationStatus.MAX_FILE_SIZE.equals(status)) {
							showMessage("mobileApp.attachmentsMaxFileSize");
						} else if (ValidationStatus.TOO_MANY_FILES.equals(status)) {
							showMessage("mobileApp.tooManyAttachments");
						} else if (ValidationStatus.TOTAL_MAX_FILE_SIZE.equals(status)) {
							showMessage("mobileApp.attachmentsMaxTotalSize");
						} else {
							validationFailed(result);

						}
					}
					// otherwise everything is ok

					refreshTicket();
					// Whatever the status, the ticket is replaced, table and model totals are
					// refreshed, and the split pane is rebuilt so the QR code shows the new
					// ticket.
					attachmentsChanged();
					scrollPane.setViewportView(createSplitPane());

				} else { // IOException while writing temp files
					showMessage("doDownloadError");
				}

			} else {
				showMessage(NO_FILE_ON_WEB_SERVICE);
			}

		} catch (FileNotFoundException e) {
			// Each failure is logged, shown as an alert keyed by the exception message, the
			// service error code or doDownloadError, and followed by a new ticket.
			getLogger().error("Error during downloading document from web service." , e);
			showMessage(e.getMessage());
			refreshTicket();

		} catch (ServiceException e) {
			getLogger().error("Error during downloading document from web service." , e);
			showMessage(e.getErrorCode());
			refreshTicket();

		} catch (Exception e) {
			getLogger().error("Error during downloading document from web service." , e);
			showMessage("doDownloadError");
			refreshTicket();
		}

	}

	/**
	 * Clears the stored ticket in the model, then requests a new one with alerts on; the QR image
	 * changes only when the split pane is rebuilt.
	 */
	private void refreshTicket() {
		/* Delete old ticket */
		AttachmentStore.setModelValue(category.getTicketName(), null, (DataModel) dataContext);

		/* Get a new one */
		String ticket = fetchQrTicket(qrCodeModel.getCategory(), true);
		qrCodeModel.setLabel(ticket);

	}

	private List<File> writeTempFiles(List<Document> docs) throws IOException {
		List<File> tempF = new ArrayList<File>();
		String tmpdir = System.getProperty("java.io.tmpdir");
		for (Document d : docs) {
			// Temporary files are named after the documents, each inside its own new folder in
			// the system temp folder, so documents with the same name stay separate.
			String docDir = Files.createTempDirectory(new File(tmpdir).toPath(), "attachment").toString();
			// CREATE, WRITE and TRUNCATE_EXISTING replace any content already at that path.
			File f = Files.write(AttachmentStore.resolvePath(docDir, d.getName()), d.getContent(), StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING).toFile();
			tempF.add(f);
		}
		return tempF;
	}

	/**
	 * Returns the ticket, or null on failure. The alert id is the FileNotFoundException message,
	 * the service error code, or ServiceError for any other exception, and it is shown only when
	 * showErrors is set.
	 */
	private String fetchQrTicket(AttachmentType category, boolean showErrors) {

		String ticket = null;
		String errMsg = null;
		try {
			ticket = SubmissionAttachments.resolveAttachment(category, dataContext);
		} catch (FileNotFoundException e) {
			getLogger().error("Error during get ticket for QR Code of category:{}", category, e);
			errMsg = e.getMessage();
		} catch (ServiceException e) {
			getLogger().error("Error during get ticket for QR Code of category:{}", category,  e);
			errMsg = e.getErrorCode();
		} catch (Exception e) {
			getLogger().error("Error during get ticket for QR Code of category:{}",category, e);
			errMsg = "ServiceError";
		}

		if (showErrors && errMsg != null) {
			showMessage(errMsg);
		}
		return ticket;
	}

	private VersionDescriptor getSettings() {
		// Reads the submission settings from the DataModel, so a different FormInstance fails with
		// ClassCastException.
		DataModel rec = (DataModel) dataContext;
		return rec.getSubmissionData();
	}

	/* 
	 * for taxstatements alert with different modelId text
	 */
	private boolean confirmFileDeletion(String filename) {
		Integer alertResult = null;
		// The tax statement question appears only for the securities category when a matching row
		// exists, else the generic delete question; answer 0 confirms.
		if(AttachmentType.LIST_OF_SECURITIES.equals(category)){
			Table row = findTaxStatement(filename);
			if (row != null) {
				alertResult = AlertController.show(
					dataContext.getAlert(ALERT_QUESTION_DELETE_TAXSTATEMENT, getLocale()), this,
					this);
			}
		}
		if (null==alertResult) {
			alertResult = AlertController.show(
					dataContext.getAlert(ALERT_QUESTION_DELETE_FILE, getLocale()), this,
					this);
		}
		return 0 == alertResult.intValue();
	}

	/**
	 * Update the existing datamodel if there is any data in it belonging to that deleted file.
	 * If not, then do nothing.
	 */
	private void deleteTaxStatement(String filename) {
		// Only the securities category carries tax statement rows here; the matching row is
		// removed through the taxStatements node's delete action, and failures are only logged.
		if(AttachmentType.LIST_OF_SECURITIES.equals(category)){
			try {
				Table row = findTaxStatement(filename);
				if (row != null) {
					DataPath taxStatements = dataContext.getPath("taxStatements", dataContext.getRootContext());
					Row statementsRow = (Row) dataContext.getNode(taxStatements);
					statementsRow.getActions().deleteRow(dataContext, row, getLocale());
				}
			} catch (InvalidContextException | ExecutionException e) {
				getLogger().error("Couldn't delete data belonging to the taxStatement of file:{}", filename, e);
			}
		}
	}

	/**
	 * Returns the first row whose taxStatementFilePath value equals the filename exactly, or null
	 * when none matches or the path lookup throws InvalidContextException.
	 */
	private Table findTaxStatement(String filename) {
		try {
			DataPath taxStatements = dataContext.getPath("taxStatements", dataContext.getRootContext());
			Row statementsRow = (Row) dataContext.getNode(taxStatements);
			for (Object entry : statementsRow.getRows()) {
				Table row = (Table) entry;
				DataPath filepath = dataContext.getPath("taxStatementFilePath", row);
				FieldValue filpathValue = (FieldValue) dataContext.getNode(filepath);
				if (filename.equals(filpathValue.getValue())) {
					return row;
				}
			}
		} catch (InvalidContextException e) {
			getLogger().error("Couldn't find data belonging to the taxStatement of file:{}", filename, e);
		}
		return null;
	}
}
