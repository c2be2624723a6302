/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlType;

/** Result of a submission: the receipt PDF issued by the canton. */
@XmlType(name = "SubmissionReceipt", propOrder = { "receiptPdf" })
public class SubmissionReceipt {
    private byte[] receiptPdf;

    public byte[] getReceiptPdf() { return receiptPdf; }
    public void setReceiptPdf(byte[] receiptPdf) { this.receiptPdf = receiptPdf; }
}
