/*
 * Formats a non-negative byte count as a whole number with the largest binary unit, from B up to
 * TB, that the count exceeds.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.receipt;

public class FileSizeFormatter {

  private static final long KB = (1024L);
  private static final long MB = (KB * 1024L);
  private static final long GB = (MB * 1024L);
  private static final long TB = (GB * 1024L);

  private FileSizeFormatter() {

  }

  public static String formatSize(final long size) {
    // Negative sizes are rejected. The comparisons are strict, so 1024 prints "1024 B" and 1536
    // rounds 1.5 to "2 KB". 1048575 rounds 1023.999 up and prints "1024 KB".
    if (size < 0L) {
      throw new IllegalArgumentException(
          "Size can not be negative");
    }
    String fileSize = null;
    if (size > TB) {
      fileSize = String.format("%d TB", Math.round(size / (double) TB));
    } else if (size > GB) {
      fileSize = String.format("%d GB", Math.round(size / (double) GB));
    } else if (size > MB) {
      fileSize = String.format("%d MB", Math.round(size / (double) MB));
    } else if (size > KB) {
      fileSize = String.format("%d KB", Math.round(size / (double) KB));
    } else {
      fileSize = String.format("%d B", size);
    }
    return fileSize;
  }
}
