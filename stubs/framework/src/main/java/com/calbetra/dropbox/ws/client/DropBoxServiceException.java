/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

/** Service fault (JAX-WS style: message plus fault bean). */
public class DropBoxServiceException extends Exception {
    private static final long serialVersionUID = 1L;
    private final DropBoxServiceFault faultInfo;

    public DropBoxServiceException(String message, DropBoxServiceFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public DropBoxServiceFault getFaultInfo() { return faultInfo; }
}
