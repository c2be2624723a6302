/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.taxstatement.model;

import com.calbetra.imports.ImportDefinition;
import com.calbetra.imports.ImportMapping;
import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

/**
 * Node ids of the source model an e-tax statement (eCH-0196 XML) is read into, and the XPaths that
 * fill them ({@link #createImportDefinition()}). Tables: liabilities, bank accounts and securities at
 * the root; payments and stock entries inside each security. Some getter names are historic: e.g.
 * getSecurityNumberKey is a bank account's gross revenue A.
 */
public class TaxStatementSourceKeys {
    // statement (root)
    public String getESteuerauszugIdKey() { return "ts_id"; }
    public String getInstitutionNameKey() { return "ts_institutionName"; }
    public String getTotalTaxValueKey() { return "ts_totalTaxValue"; }
    public String getTotalGrossRevenueAKey() { return "ts_totalGrossRevenueA"; }
    public String getTotalGrossRevenueBKey() { return "ts_totalGrossRevenueB"; }
    public String getTotalWithHoldingTaxClaimKey() { return "ts_totalWithHoldingTaxClaim"; }
    public String getPeriodFromKey() { return "ts_periodFrom"; }
    public String getPeriodToKey() { return "ts_periodTo"; }
    // liabilities
    public String getLiabilityListKey() { return "ts_liabilities"; }
    public String getPrivateLiabilitiesDetailIdentificationKey() { return "li_identification"; }
    public String getPrivateLiabilitiesDetailLiabilityKey() { return "li_taxValue"; }
    public String getPrivateLiabilitiesDetailValueKey() { return "li_interest"; }
    // bank accounts
    public String getBankAccountListKey() { return "ts_bankAccounts"; }
    public String getSecurityBalanceKey() { return "ba_balance"; }
    public String getSecurityIsFlaggedKey() { return "ba_optional"; }
    public String getSecurityEndOfYearValueKey() { return "ba_taxValue"; }
    public String getSecurityCurrencyKey() { return "ba_currency"; }
    public String getSecurityOriginalCurrencyKey() { return "ba_balanceCurrency"; }
    public String getSecurityDescriptionKey() { return "ba_description"; }
    public String getSecurityNumberKey() { return "ba_grossRevenueA"; }
    public String getSecurityNumberAdditionKey() { return "ba_grossRevenueB"; }
    // securities
    public String getDepotSecurityListKey() { return "ts_securities"; }
    public String getSecurityIsinKey() { return "sec_isin"; }
    public String getSecurityTypeKey() { return "sec_type"; }
    public String getSecurityKindKey() { return "sec_category"; }
    public String getSecurityRubricKey() { return "sec_rubric"; }
    public String getSecurityLiabilityFlagKey() { return "sec_liabilityFlag"; }
    public String getSecurityFormKey() { return "sec_name"; }
    public String getSecurityDateKey() { return "sec_referenceDate"; }
    public String getSecurityMarketKey() { return "sec_balance"; }
    public String getSecurityValueBaseTypeKey() { return "sec_quotationType"; }
    public String getSecurityUnitValueKey() { return "sec_unitPrice"; }
    public String getSecurityNumberValueKey() { return "sec_quantity"; }
    public String getSecurityTaxRateKey() { return "sec_taxValueExchangeRate"; }
    public String getSecurityExchangeRateKey() { return "sec_exchangeRate"; }
    public String getSecurityEndOfYearTaxKey() { return "sec_taxValue"; }
    public String getSecurityRevenueKey() { return "sec_grossRevenue"; }
    // payments of a security
    public String getSecurityListKey() { return "sec_payments"; }
    public String getSecurityPaymentDateKey() { return "pay_date"; }
    public String getSecurityPaymentAmountKey() { return "pay_amount"; }
    public String getSecurityPaymentCurrencyKey() { return "pay_currency"; }
    public String getSecurityPaymentTypeKey() { return "pay_type"; }
    public String getSecurityPaymentGrossKey() { return "pay_amountPerUnit"; }
    public String getSecurityPaymentUnitKey() { return "pay_quotationType"; }
    public String getSecurityPaymentExchangeKey() { return "pay_exchangeRate"; }
    public String getSecurityWithHoldingValueKey() { return "pay_grossRevenueA"; }
    public String getSecurityWithHoldingGrossKey() { return "pay_grossRevenueB"; }
    public String getSecurityTaxValueFromDivKey() { return "pay_lumpSumTaxCreditAmount"; }
    public String getSecurityTaxValueBaseKey() { return "pay_withHoldingTaxClaim"; }
    // stock entries (mutations) of a security
    public String getSecurityAdditionListKey() { return "sec_stocks"; }
    public String getSecurityAdditionDateKey() { return "stk_date"; }
    public String getSecurityAdditionQuantityKey() { return "stk_quantity"; }
    public String getSecurityAdditionMutationKey() { return "stk_mutation"; }

