/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlType;

/** Who submits: tax year, AHV number, person id and the 16-character access code. */
@XmlType(name = "SubmissionAccessInfoNew", propOrder = { "taxYear", "taxPayerIdentifier", "persId", "accessCode" })
public class SubmissionAccessInfoNew {
    private int taxYear;
    private String taxPayerIdentifier;
    private String persId;
    private String accessCode;

    public int getTaxYear() { return taxYear; }
    public void setTaxYear(int taxYear) { this.taxYear = taxYear; }
    public String getTaxPayerIdentifier() { return taxPayerIdentifier; }
    public void setTaxPayerIdentifier(String v) { this.taxPayerIdentifier = v; }
    public String getPersId() { return persId; }
    public void setPersId(String persId) { this.persId = persId; }
    public String getAccessCode() { return accessCode; }
    public void setAccessCode(String accessCode) { this.accessCode = accessCode; }
}
