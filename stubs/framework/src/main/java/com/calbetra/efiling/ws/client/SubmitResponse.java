/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SubmitResponse", propOrder = { "result" })
public class SubmitResponse {
    private SubmissionReceipt result;

    public SubmissionReceipt getResult() { return result; }
    public void setResult(SubmissionReceipt result) { this.result = result; }
}