    /** XPath mappings of an eCH-0196 taxStatement document (namespace prefixes ignored) into these ids. */
    public ImportDefinition createImportDefinition() {
        ImportDefinition d = new ImportDefinition("taxStatement").addExtension("xml");
        d.addMapping(text(getESteuerauszugIdKey(), "@id"))
         .addMapping(text(getInstitutionNameKey(), "institution/@name"))
         .addMapping(num(getTotalTaxValueKey(), "@totalTaxValue"))
         .addMapping(num(getTotalGrossRevenueAKey(), "@totalGrossRevenueA"))
         .addMapping(num(getTotalGrossRevenueBKey(), "@totalGrossRevenueB"))
         .addMapping(num(getTotalWithHoldingTaxClaimKey(), "@totalWithHoldingTaxClaim"))
         .addMapping(date(getPeriodFromKey(), "@periodFrom"))
         .addMapping(date(getPeriodToKey(), "@periodTo"));
        d.addMapping(new ImportMapping(getLiabilityListKey(), "listOfLiabilities/liabilityAccount")
                .addChild(text(getPrivateLiabilitiesDetailIdentificationKey(),
                        "normalize-space(concat(@bankAccountName, ' ', @iban, ' ', @bankAccountNumber))"))
                .addChild(num(getPrivateLiabilitiesDetailLiabilityKey(), "@totalTaxValue"))
                .addChild(num(getPrivateLiabilitiesDetailValueKey(), "@totalGrossRevenueB")));
        d.addMapping(new ImportMapping(getBankAccountListKey(), "listOfBankAccounts/bankAccount")
                .addChild(num(getSecurityBalanceKey(), "taxValue/@balance"))
                .addChild(bool(getSecurityIsFlaggedKey(), "@optional"))
                .addChild(num(getSecurityEndOfYearValueKey(), "@totalTaxValue"))
                .addChild(text(getSecurityCurrencyKey(), "@bankAccountCurrency"))
                .addChild(text(getSecurityOriginalCurrencyKey(), "taxValue/@balanceCurrency"))
                .addChild(text(getSecurityDescriptionKey(),
                        "normalize-space(concat(@bankAccountName, ' ', @iban, ' ', @bankAccountNumber))"))
                .addChild(num(getSecurityNumberKey(), "@totalGrossRevenueA"))
                .addChild(num(getSecurityNumberAdditionKey(), "@totalGrossRevenueB")));
        d.addMapping(new ImportMapping(getDepotSecurityListKey(), "listOfSecurities/depot/security")
                .addChild(text(getSecurityIsinKey(), "@isin"))
                .addChild(text(getSecurityTypeKey(), "@securityType"))
                .addChild(text(getSecurityKindKey(), "@securityCategory"))
                .addChild(text(getSecurityFormKey(), "@securityName"))
                .addChild(date(getSecurityDateKey(), "taxValue/@referenceDate"))
                .addChild(num(getSecurityMarketKey(), "taxValue/@balance"))
                .addChild(text(getSecurityValueBaseTypeKey(), "taxValue/@quotationType"))
                .addChild(num(getSecurityUnitValueKey(), "taxValue/@unitPrice"))
                .addChild(num(getSecurityNumberValueKey(), "taxValue/@quantity"))
                .addChild(num(getSecurityTaxRateKey(), "taxValue/@exchangeRate"))
                .addChild(num(getSecurityExchangeRateKey(), "taxValue/@exchangeRate"))
                .addChild(num(getSecurityEndOfYearTaxKey(), "taxValue/@value"))
                .addChild(num(getSecurityRevenueKey(), "sum(payment/@grossRevenueA) + sum(payment/@grossRevenueB)"))
                .addChild(new ImportMapping(getSecurityListKey(), "payment")
                        .addChild(date(getSecurityPaymentDateKey(), "@paymentDate"))
                        .addChild(num(getSecurityPaymentAmountKey(), "@amount"))
                        .addChild(text(getSecurityPaymentCurrencyKey(), "@amountCurrency"))
                        .addChild(text(getSecurityPaymentTypeKey(), "@kind"))
                        .addChild(num(getSecurityPaymentGrossKey(), "@amountPerUnit"))
                        .addChild(text(getSecurityPaymentUnitKey(), "@quotationType"))
                        .addChild(num(getSecurityPaymentExchangeKey(), "@exchangeRate"))
                        .addChild(num(getSecurityWithHoldingValueKey(), "@grossRevenueA"))
                        .addChild(num(getSecurityWithHoldingGrossKey(), "@grossRevenueB"))
                        .addChild(num(getSecurityTaxValueFromDivKey(), "@lumpSumTaxCreditAmount"))
                        .addChild(num(getSecurityTaxValueBaseKey(), "@withHoldingTaxClaim")))
                .addChild(new ImportMapping(getSecurityAdditionListKey(), "stock")
                        .addChild(date(getSecurityAdditionDateKey(), "@referenceDate"))
                        .addChild(num(getSecurityAdditionQuantityKey(), "@quantity"))
                        .addChild(bool(getSecurityAdditionMutationKey(), "@mutation"))));
        return d;
    }

