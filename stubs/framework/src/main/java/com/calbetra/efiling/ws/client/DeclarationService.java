/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

/**
 * Port (service endpoint interface) of the canton's declaration service,
 * {http://www.information-factory.com/efiling/ws/declaration}DeclarationService, port
 * DeclarationServicePort. The project obtains it through JAX-WS (Service.getPort), which needs
 * an interface.
 */
public interface DeclarationService {

    SubmitResponse submit(SubmitRequest request)
            throws InvalidCredentialsException, InvalidTaxYearException, MaximumSubmissionCountException, DeclarationServiceException;

    SubmitNoSigningResponse submitNoSigning(SubmitNoSigningRequest request)
            throws InvalidCredentialsException, InvalidTaxYearException, MaximumSubmissionCountException, DeclarationServiceException;
}
