/*
 * Stand-in for the canton's e-filing declaration service, written from the program's client
 * (com.calbetra.arnp2022.efiling.TaxDeclarationSubmitter).
 */
package com.calbetra.efiling.server;

import com.calbetra.efiling.ws.client.Annex;
import com.calbetra.efiling.ws.client.DeclarationService;
import com.calbetra.efiling.ws.client.DeclarationServiceException;
import com.calbetra.efiling.ws.client.DeclarationServiceFault;
import com.calbetra.efiling.ws.client.InvalidCredentialsException;
import com.calbetra.efiling.ws.client.InvalidTaxYearException;
import com.calbetra.efiling.ws.client.MaximumSubmissionCountException;
import com.calbetra.efiling.ws.client.OnlineSubmissionNew;
import com.calbetra.efiling.ws.client.SubmissionAccessInfoNew;
import com.calbetra.efiling.ws.client.SubmissionAnnexes;
import com.calbetra.efiling.ws.client.SubmissionReceipt;
import com.calbetra.efiling.ws.client.SubmitNoSigningRequest;
import com.calbetra.efiling.ws.client.SubmitNoSigningResponse;
import com.calbetra.efiling.ws.client.SubmitRequest;
import com.calbetra.efiling.ws.client.SubmitResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.jws.WebService;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Takes submissions: checks the tax year, the form of the access code and the number of
 * submissions of the taxpayer, keeps the declaration (XML unpacked, PDF) and its annexes in
 * {@code <folder>/<taxpayer>/<n>/} and answers a receipt PDF listing what was received.
 */
@WebService(endpointInterface = "com.calbetra.efiling.ws.client.DeclarationService",
        targetNamespace = DeclarationService.NAMESPACE, serviceName = "DeclarationService", portName = "DeclarationServicePort")
public class DeclarationServiceImpl implements DeclarationService {
    private final File folder;
    private final int taxYear;
    private final int maxSubmissions;

    public DeclarationServiceImpl(File folder, int taxYear, int maxSubmissions) {
        this.folder = folder;
        this.taxYear = taxYear;
        this.maxSubmissions = maxSubmissions;
    }

    @Override
    public SubmitResponse submit(SubmitRequest request)
            throws InvalidCredentialsException, InvalidTaxYearException, MaximumSubmissionCountException, DeclarationServiceException {
        SubmitResponse response = new SubmitResponse();
        response.setResult(receive(request.getSubmission(), request.getAnnexes(), true));
        return response;
    }

    @Override
    public SubmitNoSigningResponse submitNoSigning(SubmitNoSigningRequest request)
            throws InvalidCredentialsException, InvalidTaxYearException, MaximumSubmissionCountException, DeclarationServiceException {
        SubmitNoSigningResponse response = new SubmitNoSigningResponse();
        response.setResult(receive(request.getSubmission(), request.getAnnexes(), false));
        return response;
    }

    private synchronized SubmissionReceipt receive(OnlineSubmissionNew submission, SubmissionAnnexes annexes, boolean signing)
            throws InvalidCredentialsException, InvalidTaxYearException, MaximumSubmissionCountException, DeclarationServiceException {
        SubmissionAccessInfoNew info = submission == null ? null : submission.getSubmissionAccessInfo();
        if (info == null || submission.getDeclarationXml() == null || submission.getDeclarationPdf() == null) {
            throw new DeclarationServiceException("Incomplete submission", fault("INCOMPLETE", "Incomplete submission"));
        }
        if (info.getTaxYear() != taxYear) {
            String m = "Tax year " + info.getTaxYear() + " is not accepted, only " + taxYear;
            throw new InvalidTaxYearException(m, fault("INVALID_TAX_YEAR", m));
        }
        String code = info.getAccessCode();
        String taxpayer = info.getTaxPayerIdentifier();
        if (code == null || !code.matches("[A-Za-z0-9]{16}") || taxpayer == null || taxpayer.isBlank()) {
            throw new InvalidCredentialsException("Invalid credentials", fault("INVALID_CREDENTIALS", "Invalid credentials"));
        }
        File taxpayerFolder = new File(folder, safe(taxpayer));
        String[] earlier = taxpayerFolder.list();
        int number = (earlier == null ? 0 : earlier.length) + 1;
        if (number > maxSubmissions) {
            String m = "At most " + maxSubmissions + " submissions per taxpayer";
            throw new MaximumSubmissionCountException(m, fault("MAX_SUBMISSION_COUNT", m));
        }
        try {
            byte[] xml;
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(submission.getDeclarationXml()))) {
                xml = in.readAllBytes();
            }
            File target = new File(taxpayerFolder, Integer.toString(number));
            Files.createDirectories(target.toPath());
            Files.write(new File(target, "declaration.xml").toPath(), xml);
            Files.write(new File(target, "declaration.pdf").toPath(), submission.getDeclarationPdf());
            List<String> lines = new ArrayList<>();
            lines.add("Steuerjahr: " + info.getTaxYear());
            lines.add("AHV-Nummer: " + taxpayer);
            lines.add("Personen-ID: " + (info.getPersId() == null ? "" : info.getPersId()));
            lines.add("Eingang: " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")));
            lines.add("Einreichung Nr. " + number + (signing ? ", mit Unterschrift" : ", ohne Unterschrift"));
            lines.add("Steuererklärung: " + xml.length + " Bytes eCH-XML, " + submission.getDeclarationPdf().length + " Bytes PDF");
            List<Annex> list = annexes == null ? List.of() : annexes.getAnnexes();
            lines.add("Beilagen: " + list.size());
            for (Annex a : list) {
                File dir = new File(new File(target, "annexes"), safe(a.getType()));
                Files.createDirectories(dir.toPath());
                byte[] content = a.getContent() == null ? new byte[0] : a.getContent();
                Files.write(new File(dir, safe(a.getName())).toPath(), content);
                lines.add("  " + a.getType() + ": " + a.getName() + " (" + content.length + " Bytes)");
            }
            byte[] receipt = receipt(lines);
            Files.write(new File(target, "receipt.pdf").toPath(), receipt);
            SubmissionReceipt result = new SubmissionReceipt();
            result.setReceiptPdf(receipt);
            return result;
        } catch (IOException | RuntimeException e) {
            throw new DeclarationServiceException("Submission not accepted: " + e.getMessage(), fault("OTHER", String.valueOf(e.getMessage())));
        }
    }

    private static String safe(String name) {
        String s = name == null || name.isBlank() ? "unnamed" : new File(name).getName();
        return s.replaceAll("[^\\w.\\- ]", "_");
    }

    private static DeclarationServiceFault fault(String code, String message) {
        DeclarationServiceFault f = new DeclarationServiceFault();
        f.setCode(code);
        f.setMessage(message);
        return f;
    }

    /** One A4 page: a title and the lines (characters the standard font lacks become '?'). */
    static byte[] receipt(List<String> lines) throws IOException {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
            PDType1Font plain = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(bold, 14);
                cs.newLineAtOffset(60, 770);
                cs.showText("Quittung der elektronischen Einreichung");
                cs.setFont(plain, 10);
                cs.setLeading(15);
                cs.newLine();
                for (String line : lines) {
                    cs.newLine();
                    cs.showText(line.replaceAll("[^\\x20-\\x7E\\u00A0-\\u00FF]", "?"));
                }
                cs.endText();
            }
            doc.save(out);
            return out.toByteArray();
        }
    }
}
