/*
 * Writes eFiling receipt PDFs next to the open form document and keeps submission state in the
 * data model through AttachmentStore. That state is a try counter, the last written receipt path
 * and an upload-finished flag. The class also reads attachment files from per-category subfolders
 * of the AttachmentFolder directory into EfilingDocument objects. It maps attachment categories to
 * localized folder names as well. saveReceipts increments the counter and builds one timestamped
 * base name. It then writes each response through receiptTargetFile, which can replace that name
 * with a configured model value.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.receipt;

import com.calbetra.arnp2022.desktop.dialog.submit.types.AttachmentType;
import com.calbetra.arnp2022.efiling.EfilingDocument;
import com.calbetra.arnp2022.efiling.DocumentContent;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.model.ValueNode;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.data.GroupException;
import com.calbetra.desktop.attachments.category.AttachmentCategory;
import com.calbetra.desktop.attachments.util.AttachmentFolders;
import com.calbetra.desktop.attachments.util.AttachmentStore;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.control.FormDocument;
import com.calbetra.forms.print.OutputFormat;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.model.Node;
import com.calbetra.model.Model;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttachmentReceipts {
  private static Logger LOGGER = LoggerFactory.getLogger(AttachmentReceipts.class);

  /**
   * The limit equals 100 * 1024 * 1024, ten times MAX_FILE_SIZE, which is 10 * 1024 * 1024.
   */
  public static final int MAX_FILE_TOTAL_SIZE = 104857600;
  public static final int MAX_FILE_SIZE = 10485760;
  public static final int MAX_ALLOWED_ATTACHMENTS = 100;
  // alert-messages
  public static final String ALERT_MAX_FILE_SIZE = "attachmentsMaxFileSize";
  public static final String ALERT_MAX_TOTAL_SIZE = "attachmentsMaxTotalSize";
  /**
   * Resolves to the key "attachmentsMaxTotalSize.onUpload".
   */
  public static final String ALERT_MAX_TOTAL_SIZE_ON_UPLOAD = ALERT_MAX_TOTAL_SIZE + ".onUpload";
  public static final String ALERT_FILE_PASS_PROTECTED = "attachmentsFilePasswordProtected";

  private static final String FU_PDF_PATH_ID = "inETaxFU_PdfPath";

  public static final String FINISH_UPLOAD_ID = "inETaxFU_UploadFinished";
  public static final String SUBMIT_TRY_ID = "inETaxFU_Try";
  public static final List<AttachmentType> SORTED_CATEGORY_LIST;

  static {
    // The instance initializer of the anonymous subclass fills the list with
    // AttachmentType.values() in declaration order. The wrapper then rejects any change to it.
    SORTED_CATEGORY_LIST = Collections.unmodifiableList(
        new ArrayList<AttachmentType>() {
          private static final long serialVersionUID = -574644L;
          {
            addAll(Arrays.asList(AttachmentType.values()));
          }
        });
  }

  /**
   * Same naming as in AttachmentFolder, except the timestamp is year-first. With a null sourcePath
   * there is no prefix, so "form.x" becomes "form.x_RICEVUTA_" followed by the time.
   */
  private static File receiptFile(final String sourcePath, final DataModel m) {
    final FormFrame mainFrame = (FormFrame) IFDefaultApplication
        .getInstance().mainFrame();
    final FormDocument form = mainFrame.getForm();
    final File sourceFile = new File(form.getDocument().getFilePath());
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm");
    final String date = sdf.format(Calendar.getInstance().getTime());
    String fileName = sourceFile.getName();
    final int pos = fileName.indexOf("_UNSAVED_");
    if (pos >= 0) {
      fileName = sourceFile.getName().substring(
        pos + "_UNSAVED_".length() + 1);
    }

    return new File(
        sourceFile.getParentFile(), (sourcePath == null ? "" : sourcePath + ".") + fileName + "_RICEVUTA_" + date);
  }

  /**
   * The node is cast to ValueNode and read in the global scope. Only GroupException is caught, and
   * it turns into a null result.
   */
  private static Object getModelValue(final String modelId, final DataModel m) {
    final Model tree = m.getNodeTree();
    final ModelData session = m.getSession();
    final ValueNode node;
    try {
      node = (ValueNode) tree.getNode(modelId);
      return node.getValue(session, DataScope.GLOBAL);
    } catch (final GroupException e) {
      LOGGER.error(
          "Failed getting path of attachment folder from modelId:{}",
          modelId, m, e);
    }
    return null;
  }

  public static void setUploadFinished(final boolean b, final DataModel m) {
    // true stores "done" and false stores null, so an absent value means the upload is not
    // finished.
    AttachmentStore.put(FINISH_UPLOAD_ID, b ? "done" : null, m);
  }

  public static int saveReceipts(final List<DocumentContent> responses,
      final DataModel m) {
    int success = 0;
    // An empty list returns 0 before the try counter is touched, so nothing counts as an attempt.
    if (responses.isEmpty()) {
      return success;
    }

    Long tryNr = null;

    try {
      // The stored value must be a Long. When none is stored, counting starts from 0, so the first
      // submission stores 1.
      if (getModelValue(SUBMIT_TRY_ID, m) != null) {
        tryNr = (Long) getModelValue(SUBMIT_TRY_ID, m);
      } else {
        tryNr = new Long(0);
      }

    } catch (final Exception e) {
      LOGGER.error("failed saving receipts:{}", responses, e);
    }
    tryNr = tryNr + 1;

    AttachmentStore.put(SUBMIT_TRY_ID, tryNr, m);

    // The base name is built once, so all receipts of one call share the same timestamp.
    final File resultPdf = receiptFile(null, m);
    int idx = 0;

    // With three responses and base B, the candidate names are B_1, B_2 and B_3. receiptTargetFile
    // then adds the PDF extension to each.
    for (final DocumentContent response : responses) {
      OutputStream fos = null;
      // With several responses each receipt name gets an index suffix; a name provider may still
      // yield one shared name.
      File temporaryFile = receiptTargetFile(responses.size() > 1
          ? new File(resultPdf.getParentFile(), resultPdf.getName() + "_" + (++idx)) : resultPdf, m);

      try {
        // Opening a FileOutputStream creates the file, so the following existence check normally
        // finds it already there.
        fos = new FileOutputStream(temporaryFile);
        if (!temporaryFile.exists()) {
          temporaryFile.createNewFile();
        }
        fos.write(response.getContent());
        fos.flush();
      } catch (final IOException e) {
        LOGGER.error("Failed saving response-pdf-file (idx:{}) to the folder:{}",
            success, resultPdf.getParentFile().getAbsolutePath(), e);
      } finally {
        // The stored path is overwritten for each receipt, so the model ends up holding the path
        // of the last one.
        if (fos != null) {
          try {
            fos.close();
          } catch (final IOException e) {
            LOGGER.error("Failed closing the OutputStream", e);
          }
          setPdfPath(temporaryFile.getAbsolutePath(), m);
          success++;
        }
      }
    }

    return success;
  }

  private static File receiptTargetFile(File savedPdfName, DataModel m) {
    /*
     * if we want to generate the file name based on content of a specific tree
     * node we allow to configure the id to recieve the name
     */
    String fileName = savedPdfName.getName();
    // The setting names a tree node. If that node is a ValueNode, it is recalculated and a
    // non-empty string value becomes the file name. A missing setting or a node of another type
    // keeps the default name.
    String fileNameId = m.getMessages().getSetting("eFilling.autoCreatePDF.nameprovider");
    if (fileNameId != null) {
      Node temp = m.getNodeTree().getNode(fileNameId);
      if (temp instanceof ValueNode) {
        try {
          temp.recalculate(m.getSession(), DataScope.GLOBAL);
          final Object value = ((ValueNode) temp).getValue(m.getSession(),
              DataScope.GLOBAL);
          if (value instanceof String && !((String) value).isEmpty()) {
            fileName = (String) value;
          } else {
            LOGGER.error("The file name provider for PDF autogeneration must be a non-empty string.");
          }
        } catch (GroupException e) {
          LOGGER.error("The file name provider for PDF autogeneration could not be found.", e);
        }
      }
    }
    // The PDF extension is added in every case, including when the name comes from the provider.
    return new File(savedPdfName.getParentFile().getAbsolutePath(),
        fileName + OutputFormat.PDF.getExtension());
  }

  private static void setPdfPath(final String path, final DataModel m) {
    AttachmentStore.put(FU_PDF_PATH_ID, path, m);
  }

  public static String getPdfPath(final DataModel m) {
    // Returns null when nothing is stored; otherwise returns the stored value's toString.
    return getModelValue(FU_PDF_PATH_ID, m) == null ? null
        : getModelValue(FU_PDF_PATH_ID, m).toString();
  }

  public static Set<EfilingDocument> collectAttachments(final List<AttachmentType> list,
      final DataModel model, final Locale locale) {
    Set<EfilingDocument> attachments = new HashSet<>();
    // getDirectory may create a fresh, empty folder, and collecting from it yields an empty set.
    final AttachmentFolder ad = new AttachmentFolder(model);
    final File folder = ad.getDirectory();
    if (!folder.exists()) {
      return attachments;
    }
    if (!folder.isDirectory()) {
      return attachments;
    }
    final FileFilter filter = AttachmentStore.filterFor(model, locale);
    for (final AttachmentCategory ac : list) {
      // Each category maps to a subfolder. listFiles returns null when that subfolder is missing
      // or is not a directory, and such categories are skipped.
      final String topFolderName = AttachmentFolders.getFolderName(ac, model.getMessages(), locale);
      final File cFile = new File(folder, topFolderName);
      final File[] files = cFile.listFiles(filter);
      if (files == null) {
        continue;
      }
      for (final File f : files) {
        byte[] content = null;
        EfilingDocument beilage = null;
        try {
          // The array is sized from length() cast to int. The loop repeats because read may return
          // fewer bytes than requested. On an early end of file the rest of the array stays zero.
          content = new byte[(int) f.length()];
          InputStream in = new FileInputStream(f);
          try {
            int offs = 0;
            while (offs < content.length) {
              int count = in.read(content, offs, content.length - offs);
              if (count < 0)
                break;
              offs += count;
            }
          } finally {
            in.close();
          }
          // The category key travels with each document so it can be grouped by category.
          beilage = new EfilingDocument(f.getName(), content, ac.getKey());
        } catch (final IOException e) {
          // A file that fails to read is left out, and collection continues with the other files.
          LOGGER.error("Error during Beilagen collection with file:{}"
              + f);
        }
        if (beilage != null) {
          attachments.add(beilage);
        }
      }
    }
    return attachments;
  }

  public static String attachmentFolderName(final AttachmentType ac, final MetaModel mm,
      final Locale locale) {
    // A null category yields null. Otherwise the text "folder." plus the document name is looked
    // up, and any exception falls back to the raw document name.
    if (ac == null) {
      return null;
    }
    final String key = ac.getDocumentName();
    try {
      return mm.getText(locale, "folder." + key);
    } catch (Exception e) {
      LOGGER.warn(
          "Mapping for attachment folder is missing for category:{} in model:{}",
          ac, mm, e);
    }
    return key;
  }

  public static List<AttachmentCategory> toAttachmentList(final List<AttachmentType> categories) {
    // Builds a new mutable list. Adding each AttachmentType to a List of AttachmentCategory
    // compiles only because AttachmentType is a subtype of it.
    List<AttachmentCategory> result = new ArrayList<>();
    for (final AttachmentType adc : categories) {
      result.add(adc);
    }
    return result;
  }

}
