/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.controller;

import com.calbetra.data.DataScope;
import com.calbetra.data.ValueStore;
import com.calbetra.fk.api.controller.TaxStatementController;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.imports.xpath.XPathImporter;
import com.calbetra.logging.Loggable;
import com.calbetra.message.dialog.DialogMessage;
import com.calbetra.message.dialog.DialogType;
import com.calbetra.model.Model;
import com.calbetra.model.action.ActionNotifier;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.action.ActionStatus;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.swing.IFDialog;
import com.calbetra.taxstatement.model.TaxStatementSourceKeys;
import com.calbetra.taxstatement.model.adapters.AbstractTaxStatementAdapter;
import com.calbetra.update.UpdateContext;
import com.calbetra.util.Formats;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Reads an e-tax statement (eCH-0196): renders the PDF pages (PDFBox), reads their PDF417 symbols
 * (zxing), joins the symbols' bytes in order (page, then Macro-PDF417 segment index or position on
 * the page), inflates them (zlib, raw deflate or gzip; plain XML is taken as it is) and reads the XML
 * into the source model of {@link TaxStatementSourceKeys}. On import it runs the adapter named by the
 * meta-model setting {@value #ADAPTER_SETTING} into the declaration.
 */
public class TaxStatementControllerImpl implements TaxStatementController, Loggable {
    /** Meta-model setting: class of the adapter (an AbstractTaxStatementAdapter) writing a statement into the declaration. */
    public static final String ADAPTER_SETTING = "taxStatement.adapter";
    private static final float DPI = 200f;

    private final FormInstance form;
    private final IFDialog dialog;
    private final TaxStatementSourceKeys keys = new TaxStatementSourceKeys();
    private Model sourceModel;
    private ValueStore sourceData;
    private String problem;

    public TaxStatementControllerImpl(FormInstance form, IFDialog dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void setTaxStatementPdf(byte[] pdf) {
        sourceModel = null;
        sourceData = null;
        problem = null;
        try {
            byte[] xml = inflate(readBarcodes(pdf));
            Model model = keys.createSourceModel();
            ValueStore data = new ValueStore("taxStatement");
            new XPathImporter().importData(new ByteArrayInputStream(xml), keys.createImportDefinition(), model, data);
            if (model.getValue(data, DataScope.GLOBAL, keys.getESteuerauszugIdKey()) == null) {
                problem = "taxStatement.noStatement";
                return;
            }
            sourceModel = model;
            sourceData = data;
        } catch (NotFoundException e) {
            getLogger().warn("No e-tax statement barcodes in the PDF");
            problem = "taxStatement.noStatement";
        } catch (Exception e) {
            getLogger().error("The e-tax statement could not be read", e);
            problem = "taxStatement.unreadable";
        }
    }

    /** The bytes of all PDF417 symbols of the PDF, joined in reading order. */
    private byte[] readBarcodes(byte[] pdf) throws IOException, NotFoundException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<DecodeHintType, Object> hints = Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        int found = 0;
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            PDFRenderer renderer = new PDFRenderer(doc);
            for (int page = 0; page < doc.getNumberOfPages(); page++) {
                BufferedImage image = renderer.renderImageWithDPI(page, DPI, ImageType.RGB);
                int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
                List<Result> results;
                try {
                    results = new ArrayList<>(List.of(new PDF417Reader().decodeMultiple(bitmap, hints)));
                } catch (NotFoundException e) {
                    continue;
                }
                results.sort(Comparator.comparingInt(TaxStatementControllerImpl::segment)
                        .thenComparingDouble(r -> r.getResultPoints().length > 0 ? r.getResultPoints()[0].getY() : 0)
                        .thenComparingDouble(r -> r.getResultPoints().length > 0 ? r.getResultPoints()[0].getX() : 0));
                for (Result r : results) {
                    out.write(r.getText().getBytes(StandardCharsets.ISO_8859_1));
                    found++;
                }
            }
        }
        if (found == 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        return out.toByteArray();
    }

    private static int segment(Result r) {
        Object m = r.getResultMetadata() == null ? null : r.getResultMetadata().get(ResultMetadataType.PDF417_EXTRA_METADATA);
        return m instanceof PDF417ResultMetadata ? ((PDF417ResultMetadata) m).getSegmentIndex() : 0;
    }

    private static byte[] inflate(byte[] data) throws IOException {
        if (data.length > 1 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
            return readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
        }
        if (data.length > 0 && data[0] == '<') {
            return data;
        }
        boolean zlib = data.length > 1 && (data[0] & 0x0f) == 8 && (((data[0] & 0xff) << 8) | (data[1] & 0xff)) % 31 == 0;
        return readAll(new InflaterInputStream(new ByteArrayInputStream(data), new Inflater(!zlib)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    /** Label key → value of the decoded statement: institution, period and totals (empty if none was read). */
    @Override
    public Map<String, Object> getSummary() {
        Map<String, Object> summary = new LinkedHashMap<>();
        if (sourceModel == null) {
            if (problem != null) {
                summary.put("taxStatement.problem", form != null ? form.getText(problem, getLocale()) : problem);
            }
            return summary;
        }
        Locale locale = getLocale();
        summary.put("taxStatementInstitutionName", value(keys.getInstitutionNameKey()));
        summary.put("taxStatement.period", Formats.format(value(keys.getPeriodFromKey()), locale) + " \u2013 "
                + Formats.format(value(keys.getPeriodToKey()), locale));
        summary.put("taxStatementTotalTaxValue", value(keys.getTotalTaxValueKey()));
        summary.put("taxStatementTotalGrossRevenueA", value(keys.getTotalGrossRevenueAKey()));
        summary.put("taxStatementTotalGrossRevenueB", value(keys.getTotalGrossRevenueBKey()));
        summary.put("taxStatementTotalWithHoldingTaxClaim", value(keys.getTotalWithHoldingTaxClaimKey()));
        return summary;
    }

    private Object value(String key) {
        try {
            return sourceModel.getValue(sourceData, DataScope.GLOBAL, key);
        } catch (Exception e) {
            return null;
        }
    }

    private Locale getLocale() {
        return dialog != null && dialog.getLocale() != null ? dialog.getLocale() : Locale.getDefault();
    }

    /**
     * Writes the read statement into the declaration through the adapter. False (and the result's
     * message shown) when nothing was read, the statement is a duplicate or the adapter failed.
     */
    public boolean importData(FormInstance target, Component source) {
        FormInstance declaration = target != null ? target : form;
        if (sourceModel == null) {
            return fail(problem != null ? problem : "taxStatement.noStatement");
        }
        if (!(declaration instanceof DataModel)) {
            return fail("taxStatement.importFailed");
        }
        DataModel model = (DataModel) declaration;
        ActionResult result;
        try {
            String adapterClass = model.getMetaModel().getSetting(ADAPTER_SETTING);
            AbstractTaxStatementAdapter adapter = (AbstractTaxStatementAdapter) Class.forName(adapterClass)
                    .getDeclaredConstructor().newInstance();
            adapter.setSource(sourceModel);
            adapter.setTarget(model.getNodeTree(), model.getSession());
            result = adapter.createTaxStatement(sourceData, new UpdateContext(), getLocale());
        } catch (Exception e) {
            getLogger().error("Import of the e-tax statement failed", e);
            result = null;
        }
        model.fireRefresh();
        if (result == null || !result.isSuccess()) {
            if (result != null && result.getStatus().getMessage() != null) {
                ActionNotifier.publish(result, getLocale());
                return false;
            }
            return fail("taxStatement.importFailed");
        }
        return true;
    }

    private boolean fail(String messageKey) {
        ActionNotifier.publish(new ActionResult(new ActionStatus(false, new DialogMessage(messageKey, DialogType.Buttons.OK),
                ActionStatus.Mode.NONE), new IViewAction[0]), getLocale());
        return false;
    }
}
