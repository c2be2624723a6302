/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
/**
 * Client of the canton's declaration service: service interface, beans and faults, bound to
 * /wsdl/DeclarationService.wsdl by JAX-WS and JAXB.
 */
@XmlSchema(namespace = DeclarationService.NAMESPACE, elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.FIELD)
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
