/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SubmitNoSigningRequest", propOrder = { "submission", "annexes" })
public class SubmitNoSigningRequest {
    private OnlineSubmissionNew submission;
    private SubmissionAnnexes annexes;

    public OnlineSubmissionNew getSubmission() { return submission; }
    public void setSubmission(OnlineSubmissionNew submission) { this.submission = submission; }
    public SubmissionAnnexes getAnnexes() { return annexes; }
    public void setAnnexes(SubmissionAnnexes annexes) { this.annexes = annexes; }
}
