/*
 * Loads the instrument selected in a securities search from an online or offline securities
 * database and writes its details, revenue rows and remark text as model fields. saveDetails
 * resolves the database for the tax year, reads the selection key, fetches the instrument and
 * hands it to saveInstrument. saveInstrument writes the type fields first and aborts on an
 * unmapped kind. It then writes descriptions, dates, prices, the revenue table (through
 * buildRevenueNote and saveRevenues) and the result flags. Most writes go through writeField into
 * the symbol context of one UpdateContext, each echoed to standard output, and failures end in an
 * ActionResult with a false status and a dialog message key rather than an exception.
 */
package com.calbetra.arnp2022.model.securities.adapters;

import com.calbetra.update.UpdateContext;
import com.calbetra.model.ValueNode;
import com.calbetra.securities.SecurityCodes;
import com.calbetra.securities.SecuritiesCatalog;
import com.calbetra.arnp2022.model.securities.RevenueDetailKeys;
import com.calbetra.arnp2022.model.securities.SecurityDetailKeys;
import com.calbetra.arnp2022.model.securities.SecuritiesInstrumentWrapper;
import com.calbetra.arnp2022.model.securities.SecuritiesModelTypes.InstrumentType;
import com.calbetra.core.VersionInfo;
import com.calbetra.core.versions.SecuritiesVersionDescriptor;
import com.calbetra.core.versions.Versions;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.data.DataContext;
import com.calbetra.ictax2022.IctaxModel;
import com.calbetra.message.dialog.DialogMessage;
import com.calbetra.message.dialog.DialogType;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.action.ActionStatus;
import com.calbetra.model.adapter.AbstractModelAdapter;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.securities.DBException;
import com.calbetra.securities.DefaultPaymentRecord;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.InstrumentRecord;
import com.calbetra.securities.PaymentRecord;
import com.calbetra.securities.SecurityNote;
import com.calbetra.securities.model.TaxModel;
import com.calbetra.securities.model.ValueOption;
import com.calbetra.securities.model.adapter.ISecuritiesListAdapter;
import com.calbetra.securities.onlinedb.ICTaxConnectionException;
import com.calbetra.securities.rubric.Rubric;
import com.calbetra.securities.rubric.RubricCalculator;
import com.calbetra.util.Dates;
import com.calbetra.util.Formats;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SecuritySearchAdapter extends AbstractModelAdapter implements ISecuritiesListAdapter {


    /**
     * Used to join remark parts and note lines, so the separator follows the platform running the
     * code.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * Message key for the undefined-revenue remark, and also the base of a revenue flag key, with
     * offlineSuffix or onlineSuffix appended according to the database used, e.g.
     * undefinedRevenues.online.
     */
    protected static final String undefinedRevenuesKey = "undefinedRevenues";
    protected static final String offlineSuffix = ".offline";
    protected static final String onlineSuffix = ".online";
    /**
     * Message key whose text receives the summed KEP amount as its single argument in
     * buildRevenueNote.
     */
    protected static final String kepAmountKey = "KEPAmount";
    protected static final String bfpModifiedDifferenceKey = "bfpCalculation.modifizierteDifferenz";
    protected static final String bfpPureDifferenceKey = "bfpCalculation.reineDifferenz";
    protected static final String bfpConversionKey = "bfpCalculation.wandlung";
    /**
     * Supplies the branch, selection, online, remarks and tax-year keys used throughout the
     * adapter.
     */
    private TaxModel taxModel = new IctaxModel();
    /**
     * Supplies the detail and revenue field keys; the same object is also used as
     * RevenueDetailKeys in writePaymentRow.
     */
    private SecurityDetailKeys securityKeys = new SecurityDetailKeys();

    public VersionInfo getCoreDescriptor() {
        return Versions.forYear(getCurrentYear());
    }

    /**
     * Uses a fresh UpdateContext, so default symbols are created in their own transaction and
     * marked as default entries.
     */
    public void loadDefaults(ModelData modelContext) {
        writeAllSections(modelContext, new UpdateContext(), Boolean.TRUE);
    }

    /**
     * Creates symbols in the securities, search, result and detail branches, in that order, all
     * within the one given transaction.
     */
    private void writeAllSections(ModelData modelContext, UpdateContext transaction, Boolean defaultEntry) {
        // create symbols in *all* defined branches
        createBranch(modelContext, getTaxModel().getSecuritiesBranchKey(), defaultEntry, transaction);
        createBranch(modelContext, getTaxModel().getSearchBranchKey(), defaultEntry, transaction);
        createBranch(modelContext, getTaxModel().getResultBranchKey(), defaultEntry, transaction);
        createBranch(modelContext, getTaxModel().getDetailBranchKey(), defaultEntry, transaction);
    }

    /**
     * Every detail field goes to the symbol context and is marked as an internal change; revenue
     * rows instead use logAndWrite with their own row context.
     */
    private void writeField(String key, Object value, UpdateContext transaction) {
        logAndWrite(key, value, getSymbolContext(), transaction, ValueNode.ChangeSource.INTERNAL);
    }

    /**
     * Prints "key[context]=", a tab and the value to standard output before each write, so every
     * written field shows up on the console.
     */
    private void logAndWrite(String key, Object value, DataContext sctx, UpdateContext transaction, ValueNode.ChangeSource accessibility) {
        System.out.println(key + "[" + sctx + "]=\t" + value);
        writeValue(key, sctx, value, transaction, accessibility);
    }

    /**
     * Returns the instrument's CURRENCY attribute; the other arguments are not read.
     */
    protected final Object readCurrency(ModelData modelContext, UpdateContext transaction, Instrument instrument, ISecuritiesDB db, Locale locale) {
        return instrument.getAttribute("CURRENCY");
    }

    /** {@inheritDoc} */
    public ISecuritiesDB getSecuritiesDB(ModelData loadContext) {
        // The database is chosen by the tax model's tax year. A missing descriptor, online
        // database or offline database is logged and yields null, which saveDetails turns into the
        // "nodb" dialog.
        int year = getTaxModel().getTaxYear();
        SecuritiesVersionDescriptor version = Versions.forYear(year);
        if (version == null) {
            getLogger().error("No securities version descriptor found for year:{}", year);
            return null;
        }
        // Online mode never falls back to the offline database, and offline mode never falls back
        // to the online one; the matching database must exist.
        if (isOnline(loadContext)) {
            ISecuritiesDB onlineDB = version.getOnlineDB();
            if (onlineDB != null) {
                return onlineDB;
            }
            getLogger().error("No online db available for year:{}", year);
            return null;
        } else {
            if (version.hasOfflineDB()) {
                return version.getOfflineDB();
            }
            getLogger().error("No offline db available for year:{}", year);
            return null;
        }
    }

    /**
     * Only Boolean.TRUE under the online key counts as online, so a missing or non-Boolean value
     * means offline.
     */
    protected boolean isOnline(ModelData loadContext) {
        return Boolean.TRUE.equals(readValue(loadContext, getTaxModel().getOnlineKey()));
    }

    public ActionResult emptyAction(ModelData modelContext, UpdateContext transaction, Locale locale) {
        return ActionResult.none();
    }

    /** {@inheritDoc} */
    public void applyVersionEntries() {
        SecuritiesVersionDescriptor ver = Versions.forYear(getCurrentYear());
        addEntries(ver.getVersionEntries());
    }

    /** {@inheritDoc} */
    protected Object extractValue(ValueOption instrument) {
        return instrument == null ? null : instrument.getValue();
    }

    private SecurityDetailKeys getSecurityKeys() {
        return securityKeys;
    }

    private TaxModel getTaxModel() {
        return taxModel;
    }

    /**
     * Entry point for saving the selected search result. Each failure before the instrument is
     * loaded returns a false status with the dialog key "nodb", "noselection", "dberror" or
     * "ictaxerror", and writes nothing.
     */
    public ActionResult saveDetails(ModelData modelContext, UpdateContext transaction, Locale locale) {
        ISecuritiesDB db = getSecuritiesDB(modelContext);
        if (db == null) {
            return new ActionResult(new ActionStatus(false, new DialogMessage("nodb", DialogType.Buttons.OK)), new IViewAction[0]);
        }

        // Detect selection
        Object selection = readValue(modelContext, getTaxModel().getSelectionKey());
        if (selection == null) {
            getLogger().error("No security was selected, saving details failed.");
            return new ActionResult(new ActionStatus(false, new DialogMessage("noselection", DialogType.Buttons.OK)), new IViewAction[0]);
        }

        Instrument instrument;
        try {
            // The text of the selection value is the lookup key for the instrument.
            instrument = db.getInstrument(selection.toString());
        } catch (DBException e) {
            getLogger().error("Failed getting the instrument details from db.", e);
            return new ActionResult(new ActionStatus(false, new DialogMessage("dberror", DialogType.Buttons.OK)), new IViewAction[0]);
        } catch (ICTaxConnectionException e) {
            getLogger().error("Online search not accessible/available", e);
            return new ActionResult(new ActionStatus(false, new DialogMessage("ictaxerror", DialogType.Buttons.OK)), new IViewAction[0]);
        } catch (RuntimeException e) {
            getLogger().error("Online search failed", e);
            return new ActionResult(new ActionStatus(false, new DialogMessage("ictaxerror", DialogType.Buttons.OK)), new IViewAction[0]);
        }
        // A lookup that succeeds but finds nothing is reported as a database error.
        if (instrument == null) {
            getLogger().error("Instrument not found in db, saving details failed.");
            return new ActionResult(new ActionStatus(false, new DialogMessage("dberror", DialogType.Buttons.OK)), new IViewAction[0]);
        }
        return saveInstrument(modelContext, transaction, instrument, db, locale);
    }

    /**
     * Maps the database kind to a model instrument type. When a mapping exists, the lower-cased
     * toString() of the type goes to both the kind and the detailed-kind fields (a type printing
     * as BOND becomes "bond"), and the raw database kind is kept as text. Returns false without
     * writing anything when no mapping exists.
     */
    protected boolean writeTypeFields(ModelData modelContext, SecuritiesCatalog.InstrumentKind kindTypeFromDb, UpdateContext transaction) {
        InstrumentType kindType = (InstrumentType) getSecurityKeys().getInstrumentType(kindTypeFromDb);
        if (kindType != null) {
            String kind = kindType == null ? null : kindType.toString().toLowerCase();
            writeField(getSecurityKeys().getKindKey(), kind, transaction);
            writeField(getSecurityKeys().getDetailedKindFromDbKey(), kind, transaction);
            writeField(getSecurityKeys().getDefaultKindInternalKey(), kindType.getDefaultKind(), transaction);
            writeField(getSecurityKeys().getKindTypeFromDbKey(), kindTypeFromDb.toString(), transaction);
            return true;
        } else {
            return false;
        }
    }

    public ActionResult saveInstrument(ModelData modelContext, UpdateContext transaction, Instrument gi, ISecuritiesDB db, Locale locale) {
        Instrument instrument = gi;
        // Raw database records are wrapped, so the rest of the method reads them through the
        // SecuritiesInstrumentWrapper view.
        if (gi instanceof InstrumentRecord)
            instrument = new SecuritiesInstrumentWrapper((InstrumentRecord) gi);

        // Runs first, so an unmapped kind aborts the save before any other detail field is
        // written.
        if (!writeTypeFields(modelContext, instrument.getKind(), transaction)) {
            getLogger().error("null or incompatible instrument type, saving details failed.");
            return new ActionResult(new ActionStatus(false, new DialogMessage("dberror", DialogType.Buttons.OK)), new IViewAction[0]);
        }

        SecurityDetailKeys keys = getSecurityKeys();
        // Read from the model, unlike writeRevenueFlags, which asks the database itself whether it
        // is online.
        boolean online = Boolean.TRUE.equals(readValue(modelContext, getTaxModel().getOnlineKey()));

        Object valorNumber = instrument.getAttribute("VALORNUMBER");
        String securitiesNumber = valorNumber == null ? null : valorNumber.toString();
        writeField(keys.getSecuritiesNumberAltKey(), securitiesNumber, transaction);
        // The security number, possibly null, looks up the notes that feed both the description
        // remarks and the revenue-row notes.
        List alternativeSymbols = db.getSecurityNotes(securitiesNumber);

        writeDescriptions(instrument, db, transaction, locale, alternativeSymbols);

        Object redemptionDate = instrument.getAttribute("REDEMPTION_DATE");
        writeField(keys.getRedemptionKey(), redemptionDate, transaction);
        writeField(keys.getRedemptionFromSearchKey(), redemptionDate, transaction);
        writeField(keys.getIsIupKey(), instrument.isIup(), transaction);
        writeField(keys.getNominalAmountKey(), instrument.getAttribute("NOMINAL_AMOUNT"), transaction);
        // True when the redemption year is at or before the configured tax year, so a redemption
        // within the tax year itself counts. A missing date means not redeemed, and a present one
        // must be a Date for the cast.
        boolean redeemedYetEntry = redemptionDate == null ? false : (Dates.toCalendar((Date) redemptionDate).get(Calendar.YEAR) <= com.calbetra.arnp2022.config.TaxYear.TAX_YEAR);

        // Written unconditionally here; clearPriceIfZero may overwrite it with null further down,
        // so this line must stay before that call.
        writeField(keys.getTaxValueBaseKey(), instrument.getAttribute("YEAR_END_PRICE"), transaction);

        Object currency = readCurrency(modelContext, transaction, instrument, db, locale);
        // True when the currency equals the keys' default currency. It is passed on to
        // saveRevenues, so it must be known before the remark text is built.
        boolean defaultCurrency = keys.getDefaultCurrency().equals(currency);

        // Undefined revenu
        boolean undefinedRevenueFound = false;
        // Sets the flag if any payment entry is undefined; later defined entries never reset it.
        for (PaymentRecord paymentRecord : (List<PaymentRecord>) (List) instrument.getEntries()) {
            undefinedRevenueFound |= paymentRecord.isUndefined();
        }
        // Building the remark text also rewrites the revenue table through saveRevenues, so this
        // call carries that side effect and must come after the currency check.
        writeField(getTaxModel().getRemarksKey(), buildRevenueNote(modelContext, transaction, instrument, db, locale, undefinedRevenueFound, defaultCurrency, alternativeSymbols), transaction);

        // Short-circuit: when an undefined revenue was found, clearPriceIfZero does not run and
        // the year-end price fields keep the values already written.
        boolean isDBEntry = undefinedRevenueFound || clearPriceIfZero(instrument, transaction);

        // Written as true only when no undefined revenue was found and the price was kept; the
        // online variant also needs the model's online flag.
        writeField(keys.getIsDbEntryKey(), !isDBEntry, transaction);
        writeField(keys.getIsOnlineDbEntryKey(), !isDBEntry && online, transaction);

        writeField(keys.getOriginalCurrencyKey(), currency, transaction);
        // The rubric is computed with "CH" and the SecurityDetailsFormatter country list; a null
        // rubric writes null.
        Rubric rubric = RubricCalculator.calculate(instrument, "CH", SecurityDetailsFormatter.countriesWithoutDAfromFK1, true);
        writeField(keys.getCalculatedRubricFkKey(), rubric == null ? null : rubric.name(), transaction);
        writeField(keys.getKindGroupFromDbKey(), instrument.getKind().getGroup().toString(), transaction);
        writeField(keys.getQuotationTypeFromDbKey(), instrument.getAttribute("QUOTATION_TYPE"), transaction);
        writeField(keys.getCurrencyKey(), instrument.getAttribute("CURRENCY"), transaction);

        // Once the instrument has been accepted, this last step always returns
        // ActionResult.none().
        return writeRevenueFlags(modelContext, transaction, instrument, db, locale, undefinedRevenueFound, redeemedYetEntry);
    }

    /**
     * Builds the remark field from the remark text already in the model, then adds optional lines
     * for undefined revenues and the KEP sum, each preceded by a line separator when text exists.
     * Example: existing "x", an undefined revenue and a KEP of 12.5 give "x", the undefined
     * message and the KEP message with 12.5 on three lines. Messages use the JVM default locale,
     * not the locale argument.
     */
    protected Object buildRevenueNote(ModelData modelContext, UpdateContext transaction, Instrument instrument, ISecuritiesDB db, Locale locale, boolean undefinedRevenueFound, boolean defaultCurrency, List<SecurityNote> alternativeSymbols) {
        Object origText = readValue(modelContext, getTaxModel().getRemarksKey());
        StringBuffer buf = new StringBuffer();
        if (origText != null) {
            buf.append(origText.toString());
        }
        if (undefinedRevenueFound) {
            if (buf.length() > 0)
                buf.append(lineSeparator);
            buf.append(getProduct().getVersionDescriptor().getMessage(Locale.getDefault(), undefinedRevenuesKey, new Object[0]));
        }
        // Called on every save, so the revenue table is rewritten even when the KEP result is
        // null.
        Double kep = saveRevenues(defaultCurrency, instrument.getEntries(), transaction, alternativeSymbols);
        if (kep != null) {
            if (buf.length() > 0)
                buf.append(lineSeparator);
            buf.append(getProduct().getVersionDescriptor().getMessage(Locale.getDefault(), kepAmountKey, new Object[] { kep }));
        }
        return buf.toString();
    }

    protected final boolean clearPriceIfZero(Instrument instrument, UpdateContext transaction) {
        // Only price-relevant instruments are checked; all others return false and keep their
        // price fields.
        if (instrument.isPriceRelevant()) {
            // Null - AND - 0.0 prices are unwanted: Disable this record!
            Object yearEndPrice = instrument.getAttribute("YEAR_END_PRICE");
            // The price is parsed from its text, so "0", "0.0" and a Double zero all count as
            // zero.
            if (yearEndPrice == null || Double.parseDouble(yearEndPrice.toString()) == 0.0) {
                // Clear Year End Prices
                writeField(getSecurityKeys().getTaxValueBaseKey(), null, transaction);
                writeField(getSecurityKeys().getTaxValueOriginalCurrencyKey(), null, transaction);
                return true;
            }
        }
        return false;
    }

    /**
     * Rewrites the revenue table rows in the symbol context from the database payments and returns
     * the KEP sum. It returns null when the sum is not above zero or anything fails; failures are
     * logged, not thrown, so a partly written table can remain.
     */
    protected Double saveRevenues(boolean defaultCurrency, List<PaymentRecord> dbRevenues, UpdateContext transaction, List<SecurityNote> altSymbols) {
        try {
            TableNode e = (TableNode) getModelService().getNode(getSecurityKeys().getRevenueDetailKey());
            int dbRecordCount = dbRevenues.size();

            // Fix the rows matching the number of db revenues
            DataContext ctx = getSymbolContext();
            e.clearAll(getRevenueNodeKey(), ctx, transaction);
            int size = e.size(getRevenueNodeKey(), ctx);
            // Inserts only the missing rows; when the table already has at least as many rows,
            // nothing is inserted. Example: 3 payments and 1 existing row insert 2 rows, each at
            // index 1.
            int countToAppend = dbRecordCount - size;
            for (int i = 0; i < countToAppend; i++) {
                e.insertRow(getRevenueNodeKey(), ctx, size, transaction);
            }

            // Set all values for revenues
            List contexts = e.getEntryContexts(getRevenueNodeKey(), ctx);
            // Row contexts are read after the inserts, so context idx lines up with the idx-th
            // payment.
            int idx = 0;
            double kepTotal = 0.;
            for (PaymentRecord revenue : dbRevenues) {
                writePaymentRow(defaultCurrency, (DataContext) contexts.get(idx++), revenue, transaction, altSymbols);
                // Sum up KEP
                if (revenue.isKep()) {
                    // For a withholding-tax payment the withholding value is summed instead of the
                    // amount, and a null value adds nothing. Example: KEP payments of 10 and 2.5
                    // give 12.5.
                    Number amount = revenue.isWithholdingTax() ? revenue.getWithholdingTaxValue() : revenue.getAmount();
                    if (amount != null) {
                        kepTotal += amount.doubleValue();
                    }
                }
            }

            // A note with PAYMENT_ID 0 gets its own extra row after the payment rows. It is backed
            // by a new payment record that carries only that id, so mainly the note text and the
            // id are filled.
            if (altSymbols != null && altSymbols.size() > 0) {
                int papeletaID = 0;
                PaymentRecord revenue = new DefaultPaymentRecord();
                revenue.setAttribute("PAYMENT_ID", papeletaID);
                SecurityNote record = findPaymentById(altSymbols, papeletaID);
                if (record != null) {
                    // Append: increment contexts!
                    e.insertRow(getRevenueNodeKey(), ctx, idx, transaction);
                    // Contexts are fetched again because a row was just inserted; the single-note
                    // list makes writePaymentRow pick this note's text.
                    writePaymentRow(defaultCurrency, e.getEntryContexts(getRevenueNodeKey(), ctx).get(idx++), revenue, transaction, Arrays.asList(new SecurityNote[] { record }));
                }
            }

            return kepTotal > 0. ? kepTotal : null;
        } catch (Exception e) {
            getLogger().error("Saving revenues failed", e);
        }
        return null;
    }

    /**
     * Writes one revenue row into the given row context. VALUE_CHF, VALUE_CURRENCY and SIGN are
     * marked as USER changes and all other cells as INTERNAL. The exchange rate is always written
     * as 1, and the row is always flagged as a database entry.
     */
    protected final void writePaymentRow(boolean defaultCurrency, DataContext sctx, PaymentRecord revenue, UpdateContext transaction, List<SecurityNote> altSymbols) {
        RevenueDetailKeys sk = getSecurityKeys();

        logAndWrite(sk.getRevenueIdKey(), revenue.getAttribute("PAYMENT_ID"), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenueDetailIsDbEntryKey(), Boolean.TRUE, sctx, transaction, ValueNode.ChangeSource.INTERNAL);

        logAndWrite(sk.getRevenueExDateKey(), revenue.getAttribute("EX_DATE"), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenueDueDateKey(), revenue.getAttribute("PAYMENT_DATE"), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenuePaymentTypeKey(), revenue.getAttribute("PAYMENT_TYPE"), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenueExchangeRateKey(), 1, sctx, transaction, ValueNode.ChangeSource.INTERNAL);

        logAndWrite(sk.getRevenueBaseOriginalCurrencyKey(), revenue.getAttribute("VALUE_CHF"), sctx, transaction, ValueNode.ChangeSource.USER);
        logAndWrite(sk.getRevenueBruttoFwKey(), revenue.getAttribute("VALUE_CURRENCY"), sctx, transaction, ValueNode.ChangeSource.USER);

        logAndWrite(sk.getRevenueCurrencyKey(), revenue.getAttribute("CURRENCY"), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenueCouponKey(), revenue.getAttribute("COUPON"), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenueStockDividendKey(), revenue.isStockDividend(), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenueIsUndefinedKey(), revenue.isUndefined(), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenueIsCapitalGainKey(), revenue.isCapitalGain(), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenueIsKepKey(), revenue.isKep(), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenueIsWithHoldingTaxKey(), revenue.isWithholdingTax(), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        logAndWrite(sk.getRevenueSignTypeKey(), revenue.getAttribute("SIGN"), sctx, transaction, ValueNode.ChangeSource.USER);
        // A non-null id must be a Number for the cast; a null id skips the note lookup.
        Number id = (Number) revenue.getAttribute("PAYMENT_ID");
        if (id instanceof Number) {
            SecurityNote record = findPaymentById(altSymbols, id.intValue());
            if (record != null)
                logAndWrite(sk.getRevenueNotesKey(), record.getAttribute("TEXT"), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
        }

        // The raw withholding-tax attribute is mapped to a mode option by the keys and then
        // unwrapped through extractValue.
        Object value = extractValue(sk.toWithholdingTaxMode(revenue.getAttribute("WITH_HOLDING_TAX")));
        logAndWrite(sk.getRevenueWithHoldingTaxKey(), value, sctx, transaction, ValueNode.ChangeSource.INTERNAL);

        logAndWrite(sk.getRevenueValueWithHoldingTaxKey(), revenue.getWithholdingTaxValue(), sctx, transaction, ValueNode.ChangeSource.INTERNAL);
    }

    /**
     * Builds the entered description from the identifiers, category, term, interest, issue and
     * redemption prices, IUP flag, formatter details and note remarks. It writes both the full
     * text and the short identifier part.
     */
    private void writeDescriptions(Instrument instrument, ISecuritiesDB db, UpdateContext transaction, Locale locale, List<SecurityNote> parents) {

        StringBuilder description = new StringBuilder();
        // termMoney and optional start with a space, so they stay apart from the preceding text
        // when concatenated.
        StringBuilder termMoney = new StringBuilder(" ");
        StringBuilder optional = new StringBuilder(" ");

        // Parts are joined with ", " whenever present, so "A" and "B" give "A, B", while a missing
        // institution identifier leaves the text starting with ", ".
        String institutionIdentifier = (String) instrument.getAttribute("INSTITUTION_IDENTIFIER");
        if (institutionIdentifier != null) {
            description.append(institutionIdentifier);
        }
        String instrumentIdentifier = (String) instrument.getAttribute("INSTRUMENT_IDENTIFIER");
        if (instrumentIdentifier != null) {
            description.append(", ");
            description.append(instrumentIdentifier);
        }
        String instrumentAppendix = (String) instrument.getAttribute("INSTRUMENT_IDENTIFIER_APPENDIX");
        if (instrumentAppendix != null) {
            description.append(", ");
            description.append(instrumentAppendix);
        }
        SecurityCodes.CategoryCode investClass = instrument.getCategory();
        SecuritiesCatalog.InstrumentKind instrumentType = instrument.getKind();
        if (investClass != null) {
            description.append(" (");
            description.append(new SecuritiesResources(locale).getString(investClass.getResourceKey()));
            description.append(")");
        }
        // The term is added for the BOND and DEVT categories, with "?" for a missing issue or
        // redemption date; the raw text is passed to Formats.format as the third argument.
        if (investClass == SecurityCodes.CategoryCode.BOND || investClass == SecurityCodes.CategoryCode.DEVT) {
            Object issueDate = instrument.getAttribute("ISSUE_DATE") != null ? instrument.getAttribute("ISSUE_DATE") : "?";
            Object redemptionDate = instrument.getAttribute("REDEMPTION_DATE") != null ? instrument.getAttribute("REDEMPTION_DATE") : "?";
            String enteredDescriptionTerm = productContext.getVersionDescriptor().getMessage(locale, "securities.enteredDescription.term", new Object[0]);
            description.append(", ");
            description.append(enteredDescriptionTerm);
            description.append(" " + Formats.format(issueDate, locale, issueDate.toString()) + "-" + Formats.format(redemptionDate, locale, redemptionDate.toString()));
        }
        // Interest and prices apply to bonds by category and to combined products by kind, so a
        // DEVT instrument of another kind gets a term but no interest.
        if (investClass == SecurityCodes.CategoryCode.BOND || instrumentType == SecuritiesCatalog.InstrumentKind.DEVT_COMBINEDPRODUCT) {
            Object interestRate = instrument.getAttribute("INTEREST_RATE");
            if (interestRate != null) {
                description.append(", ");
                description.append(productContext.getVersionDescriptor().getMessage(locale, "securities.enteredDescription.interest", new Object[0]));
                description.append(" " + interestRate + "%");
            }
        }
        if (investClass == SecurityCodes.CategoryCode.BOND || instrumentType == SecuritiesCatalog.InstrumentKind.DEVT_COMBINEDPRODUCT) {
            Object issuePrice = instrument.getAttribute("ISSUE_PRICE");
            if (issuePrice != null) {
                termMoney.append(productContext.getVersionDescriptor().getMessage(locale, "securities.enteredDescription.em", new Object[0]));
                termMoney.append(" " + issuePrice);
            }
            Object redemptionPrice = instrument.getAttribute("REDEMPTION_PRICE");
            if (redemptionPrice != null) {
                String remb = productContext.getVersionDescriptor().getMessage(locale, "securities.enteredDescription.remb", new Object[0]);
                termMoney.append(" " + remb);
                termMoney.append(" " + redemptionPrice);
            }
            // An IUP value of 1 prints "Y" and any other value "N"; the attribute must be an
            // Integer for the cast.
            Integer iup = (Integer) instrument.getAttribute("IUP");
            if (iup != null) {
                optional.append(productContext.getVersionDescriptor().getMessage(locale, "securities.enteredDescription.iup", new Object[0]));
                optional.append(" " + (iup.intValue() == 1 ? "Y" : "N"));
            }
        }

        // Remarks
        StringBuffer remarks = new StringBuffer();
        // Each note gives one line: the from date, then "/" and the to date, a space when either
        // date exists, then the text. Dates use the medium date style of the locale.
        if (parents != null) {
            DateFormat fmt = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            for (Object o : parents) {
                SecurityNote parent = (SecurityNote) o;
                Object effectiveDateFrom = parent.getAttribute("EFFECTIVE_DATE");
                Object effectiveDateTo = parent.getAttribute("EFFECTIVE_DATE_TO");
                Object text = parent.getAttribute("TEXT");
                if (effectiveDateFrom != null)
                    remarks.append(fmt.format(effectiveDateFrom));
                if (effectiveDateTo != null)
                    remarks.append("/" + fmt.format(effectiveDateTo));
                if (effectiveDateFrom != null || effectiveDateTo != null)
                    remarks.append(" ");
                if (text != null)
                    remarks.append(text);
                remarks.append(lineSeparator);
            }
        }

        // A leading separator puts the remarks on their own line below the details.
        if (remarks.length() > 0)
            remarks.insert(0, lineSeparator);

        StringBuffer details = SecurityDetailsFormatter.formatDetails(instrument, locale);

        writeField(getSecurityKeys().getEnteredDescriptionKey(), description.toString() + termMoney + optional + details + remarks, transaction);
        // The short field gets only the identifier, category, term and interest part, without
        // prices, IUP, details or remarks.
        writeField(getSecurityKeys().getShortDescriptionInternalKey(), description, transaction);
    }

    /**
     * Collects flag keys for undefined revenues and, for redeemed instruments, the BFP case. IUP
     * and converted gives the modified difference with an online or offline suffix, IUP alone
     * gives the pure difference, and a converted BOND_CONVERTIBLE gives the conversion key. It
     * then sets the notify-search-result field to true.
     */
    private ActionResult writeRevenueFlags(ModelData modelContext, UpdateContext transaction, Instrument instrument, ISecuritiesDB db, Locale locale, boolean undefinedRevenueFound, boolean redeemedYet) {

        List revenueFlags = new ArrayList();
        // Online here comes from the database, not from the model flag.
        boolean online = db.isOnline();
        if (undefinedRevenueFound) {
            revenueFlags.add(undefinedRevenuesKey + (online ? onlineSuffix : offlineSuffix));
        }

        //Show BFP calculation results
        if (redeemedYet) {

            final boolean hasModDifference = Boolean.TRUE.equals(instrument.isIup());
            final boolean isConverted = Boolean.TRUE.equals(instrument.isConverted());
            if (hasModDifference && isConverted) {
                revenueFlags.add(bfpModifiedDifferenceKey + (online ? onlineSuffix : offlineSuffix));
            } else if (hasModDifference) {
                revenueFlags.add(bfpPureDifferenceKey);
            } else if (isConverted && instrument.getKind() == SecuritiesCatalog.InstrumentKind.BOND_CONVERTIBLE) {
                revenueFlags.add(bfpConversionKey);
            }
        }

        writeField(getSecurityKeys().getNotifySearchResultKey(), Boolean.TRUE, transaction);
        return ActionResult.none();
    }

    public String renderHtml(DataContext sctx, Locale locale) throws GroupException {
        StringBuffer html = new StringBuffer(
                "<html><body marginheight=\"10pt\" marginwidth=\"10pt\" >");

        // HTML rendering is disabled
        if (false) {
            return html.toString();
        }
        return null;
    }

    /**
     * Returns the first note whose PAYMENT_ID has the same int value as id, so a Long 0 matches 0.
     * A null list, a null id or non-numeric ids give no match.
     */
    private SecurityNote findPaymentById(List<SecurityNote> records, Integer id) {
        SecurityNote match = null;
        if (records != null) {
            for (Object o : records) {
                SecurityNote record = (SecurityNote) o;
                Object recPaymentId = record.getAttribute("PAYMENT_ID");
                if (id != null && recPaymentId instanceof Number && id.intValue() == ((Number) recPaymentId).intValue()) {
                    match = record;
                    break;
                }
            }
        }
        return match;
    }

}
