/*
 * Sends a tax declaration to the eFiling web service, as either a signed or a no-signing
 * submission, and returns the receipt PDF from the response. submit2 serializes the declaration
 * twice, as gzip-compressed XML through toXml and as a rendered PDF through toPdf. It wraps both,
 * with the access details and any annexes, into a request for the service from
 * createDeclarationService. Faults declared by the service become ServiceException carrying one of
 * the error-code constants. Other failures, including a declaration that is not a
 * TaxDeclarationModel, become ActionException.
 */
package com.calbetra.arnp2022.efiling;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.efiling.ws.client.Annex;
import com.calbetra.efiling.ws.client.DeclarationServiceException;
import com.calbetra.efiling.ws.client.DeclarationServiceFault;
import com.calbetra.efiling.ws.client.InvalidCredentialsException;
import com.calbetra.efiling.ws.client.InvalidTaxYearException;
import com.calbetra.efiling.ws.client.MaximumSubmissionCountException;
import com.calbetra.efiling.ws.client.OnlineSubmissionNew;
import com.calbetra.efiling.ws.client.SubmissionAccessInfoNew;
import com.calbetra.efiling.ws.client.SubmissionAnnexes;
import com.calbetra.efiling.ws.client.SubmitNoSigningRequest;
import com.calbetra.efiling.ws.client.SubmitNoSigningResponse;
import com.calbetra.efiling.ws.client.SubmitRequest;
import com.calbetra.efiling.ws.client.SubmitResponse;
import com.calbetra.fk.api.declaration.TaxDeclaration;
import com.calbetra.fk.api.format.DataFormat;
import com.calbetra.fk.api.pdf.PdfTemplate;
import com.calbetra.fk.api.pdf.StandardPdfTemplate;
import com.calbetra.fk.impl.format.StandardDataFormat;
import com.calbetra.fk.impl.model.TaxDeclarationModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