    /** An empty source model with one node per mapping of {@link #createImportDefinition()}. */
    public Model createSourceModel() {
        Model model = new Model("taxStatement");
        for (ImportMapping m : createImportDefinition().getMappings()) {
            model.addNode(node(m));
        }
        model.link();
        return model;
    }

    private static com.calbetra.model.Node node(ImportMapping m) {
        if (m.isTable()) {
            TableNode t = new TableNode(m.getTarget());
            for (ImportMapping c : m.getChildren()) {
                t.addColumn(node(c));
            }
            return t;
        }
        ValueNode.Type type = m.getAdapter() == NUMBER ? ValueNode.Type.DECIMAL : m.getAdapter() == DATE ? ValueNode.Type.DATE
                : m.getAdapter() == BOOLEAN ? ValueNode.Type.BOOLEAN : ValueNode.Type.TEXT;
        return new ValueNode<Object>(m.getTarget(), type);
    }

    private static ImportMapping text(String id, String xpath) { return new ImportMapping(id, xpath); }

    private static ImportMapping num(String id, String xpath) { return new ImportMapping(id, xpath).setAdapter(NUMBER); }

    private static ImportMapping date(String id, String xpath) { return new ImportMapping(id, xpath).setAdapter(DATE); }

    private static ImportMapping bool(String id, String xpath) { return new ImportMapping(id, xpath).setAdapter(BOOLEAN); }

    private static final IValueAdapter NUMBER = new IValueAdapter() {
        public QName getValueType() { return XPathConstants.NUMBER; }
        public Object parse(Object v, String f) { return v instanceof Double && ((Double) v).isNaN() ? null : v; }
        public String format(Object v) { return v == null ? null : v.toString(); }
    };

    private static final IValueAdapter BOOLEAN = new IValueAdapter() {
        public QName getValueType() { return XPathConstants.STRING; }
        public Object parse(Object v, String f) { return v == null || v.toString().isEmpty() ? null : Boolean.valueOf(v.toString().trim()); }
        public String format(Object v) { return v == null ? null : v.toString(); }
    };

    private static final IValueAdapter DATE = new IValueAdapter() {
        public QName getValueType() { return XPathConstants.STRING; }
        public Object parse(Object v, String f) throws ConstraintsException {
            if (v == null || v.toString().isBlank()) {
                return null;
            }
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                fmt.setLenient(false);
                Calendar c = Calendar.getInstance();
                c.setTime(fmt.parse(v.toString().trim().substring(0, Math.min(10, v.toString().trim().length()))));
                return c;
            } catch (ParseException e) {
                throw new ConstraintsException("problem.parser", new Object[] { v, e.getMessage() });
            }
        }
        public String format(Object v) {
            return v instanceof Calendar ? new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(((Calendar) v).getTime()) : null;
        }
    };
}
