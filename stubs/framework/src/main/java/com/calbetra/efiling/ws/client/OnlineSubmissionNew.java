/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlType;

/** The declaration: gzipped eCH XML, its PDF and the access info. */
@XmlType(name = "OnlineSubmissionNew", propOrder = { "declarationXml", "declarationPdf", "submissionAccessInfo" })
public class OnlineSubmissionNew {
    private byte[] declarationXml;
    private byte[] declarationPdf;
    private SubmissionAccessInfoNew submissionAccessInfo;

    public byte[] getDeclarationXml() { return declarationXml; }
    public void setDeclarationXml(byte[] v) { this.declarationXml = v; }
    public byte[] getDeclarationPdf() { return declarationPdf; }
    public void setDeclarationPdf(byte[] v) { this.declarationPdf = v; }
    public SubmissionAccessInfoNew getSubmissionAccessInfo() { return submissionAccessInfo; }
    public void setSubmissionAccessInfo(SubmissionAccessInfoNew v) { this.submissionAccessInfo = v; }
}