public class TaxDeclarationSubmitter
    extends AbstractDeclarationClient< AnnexCollection, DocumentContent > {
  /**
   * The export format and the PDF template are the same for every submission made by this class.
   */
  private static final DataFormat xmlFormat = StandardDataFormat.ECH;
  private static final PdfTemplate pdfTemplate = StandardPdfTemplate.MAIN;

  // service exception types
  public static final String SERVICE_ERROR_TAX_YEAR = "INVALID_TAX_YEAR";
  /**
   * submit2 picks the code from the fault exception type: credentials, tax year, submission limit,
   * or OTHER for the generic DeclarationServiceException.
   */
  public static final String SERVICE_ERROR_CREDENTIALS = "INVALID_CREDENTIALS";
  public static final String SERVICE_ERROR_MAX_SUBMISSION_COUNT = "MAX_SUBMISSION_COUNT";
  public static final String SERVICE_ERROR_OTHER = "OTHER";

  public TaxDeclarationSubmitter(VersionDescriptor version) {
    super(version);
  }

  /**
   * Both branches build the same request content and differ only in the request and response types
   * and the service operation. The declaration must be non-null; a null annexCollection, or a
   * holder with a null value, sends no annexes element.
   */
  @Override
  public Result< DocumentContent > submit2(TaxDeclaration declaration, ValueHolder< AnnexCollection > annexCollection, int taxYear, String taxPayerIdentifier, String persId, char[] accessCode, boolean noSigning) throws ServiceException, ActionException {
    if (declaration == null) {
      throw new IllegalArgumentException("No tax declaration to submit");
    }

    getLogger().info("Initiating submission of the tax declaration over secure network channel");

    // noSigning selects the submitNoSigning operation; otherwise control falls through to the
    // signed submit path below.
    if (noSigning) {
      SubmitNoSigningResponse response = null;
      try {
        // create the eFiling request
        SubmitNoSigningRequest request = new SubmitNoSigningRequest();
        OnlineSubmissionNew osn = new OnlineSubmissionNew();
        osn.setDeclarationXml(toXml(declaration));
        osn.setDeclarationPdf(toPdf(declaration));
        SubmissionAccessInfoNew sain = new SubmissionAccessInfoNew();
        sain.setTaxYear(taxYear);
        sain.setTaxPayerIdentifier(taxPayerIdentifier);
        sain.setPersId(persId);
        // The request takes the access code as a String, so the char array is copied into one; a
        // null access code stays null.
        sain.setAccessCode(accessCode == null ? null : new String(accessCode));
        osn.setSubmissionAccessInfo(sain);
        request.setSubmission(osn);

        // add attachments
        SubmissionAnnexes annexes = new SubmissionAnnexes();
        // An empty collection still sets an empty annexes element, while a missing holder leaves
        // it unset.
        if (annexCollection != null && annexCollection.getValue() != null) {
          for (EfilingDocument e : annexCollection.getValue().getAnnexes()) {
            Annex annex = new Annex();
            annex.setName(e.getName());
            annex.setContent(e.getContent());
            annex.setType(e.getType());
            annexes.getAnnexes().add(annex);
          }
          request.setAnnexes(annexes);
        }
  
        // send the request
        response = createDeclarationService().submitNoSigning(request);
      }
      catch (InvalidCredentialsException | InvalidTaxYearException | MaximumSubmissionCountException | DeclarationServiceException x) {
        // Each declared fault exception carries a DeclarationServiceFault; its message becomes the
        // ServiceException message, or null when the service gave no fault info.
        DeclarationServiceFault fault = null;
        String errCode = null;
        if (x instanceof InvalidCredentialsException) {
          fault = ((InvalidCredentialsException)x).getFaultInfo();
          errCode = SERVICE_ERROR_CREDENTIALS;
        }
        else if (x instanceof InvalidTaxYearException) {
          fault = ((InvalidTaxYearException)x).getFaultInfo();
          errCode = SERVICE_ERROR_TAX_YEAR;
        }
        else if (x instanceof MaximumSubmissionCountException) {
          fault = ((MaximumSubmissionCountException)x).getFaultInfo();
          errCode = SERVICE_ERROR_MAX_SUBMISSION_COUNT;
        }
        else if (x instanceof DeclarationServiceException) {
          fault = ((DeclarationServiceException)x).getFaultInfo();
          errCode = SERVICE_ERROR_OTHER;
        }
        else {
          throw new RuntimeException(String.format("Unhandled exception type: %s", x.getClass().getName()));
        }
        getLogger().error(String.format("Tax declaration has been submitted but eFiling service responded with an error: %s", fault != null ? fault.getMessage() : "No error details provided by the service"), x);
        // The catch (Exception) below does not catch this ServiceException, because sibling catch
        // clauses do not handle exceptions thrown from one another.
        throw new ServiceException(errCode, fault != null ? fault.getMessage() : null);
      }
      catch (Exception x) {
        // Any other exception, such as an I/O error from toXml or toPdf or a ClassCastException
        // for a declaration of another type, is logged and wrapped as ActionException.
        String s = "Failed to submit tax declaration";
        getLogger().error(s, x);
        throw new ActionException(s, x);
      }
  
      // A call that returns without a result still counts as failure, since there is no receipt to
      // return.
      if (response == null || response.getResult() == null) {
        String s = "Tax declaration has been submitted but eFiling service returned an invalid response";
        getLogger().error(s);
        throw new ActionException(s);
      }

      getLogger().info("Tax declaration has been submitted");

      // The returned Result wraps only the receipt PDF bytes from the response.
      return new Result< DocumentContent >(new DocumentContent(response.getResult().getReceiptPdf()));
    }

    // Signed path: the same steps as above, but with SubmitRequest and the submit operation.
    SubmitResponse response = null;
    try {
      // create the eFiling request
      SubmitRequest request = new SubmitRequest();
      OnlineSubmissionNew osn = new OnlineSubmissionNew();
      osn.setDeclarationXml(toXml(declaration));
      osn.setDeclarationPdf(toPdf(declaration));
      SubmissionAccessInfoNew sain = new SubmissionAccessInfoNew();
      sain.setTaxYear(taxYear);
      sain.setTaxPayerIdentifier(taxPayerIdentifier);
      sain.setPersId(persId);
      sain.setAccessCode(accessCode == null ? null : new String(accessCode));
      osn.setSubmissionAccessInfo(sain);
      request.setSubmission(osn);

      // add attachments
      SubmissionAnnexes annexes = new SubmissionAnnexes();
      // Same annex rule as the no-signing path: a null holder or value leaves annexes unset.
      if (annexCollection != null && annexCollection.getValue() != null) {
        for (EfilingDocument e : annexCollection.getValue().getAnnexes()) {
          Annex annex = new Annex();
          annex.setName(e.getName());
          annex.setContent(e.getContent());
          annex.setType(e.getType());
          annexes.getAnnexes().add(annex);
        }
        request.setAnnexes(annexes);
      }

      // send the request
      response = createDeclarationService().submit(request);
    }
    catch (InvalidCredentialsException | InvalidTaxYearException | MaximumSubmissionCountException | DeclarationServiceException x) {
      // Same fault-to-code mapping as the no-signing branch; change both together to keep the
      // error codes consistent.
      DeclarationServiceFault fault = null;
      String errCode = null;
      if (x instanceof InvalidCredentialsException) {
        fault = ((InvalidCredentialsException)x).getFaultInfo();
        errCode = SERVICE_ERROR_CREDENTIALS;
      }
      else if (x instanceof InvalidTaxYearException) {
        fault = ((InvalidTaxYearException)x).getFaultInfo();
        errCode = SERVICE_ERROR_TAX_YEAR;
      }
      else if (x instanceof MaximumSubmissionCountException) {
        fault = ((MaximumSubmissionCountException)x).getFaultInfo();
        errCode = SERVICE_ERROR_MAX_SUBMISSION_COUNT;
      }
      else if (x instanceof DeclarationServiceException) {
        fault = ((DeclarationServiceException)x).getFaultInfo();
        errCode = SERVICE_ERROR_OTHER;
      }
      else {
        throw new RuntimeException(String.format("Unhandled exception type: %s", x.getClass().getName()));
      }
      getLogger().error(String.format("Tax declaration has been submitted but eFiling service responded with an error: %s", fault != null ? fault.getMessage() : "No error details provided by the service"), x);
      throw new ServiceException(errCode, fault != null ? fault.getMessage() : null);
    }
    catch (Exception x) {
      String s = "Failed to submit tax declaration";
      getLogger().error(s, x);
      throw new ActionException(s, x);
    }

    // A null response or null result means there is no receipt, so it is reported as
    // ActionException.
    if (response == null || response.getResult() == null) {
      String s = "Tax declaration has been submitted but eFiling service returned an invalid response";
      getLogger().error(s);
      throw new ActionException(s);
    }

    getLogger().info("Tax declaration has been submitted");

    return new Result< DocumentContent >(new DocumentContent(response.getResult().getReceiptPdf()));
  }

  /**
   * Exports the declaration data in the fixed XML format straight into a gzip stream over an
   * in-memory buffer, so the returned bytes are compressed XML.
   */
  private byte[] toXml(TaxDeclaration declaration) {
    getLogger().debug("Transforming the internal representation of tax declaration into XML");

    byte[] data = null;
    // The buffer starts at 100 * 1024 bytes and grows as needed.
    try (ByteArrayOutputStream baos = new ByteArrayOutputStream(100 * 1024); GZIPOutputStream gzos = new GZIPOutputStream(baos)) {
      // The cast requires the concrete model type; any other TaxDeclaration implementation fails
      // here.
      TaxDeclarationModel d = (TaxDeclarationModel)declaration;
      d.getDataExchange().getExporter(xmlFormat.getFormatId()).exportData(d.getData(), d.getDataContext(), gzos);
      // finish writes the gzip trailer before the bytes are taken; without it toByteArray would
      // run before try-with-resources closes the stream and would return truncated data.
      gzos.finish();
      data = baos.toByteArray();
    }
    catch (IOException x) {
      throw new RuntimeException("I/O error while transforming tax declaration into XML", x);
    }

    return data;
  }

  /**
   * Renders the declaration with the main PDF template into memory and returns the uncompressed
   * PDF bytes.
   */
  private byte[] toPdf(TaxDeclaration declaration) {
    getLogger().debug("Transforming the internal representation of tax declaration into PDF");

    byte[] data = null;
    try (ByteArrayOutputStream baos = new ByteArrayOutputStream(100 * 1024)) {
      TaxDeclarationModel d = (TaxDeclarationModel)declaration;
      // The renderer gets the JVM default locale and the current UTC offset in seconds, for
      // example 3600 for +01:00.
      d.getPdfRendererFactory()
        .createRenderer(Locale.getDefault(), OffsetDateTime.now().getOffset().getTotalSeconds())
        .render(d, baos, pdfTemplate, true, false, new String[0]);
      data = baos.toByteArray();
    }
    catch (IOException x) {
      throw new RuntimeException("I/O error while transforming tax declaration into PDF", x);
    }

    return data;
  }
}
