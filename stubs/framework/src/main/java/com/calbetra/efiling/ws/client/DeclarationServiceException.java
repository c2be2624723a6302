/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import javax.xml.ws.WebFault;

/** Service fault (JAX-WS style: message plus fault bean). */
@WebFault(name = "declarationServiceFault", targetNamespace = DeclarationService.NAMESPACE)
public class DeclarationServiceException extends Exception {
    private static final long serialVersionUID = 1L;
    private final DeclarationServiceFault faultInfo;

    public DeclarationServiceException(String message, DeclarationServiceFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public DeclarationServiceException(String message, DeclarationServiceFault faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public DeclarationServiceFault getFaultInfo() { return faultInfo; }
}
