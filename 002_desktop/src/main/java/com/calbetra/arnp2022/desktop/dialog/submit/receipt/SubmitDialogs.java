/*
 * Swing helpers for the submission flow: a modal progress dialog, a PDF export that runs in the
 * background behind that dialog, and a modal dialog that shows an image file. exportInBackground
 * starts a SwingWorker and then shows the modal dialog. The caller stays blocked until the
 * worker's done() disposes the dialog, after which any export failure is rethrown.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.receipt;

import com.calbetra.forms.FormsApplication;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

public class SubmitDialogs {

  public static final String PDF_VIEWER_TITLE = "pdfViewer.title";

  public static void exportInBackground(final String title,
      final File currentExport, final Frame mainFrame,
      final Window nativeWindow) {
    // With no label, the dialog contains only the progress bar.
    final JLabel errorLabel = null;
    final JDialog progressDialog = createProgressDialog(title, errorLabel, mainFrame);
    // pack then replaces this size with the layout's preferred size.
    progressDialog.setSize(220, 50);
    progressDialog.pack();
    final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

      @Override
      protected Void doInBackground() throws Exception {
        final String path = currentExport.getAbsolutePath();
        // The export runs on the worker thread, so the event thread stays free to paint the
        // progress dialog.
        com.calbetra.export.pdf.PdfExporter.instance().export(path, FormsApplication.getUser(),
            title, FormsApplication.getRegistry().getConfig(), nativeWindow).run(
                null);
        return null;
      }

      @Override
      protected void done() {
        progressDialog.dispose();
      }
    };
    // The worker must start before setVisible, because showing a modal dialog blocks this call
    // until the dialog is disposed.
    worker.execute();
    progressDialog.setVisible(true);
    try {
      // done() has already run by this point, so get() returns at once. An export failure is
      // unwrapped and rethrown unchecked. An interruption restores the thread's flag and returns
      // quietly.
      worker.get();
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
    } catch (final ExecutionException e) {
      throw new RuntimeException(e.getCause());
    }
  }

  public static void showImageDialog(final String title,
      final File resultPdf, final Frame mainFrame) {
    // The dialog is modal, so the call returns only after it is closed, and DISPOSE_ON_CLOSE then
    // releases it.
    final JDialog dialog = new JDialog(mainFrame, title, true);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog.getContentPane().add(imagePanel(resultPdf));
    dialog.pack();
    dialog.setVisible(true);
  }

  private static JPanel imagePanel(final File image) {
    final JPanel imagePanel = new JPanel();
    imagePanel.setLayout(new GridBagLayout());

    // ImageIcon loads the file by its path, and the label takes the image's size.
    final ImageIcon pdfImage = new ImageIcon(image.getAbsolutePath());
    final JLabel imageLabel = new JLabel(pdfImage);

    final GridBagConstraints pdfImageConstraints = new GridBagConstraints();
    pdfImageConstraints.gridx = 0;
    pdfImageConstraints.gridy = 0;
    pdfImageConstraints.fill = GridBagConstraints.BOTH;
    pdfImageConstraints.anchor = GridBagConstraints.NORTHWEST;

    imagePanel.add(imageLabel, pdfImageConstraints);

    return imagePanel;
  }

  public static JDialog createProgressDialog(final String title,
      final JLabel errorLabel, final Frame mainFrame) {
    // An optional label goes in the first row and takes all extra space. The bar sits in the next
    // row and stretches horizontally. The window's close button is disabled, so only a dispose
    // call from code closes the dialog.
    final JDialog progressDialog = new JDialog(mainFrame, title, true);
    progressDialog.setLayout(new GridBagLayout());
    int gridy = 0;
    if (errorLabel != null) {
      final GridBagConstraints labelC = new GridBagConstraints();
      labelC.gridx = 0;
      labelC.gridy = gridy++;
      labelC.fill = GridBagConstraints.BOTH;
      labelC.weightx = 1.0;
      labelC.weighty = 1.0;
      labelC.insets = new Insets(10, 5, 5, 5);
      progressDialog.add(errorLabel, labelC);
    }
    final GridBagConstraints progressC = new GridBagConstraints();
    progressC.gridx = 0;
    progressC.gridy = gridy++;
    progressC.fill = GridBagConstraints.HORIZONTAL;
    progressC.weightx = 1.0;
    progressC.insets = new Insets(5, 5, 5, 5);
    final JProgressBar progressBar = new JProgressBar(
        0,
        100);
    progressBar.setIndeterminate(true);
    progressDialog.add(progressBar, progressC);
    progressDialog
        .setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    progressDialog.setLocationRelativeTo(mainFrame);
    return progressDialog;
  }

}
