/*
 * Saves the receipt PDFs returned by an e-tax submission and supports saving the form before
 * submission. saveReceipts increments a try counter kept as a string model value and derives a
 * receipt path from the open document. It switches the form to a document loaded from that path
 * and writes each PDF under the first free indexed name. On a write error it retries in the system
 * temp directory, then reloads the original document. saveForm saves directly, or asks the user
 * first and opens a save-as dialog when the form has unsaved changes.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.receipt;

import com.calbetra.arnp2022.efiling.DocumentContent;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.model.ValueNode;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.data.GroupException;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.update.UpdateContext;
import com.calbetra.forms.control.FormDocument;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.model.Model;
import com.calbetra.storage.DocumentLoader;
import com.calbetra.storage.StorageDocument;
import com.calbetra.util.MessageDialogs;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ETaxSubmitter {
  private static Logger LOGGER = LoggerFactory.getLogger(ETaxSubmitter.class);

  public static final String ZURUECKFORDERBAR_ID = "witholdingTaxSubmission";
  public static final String EINKOMMEN_ID = "totalAmountFiscalRevenueCantonalTax";
  public static final String VERMOEGEN_ID = "totalAmountFiscalAssetsFiscalValue";

  private static final String SAVE_BEFORE_SUBMISSION_MESSAGE = "submit.saveBeforeSubmission.message";
  private static final String SAVE_RECEIPT_TMP_MESSAGE = "submit.saveReceiptToTmpDir.message";

  public static final String PDF_FILE_EXTENSION = ".pdf";

  private static final String PDF_PATH_ID = "inETax_PdfPath";
  private static final String TRY_ID = "inETax_Try";

  /**
   * Builds the receipt path next to the source document, optionally inside an "etaxes"+idString
   * subfolder when the "receiptFolder" setting is on. Example: "return.ARnP2022" with tryNr 2
   * gives "return.ARnP2022.2", so the receipt keeps the declaration's extension.
   */
  private static String buildReceiptPath(final String sourcePath, final String idString,
      final int tryNr) {
    final File sourceFile = new File(sourcePath);
    final String fileName = sourceFile.getName();
    File folder = sourceFile.getParentFile();
    // With the setting on, receipts go into an "etaxes" subfolder with the model's folder suffix
    // appended. Otherwise they go into the document's own folder.
    if (IFDefaultApplication.getInstance().getSettings().getBoolean("receiptFolder", false)) {
      folder = new File(folder, "etaxes" + idString);
    }

    // appends the try number to the whole extension
    final String receiptName = fileName + "." + tryNr;
    // mkdir creates one level only. With the setting off the directory is the document's own
    // folder, so the call normally does nothing.
    folder.mkdir();
    final String filePath = new File(folder, receiptName).getAbsolutePath();
    return filePath;
  }

  public static int saveReceipts(final List<DocumentContent> pdfReceipts,
      final DataModel m) {
    int sucess = 0;
    int tryNr;
    try {
      // A missing, null or non-numeric value makes parseInt throw, and the counter falls back to
      // 0, so the first try stores "1".
      tryNr = Integer.parseInt(getModelValue(TRY_ID, m));
    } catch (final Exception e) {
      tryNr = 0;
    }
    ++tryNr;
    final Frame mainFrame = IFDefaultApplication.getInstance().mainFrame();
    final FormDocument form = ((FormFrame) mainFrame).getForm();
    final String path = form.getDocument().getFilePath();

    // The counter is stored before the empty check, so an empty receipt list still counts as a
    // try.
    setModelValue(TRY_ID, String.valueOf(tryNr), m);
    if (pdfReceipts.isEmpty()) {
      return sucess;
    }
    final String filePath = buildReceiptPath(path, m.getFolderSuffix(), tryNr);

    final DocumentLoader saveLoader = (DocumentLoader) IFDefaultApplication.getInstance()
        .getPlugin("DOCUMENT");

    // The form shows the document loaded from the receipt path while the PDFs are written. The
    // original path is loaded back after the loop.
    form.applyDocument(mainFrame, saveLoader.loadDocument(filePath));
    File resultPdf = new File(filePath);
    String errorMessage = null;
    for (final DocumentContent response : pdfReceipts) {
      // For base "r.x.2", the first free name wins. If "r.x.2.pdf" is free, idx is null and the
      // file is written there. On the next response that name is taken, so idx is 0 and the file
      // is "r.x.2.0.pdf", then "r.x.2.1.pdf".
      Integer idx = findFreeIndex(resultPdf);
      File targetPath = indexedPdfFile(resultPdf, idx);
      try (FileOutputStream fos = new FileOutputStream(targetPath)) {
        fos.write(response.getContent());
      } catch (final IOException e) {
        LOGGER.error("Save response-pdf-file (idx:{}) to the folder:{}", sucess,
            resultPdf.getParentFile().getAbsolutePath(), e);
        // The retry uses the same name and index in java.io.tmpdir. Only the message for the last
        // fallback is kept, and it is shown after the loop.
        targetPath = writeResponsePdf(resultPdf.getName(), response, idx);
        if (targetPath != null) {
          errorMessage = m.getMessages().format(mainFrame.getLocale(), SAVE_RECEIPT_TMP_MESSAGE,
              new Object[] {targetPath.getAbsolutePath()});
        }
      }
      // A receipt counts only if its file exists afterwards. The model keeps the path of the last
      // such file.
      if (targetPath != null && targetPath.exists()) {
        setPdfPath(targetPath.getAbsolutePath(), m);
        sucess++;
      }
    }
    if (errorMessage != null) {
      MessageDialogs.showMessage(mainFrame, errorMessage);
    }

    form.applyDocument(mainFrame, saveLoader.loadDocument(path));
    return sucess;
  }

  private static File writeResponsePdf(String fileName, DocumentContent response, Integer idx) {
    File tmpFile = tempPdfFile(fileName, idx);
    try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
      fos.write(response.getContent());
      return tmpFile;
    } catch (final IOException e) {
      LOGGER.error("Failed saving response-pdf-file to the folder:{}",
          tmpFile.getParentFile().getAbsolutePath(), e);
    }
    return null;
  }

  private static Integer findFreeIndex(File pdfTemplateFile) {
    Integer startID = null;
    return findFreeIndexFrom(pdfTemplateFile, startID);
  }

  /**
   * A null index stands for the bare name without a number. startID chooses the first number tried
   * once the bare name is taken.
   */
  private static Integer findFreeIndexFrom(File pdfTemplateFile, Integer startID) {
    Integer currentIndex = null;
    File targetPath = indexedPdfFile(pdfTemplateFile, currentIndex);

    while (targetPath.exists()) {
      if (currentIndex == null) {
        currentIndex = startID == null ? 0 : startID;
      } else {
        ++currentIndex;
      }
      targetPath = indexedPdfFile(pdfTemplateFile, currentIndex);
    }
    return currentIndex;
  }

  private static File indexedPdfFile(File pdfTemplateFile, Integer currentIndex) {
    String idx = currentIndex == null ? "" : ("." + currentIndex);
    return new File(pdfTemplateFile.getParentFile().getAbsolutePath(),
        pdfTemplateFile.getName() + idx + PDF_FILE_EXTENSION);
  }

  /**
   * The temp name is not checked for existence, so an earlier file with the same name is truncated
   * and overwritten.
   */
  private static File tempPdfFile(String fileName, Integer currentIndex) {
    String tempDir = System.getProperty("java.io.tmpdir");
    String idx = currentIndex == null ? "" : ("." + currentIndex);
    return new File(tempDir, fileName + idx + PDF_FILE_EXTENSION);
  }

  private static void setPdfPath(final String path, final DataModel m) {
    setModelValue(PDF_PATH_ID, path, m);
  }

  /**
   * Any exception, including a missing node or one of the wrong type, is logged and the value
   * stays unchanged.
   */
  private static void setModelValue(final String modelId, final Object target,
      final DataModel m) {
    final Model tree = m.getNodeTree();
    final ModelData session = m.getSession();
    final ValueNode node;
    try {
      node = (ValueNode) tree.getNode(modelId);
      node.updateValue(session, DataScope.GLOBAL, target, new UpdateContext(),
          ValueNode.ChangeSource.INTERNAL);
    } catch (final Exception e) {
      LOGGER.error("Failed setting model-value to the attachment folder in id:{}", modelId, e);
    }
  }

  /**
   * Only GroupException is caught; the stored value is cast to String.
   */
  private static String getModelValue(final String modelId, final DataModel m) {
    final Model tree = m.getNodeTree();
    final ModelData session = m.getSession();
    final ValueNode node;
    try {
      node = (ValueNode) tree.getNode(modelId);
      return (String) node.getValue(session, DataScope.GLOBAL);
    } catch (final GroupException e) {
      LOGGER.error(
          "Failed getting path of attachment folder from modelId:{}",
          modelId, e);
    }
    return null;
  }

  public static String getPdfPath(final DataModel model) {
    return getModelValue(PDF_PATH_ID, model);
  }

  public static void saveForm(final FormFrame mainFrame) {
    final FormDocument form = mainFrame.getForm();
    // An unmodified form is saved in place. A modified form is saved only through save-as, and
    // only after the user confirms; declining leaves it unsaved.
    if (form.isModified()) {
      if (confirmSave(mainFrame)) {
        saveAs(mainFrame);
      }
    } else {
      form.save(mainFrame);
    }
  }

  private static boolean confirmSave(final FormFrame mainFrame) {
    return MessageDialogs
        .confirm(
            mainFrame,
            mainFrame.getForm().getModel().getMetaModel()
                .getText(mainFrame.getLocale(), SAVE_BEFORE_SUBMISSION_MESSAGE));
  }

  private static void saveAs(final FormFrame mainFrame) {
    final FormDocument form = mainFrame.getForm();
    final DataModel dataModel = form.getModel();
    StorageDocument doc = form.getDocument();
    // The form manager may supply another directory, which becomes the starting path shown in the
    // dialog.
    final String otherdir = mainFrame.getFormManager().getPathFor(
        dataModel.getSession());
    if (otherdir != null) {
      doc = doc.withPath(otherdir);
    }
    // The doctype stored on the document takes precedence, and the form's default is used only
    // when it is absent.
    String doctype = doc.getProperty("doctype");
    if (doctype == null) {
      doctype = form.getDefaultDocType();
    }
    doc = IFDefaultApplication
        .getInstance()
        .getStorageDialogs("DOCUMENT")
        .saveDialog(mainFrame, mainFrame.getText("saveas.dialogtitle"),
            doctype, "FILTER_NEW", doc);
    // A null result means the dialog was cancelled. Otherwise SAVE_AS is dispatched with the
    // chosen item, and the frame is refreshed.
    if (doc != null) {
      form.dispatch(
          mainFrame,
          "SAVE_AS",
          ActionDispatcher.createParameter("storage.item", doc)
      );
      mainFrame.refresh();
    }
  }
}
