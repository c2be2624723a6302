/*
 * Finds or creates the directory that holds the attachments of one data model. getDirectory reuses
 * the folder path recorded in AttachmentStore if that folder still exists on disk. Otherwise it
 * creates a default folder beside the open form document and records it for later calls. Each new
 * name is first made unique by adding a numeric suffix.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.receipt;

import com.calbetra.config.AppConfig;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.desktop.attachments.source.AttachmentSource;
import com.calbetra.desktop.attachments.util.AttachmentStore;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.control.FormDocument;
import com.calbetra.forms.swing.frame.FormFrame;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AttachmentFolder extends AttachmentSource {

  private DataModel model;

  public AttachmentFolder(final DataModel model) {
    this.model = model;
  }

  @Override
  public File getDirectory() {
    // A folder that was recorded but later deleted is not recreated at its old path; a new default
    // folder replaces it in the store.
    final String folderPath = AttachmentStore.folderOf(model);
    if (folderPath != null) {
      File file = new File(folderPath);
      if (file.exists())
        return file;
    }
    File file = createDefaultFolder();
    AttachmentStore.setFolder(file, model);
    return file;
  }

  public File createDefaultFolder() {
    // The name is the localized "attachment.defaultfolder" text, a dot, the document name,
    // "_RICEVUTA_" and a day-first timestamp, placed in the document's directory.
    File dir = uniqueFile(receiptFile(
        AppConfig.getInstance().getLocalized(
            "attachment.defaultfolder", Locale.getDefault()),
        model));
    // mkdirs also creates any missing parent directories.
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public File fileFor(String fileName) {
    return uniqueFile(new File(fileName));
  }

  /**
   * The counter is always appended to the original name, so "x" taken gives "x.0", and "x.0" taken
   * gives "x.1", never "x.0.0".
   */
  private File uniqueFile(File demand) {
    File file = demand;
    int num = -1;
    while (file.exists()) {
      num++;
      file = new File(demand.getParentFile().getAbsolutePath(), demand.getName() + "." + num);
    }
    return file;
  }

  private static File receiptFile(final String sourcePath, final DataModel m) {
    final FormFrame mainFrame = (FormFrame) IFDefaultApplication
        .getInstance().mainFrame();
    final FormDocument form = mainFrame.getForm();
    final File sourceFile = new File(form.getDocument().getFilePath());
    final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH.mm");
    final String date = sdf.format(Calendar.getInstance().getTime());
    String fileName = sourceFile.getName();
    // The cut skips the marker and one more character: for "abc_UNSAVED_1form.x", pos is 3 and the
    // substring starts at 3 + 9 + 1 = 13, leaving "form.x".
    final int pos = fileName.indexOf("_UNSAVED_");
    if (pos >= 0) {
      fileName = sourceFile.getName().substring(
        pos + "_UNSAVED_".length() + 1);
    }

    return new File(
        sourceFile.getParentFile(), (sourcePath == null ? "" : sourcePath + ".") + fileName + "_RICEVUTA_" + date);
  }
}
