/*
 * Checks attachment files, then copies or moves them into a target folder. Each file first passes
 * per-file validators for type, single size and basic checks, stopping at the first failure. A
 * file that passes is then checked, together with the attachments already stored in the manager's
 * folder, by batch validators for total size and file count. copyAttachments writes a rejected
 * name into the form model for an alert, while moveAttachments moves rejected files into the case
 * manager folder. Both carry on after a failure and return the status of the last failing file, or
 * OK.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.chooser;

import com.calbetra.arnp2022.desktop.dialog.submit.receipt.AttachmentReceipts;
import com.calbetra.arnp2022.desktop.dialog.submit.validation.FileSizeValidator;
import com.calbetra.arnp2022.desktop.dialog.submit.validation.TooManyFilesValidator;
import com.calbetra.arnp2022.desktop.dialog.submit.validation.TotalSizeValidator;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.desktop.attachments.util.AttachmentFiles;
import com.calbetra.desktop.attachments.util.AttachmentStore;
import com.calbetra.desktop.attachments.validation.AttachmentFileFilter;
import com.calbetra.desktop.attachments.validation.AttachmentValidator;
import com.calbetra.desktop.attachments.validation.BasicFileValidator;
import com.calbetra.desktop.attachments.validation.FileTypeValidator;
import com.calbetra.desktop.attachments.validation.ValidationResult;
import com.calbetra.desktop.attachments.validation.ValidationStatus;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.FormsApplication;
import com.calbetra.logging.Loggable;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode.ChangeSource;
import com.calbetra.util.Dialogs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AttachmentManager implements Loggable {

	/**
	 * Classes rather than instances, so each manager builds fresh validators; list order is the
	 * order in which the checks run.
	 */
	private static final List<Class<? extends AttachmentValidator>> defaultFileValidators = new ArrayList<Class<? extends AttachmentValidator>>() {
		private static final long serialVersionUID = -1107113925898847027L;

		{
			add(FileTypeValidator.class);
			add(FileSizeValidator.class);
			add(BasicFileValidator.class);
		}
	};

	/**
	 * These see every file at once: the stored attachments plus the one being added.
	 */
	private static final List<Class<? extends AttachmentValidator>> batchValidators = new ArrayList<Class<? extends AttachmentValidator>>() {
		private static final long serialVersionUID = -974587753098923804L;

		{
			add(TotalSizeValidator.class);
			add(TooManyFilesValidator.class);
		}
	};

	private static final String fileExistsKey = "fileAlreadyExists";
	
	private List<AttachmentValidator> fileValidators;
	private List<AttachmentValidator> attachmentValidators;
	private final FormInstance context;
	private final Locale locale;
	private final File directory;
	/**
	 * Looked up on first use, then cached for this manager.
	 */
	private String caseManagerPath;

	public AttachmentManager(FormInstance context, Locale locale, File directory) {
		this.context = context;
		this.locale = locale;
		this.directory = directory;
		this.fileValidators = new ArrayList<>();
		this.attachmentValidators = new ArrayList<>();
		for (Class<? extends AttachmentValidator> validatorClass : defaultFileValidators) {
			try {
				// newInstance needs a public no-argument constructor; a validator that cannot be
				// built is logged and left out, so its check never runs.
				addFileValidators(validatorClass.newInstance());
			} catch (Exception e) {
				getLogger().error("Failed adding validators.", e);
			}
		}
		for (Class<? extends AttachmentValidator> validatorClass : batchValidators) {
			try {
				addAttachmentValidators(validatorClass.newInstance());
			} catch (Exception e) {
				getLogger().error("Failed adding validators.", e);
			}
		}

	}

	public ValidationResult copyAttachments(File destinationDirectory, File... attachments) {
		ValidationResult result = new ValidationResult(ValidationStatus.OK);
		// Anything that is not a regular file, such as a folder or a missing path, is skipped
		// without changing the result.
		for (File file : attachments) {
			if (file.isFile()) {
				ValidationStatus status = validateFiles(file);
				if (status != ValidationStatus.OK) {
					// store the rejected file name so the form can show it in its alert
					if (this.context instanceof com.calbetra.fk.impl.model.DataModel) {
						com.calbetra.fk.impl.model.DataModel formRecord = (com.calbetra.fk.impl.model.DataModel) this.context;
						ModelData ds = formRecord.getSession();
						Model nt = formRecord.getNodeTree();
						try {
							nt.updateValue(ds, DataScope.GLOBAL, "attachmentFilenameForAlert",
									file.getName(), new com.calbetra.update.UpdateContext(), ChangeSource.INTERNAL);
						} catch (Exception e) {
							getLogger().error("Failed updating the modelId:{}", "attachmentFilenameForAlert", e);
						}
					}
					// A later success does not reset result. Example: for files a, b and c where
					// only a fails the type check, a's failure is returned.
					result = new ValidationResult(status, file);
				} else {
					// validate the new file together with the attachments already present
					List<File> files = AttachmentStore
							.load(
									AttachmentReceipts
											.toAttachmentList(AttachmentReceipts.SORTED_CATEGORY_LIST), this.directory, new AttachmentFileFilter(),
									context, this.locale).getFiles();
					files.add(file);
					status = validateAttachments(files.toArray(new File[files.size()]));
					if (status != ValidationStatus.OK) {
						// A batch failure names no file, since it concerns the whole set.
						result = new ValidationResult(status);
					} else if (!this.copyFile(file, destinationDirectory)) {
						// A failed copy is reported as FILE_NOT_READABLE for that file.
						result = new ValidationResult(ValidationStatus.FILE_NOT_READABLE, file);
					}
				}
			}
		}
		return result;
	}

	public ValidationResult moveAttachments(File destinationDirectory, File... attachments) {
		ValidationResult result = new ValidationResult(ValidationStatus.OK);
		for (File file : attachments) {
			if (file.isFile()) {
				ValidationStatus status = validateFiles(file);
				if (status != ValidationStatus.OK) {
					// A rejected file is moved out of its folder into the case manager folder;
					// moveToCaseManager does not report whether that move worked.
					this.moveToCaseManager(file);
					result = new ValidationResult(status, file);
				} else {
					List<File> files = AttachmentStore
							.load(
									AttachmentReceipts
											.toAttachmentList(AttachmentReceipts.SORTED_CATEGORY_LIST), this.directory, new AttachmentFileFilter(),
									context, this.locale).getFiles();
					files.add(file);
					status = validateAttachments(files.toArray(new File[files.size()]));
					if (status != ValidationStatus.OK) {
						this.moveToCaseManager(file);
						result = new ValidationResult(status);
					} else if (!this.moveFile(file, AttachmentStore.resolve(destinationDirectory.getAbsolutePath(), file.getName()))) {
						// Files.move without options fails if the target already exists; the file
						// then stays where it is and is reported.
						result = new ValidationResult(ValidationStatus.FILE_NOT_READABLE, file);
					}
				}
			}
		}
		return result;

	}

	private void moveToCaseManager(File file) {
		this.moveFile(file, AttachmentStore.resolve(this.getCaseManagerPath(), file.getName()));
	}

	public String getCaseManagerPath() {
		if (this.caseManagerPath == null) {
			// The application instance has to be a FormsApplication, or the cast throws
			// ClassCastException.
			caseManagerPath = ((FormsApplication) IFDefaultApplication.getInstance()).getCaseManagerPath();
			if (context instanceof DataModel) {
				// The path is written into a DataModel context only on the first lookup.
				AttachmentStore.storeValue("caseManagerPath", caseManagerPath, (DataModel) context);
			}
		}
		return this.caseManagerPath;
	}

	private boolean moveFile(File file, Path target) {
		try {
			// Files.move without options does not replace an existing target.
			Files.move(Paths.get(file.getAbsolutePath()), target);;
		} catch (IOException e) {
			getLogger().error("Failed moving file from:{} to:{}", file, target, e);
			return false;
		}
		return true;
	}

	public void addFileValidators(AttachmentValidator... validators) {
		this.fileValidators.addAll(Arrays.asList(validators));
	}

	public void addAttachmentValidators(AttachmentValidator... validators) {
		this.attachmentValidators.addAll(Arrays.asList(validators));
	}

	public ValidationStatus validateFiles(File... files) {
		ValidationStatus status = ValidationStatus.OK;
		Iterator<AttachmentValidator> it = this.fileValidators.iterator();
		// Checking stops at the first failure, so the list order decides which status is reported.
		while (it.hasNext() && status == ValidationStatus.OK) {
			status = it.next().validate(files);
		}
		return status;
	}

	public ValidationStatus validateAttachments(File... files) {
		ValidationStatus status = ValidationStatus.OK;
		Iterator<AttachmentValidator> it = this.attachmentValidators.iterator();
		while (it.hasNext() && status == ValidationStatus.OK) {
			status = it.next().validate(files);
		}
		return status;
	}

	private boolean copyFile(File file, File destinationFolder) {
		if (!destinationFolder.exists()) {
			// mkdirs can fail, in which case the second exists check leads to a return of false.
			destinationFolder.mkdirs();
		}
		if (destinationFolder.exists()) {
			Path targetPath = AttachmentStore.resolve(destinationFolder.getAbsolutePath(), file.getName());
			File target = targetPath.toFile();
			try {
				// an existing target is only overwritten when the prompt returns the first option
				if (!target.exists() || Dialogs.confirm(
						this.context.getText(AttachmentManager.fileExistsKey, locale), null, null).intValue() == 0) {
					AttachmentFiles.copy(file, target, true);
				}
			} catch (IOException e) {
				getLogger().error("Failed copying file from:{} to:{}", file, destinationFolder, e);
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the live list, so changes made by callers affect later checks.
	 */
	public List<AttachmentValidator> getFileValidators() {
		return fileValidators;
	}

	public List<AttachmentValidator> getAttachmentValidators() {
		return attachmentValidators;
	}

	public boolean deleteFile(File file) {
		// A missing file returns false, the same as a failed delete.
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}
}
