/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlType;

/** Fault details sent by the declaration service. */
@XmlType(name = "DeclarationServiceFault", propOrder = { "code", "message" })
public class DeclarationServiceFault {
    private String code;
    private String message;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
