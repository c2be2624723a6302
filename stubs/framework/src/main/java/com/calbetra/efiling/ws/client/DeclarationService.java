/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Port (service endpoint interface) of the canton's declaration service,
 * {http://www.information-factory.com/efiling/ws/declaration}DeclarationService, port
 * DeclarationServicePort. The project obtains it through JAX-WS (Service.getPort), which needs
 * an interface. SOAP 1.1, document/literal, one body element in and one out
 * (/wsdl/DeclarationService.wsdl).
 */
@WebService(name = "DeclarationService", targetNamespace = DeclarationService.NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface DeclarationService {
    String NAMESPACE = "http://www.information-factory.com/efiling/ws/declaration";

    @WebMethod(action = NAMESPACE + "/submit")
    @WebResult(name = "submitResponse", targetNamespace = NAMESPACE, partName = "response")
    SubmitResponse submit(@WebParam(name = "submitRequest", targetNamespace = NAMESPACE, partName = "request") SubmitRequest request)
            throws InvalidCredentialsException, InvalidTaxYearException, MaximumSubmissionCountException, DeclarationServiceException;

    @WebMethod(action = NAMESPACE + "/submitNoSigning")
    @WebResult(name = "submitNoSigningResponse", targetNamespace = NAMESPACE, partName = "response")
    SubmitNoSigningResponse submitNoSigning(@WebParam(name = "submitNoSigningRequest", targetNamespace = NAMESPACE, partName = "request") SubmitNoSigningRequest request)
            throws InvalidCredentialsException, InvalidTaxYearException, MaximumSubmissionCountException, DeclarationServiceException;
}
