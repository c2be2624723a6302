/*
 * Builds a comparison table that sets each figure's pre-year value beside its tax-year value and
 * the difference between them, then writes it into the model. execute stores the call's model,
 * contexts, transaction and locale in instance fields, and the private helpers read them from
 * there. buildRows appends a fixed list of headings, spacers and value rows, addPropertyRows
 * appends a block for each entry of the property detail table, and writeRows clears the target
 * table and copies every row whose show flag allows it. The translate helper depends on the fields
 * execute sets, so rows can only be built after those assignments.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.model.ValueNode;
import com.calbetra.data.ModelData;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.GroupException;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.TableNode;
import com.calbetra.update.UpdateContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rebuilds the rows of the annual comparison table.
 */
public class AnaualComperation extends AbstractModelAction
{
    /**
     * Name of the model table node that writeRows empties and refills; its columns are the keys
     * below.
     */
    private static final String annualComparisonNodeName = "anualComparison";
    /**
     * Column key for the row label, written as the indent prefix followed by the translated title.
     */
    private static final String titleKey = "ac_title";
    /**
     * Column key for the row's code string; rows built without a code write null here.
     */
    private static final String codeKey = "ac_code";
    /**
     * Column key for the value that the row's node returns from getImportedValue, read in the
     * row's own context.
     */
    private static final String preYearKey = "ac_preYear";
    /**
     * Column key for the row node's current value, as returned by model.getValue.
     */
    private static final String taxYearKey = "ac_taxYear";
    /**
     * Column key for the result of Numbers.difference, called with the tax-year value first and
     * the pre-year value second.
     */
    private static final String differenceKey = "ac_difference";
    /**
     * Column key for the row's width class string; rows built without a width class write null.
     */
    private static final String styleKey = "ac_style";
    /**
     * Name of the table node whose entries addPropertyRows turns into one labelled block each.
     */
    private static final String propertiesDetailNodeName = "listOfPropertiesDetail";

    /**
     * Rows in display order; replaced by a new list on each execute call and then filled by
     * buildRows and addPropertyRows before writeRows reads it.
     */
    private ArrayList<TableRow> rows;
    /**
     * Taken from the model in execute and used only by translate to resolve label keys.
     */
    private VersionDescriptor versionDescriptor;
    private Model model;
    /**
     * The following fields hold the arguments of the current execute call so the helpers need no
     * parameters; the helpers only work after execute has assigned them.
     */
    private ModelData dataContext;
    private DataContext entryContext;
    private UpdateContext transaction;
    private Locale locale;

    /**
     * Runs the three helpers in a fixed order and then returns null. The fixed rows come first and
     * the property rows follow, so the property blocks always end the table.
     */
    @Override
    public ActionResult execute(Model model, ModelData dataContext, DataContext entryContext, UpdateContext transaction, Locale locale) throws GroupException, ContextException, ConstraintsException, ActionExecutionException
    {
        this.model = model;
        // This must come before buildRows, because every TableRow title is passed through
        // translate, which reads versionDescriptor, locale and dataContext.
        this.versionDescriptor = this.model.getVersionDescriptor();
        this.dataContext = dataContext;
        this.entryContext = entryContext;
        this.transaction = transaction;
        this.locale = locale;

        // A fresh list is created so that rows from an earlier call on the same instance are not
        // written again.
        this.rows = new ArrayList<>();
        buildRows();
        addPropertyRows();
        // Writing comes last because writeRows walks the finished list once and appends one table
        // entry for each row that passes its show check.
        writeRows();

        return null;
    }

    /**
     * Appends the fixed rows section by section. Indentation and width class mark each row's
     * level: inset0/b50 section titles and spacers, inset1/b45 group headings or single totals,
     * and inset2 detail lines without a width class. Rows are only created here; show keys and
     * values are evaluated later, in writeRows.
     */
    private void buildRows()
    {
        // Income
        rows.add(new TableRow(IndentLevel.inset0, translate("ac_income"), WidthClass.b50));

        {
            // This group heading has a show key but no code or node name, so writeRows writes only
            // title, null code and style for it, and its difference comes from two null values.
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_employedMainRevenue"), "ac_showEmployedRevenue", WidthClass.b45));

            // The (indent, title, code, nodeName, showNode) form builds a value row without a
            // width class. The row is written only if ac_showEmployedMainRevenueP1 is Boolean.TRUE
            // in the global context.
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_employedMainRevenueP1"), "100", "employedMainRevenueP1TotalRevenue", "ac_showEmployedMainRevenueP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_employedMainRevenueP2"), "102", "employedMainRevenueP2TotalRevenue", "ac_showEmployedMainRevenueP2"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_employedSidelineRevenueP1"), "104", "employedSidelineRevenueP1TotalRevenue", "ac_showEmployedSidelineRevenueP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_employedSidelineRevenueP2"), "106", "employedSidelineRevenueP2TotalRevenue", "ac_showEmployedSidelineRevenueP2"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_employedOtherRevenueP1"), "108", "employedOtherRevenueP1Revenue", "ac_showEmployedOtherRevenueP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_employedOtherRevenueP2"), "110", "employedOtherRevenueP2Revenue", "ac_showEmployedOtherRevenueP2"));
        }

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_selfemployedRevenue"), "ac_showSelfemployedRevenue", WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_selfemployedOneManCompanyRevenueP1"), "112", "selfemployedOneManCompanyRevenuePartnerAmount1", "ac_showSelfemployedOneManCompanyRevenueP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_selfemployedOneManCompanyRevenueP2"), "114", "selfemployedOneManCompanyRevenuePartnerAmount2", "ac_showSelfemployedOneManCompanyRevenueP2"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_selfemployedCompanyRevenueP1"), "120", "selfemployedCompanyRevenueP1Revenue", "ac_showSelfemployedCompanyRevenueP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_selfemployedCompanyRevenueP2"), "122", "selfemployedCompanyRevenueP2Revenue", "ac_showSelfemployedCompanyRevenueP2"));
        }

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_socialIncome"), "ac_showSocialIncome", WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_insuranceAHVIV100AmountP1"), "126", "insuranceAHVIV100AmountPartnerAmount1", "ac_showInsuranceAHVIV100AmountP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_insuranceAHVIV100AmountP2"), "128", "insuranceAHVIV100AmountPartnerAmount2", "ac_showInsuranceAHVIV100AmountP2"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_pensionP1"), "130", "pension1Partner1AmountFinal", "ac_showPensionP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_pensionP2"), "132", "pension1Partner2AmountFinal", "ac_showPensionP2"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_eOCompensationP1"), "134", "eOCompensationPartnerAmount1", "ac_showEOCompensationP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_eOCompensationP2"), "136", "eOCompensationPartnerAmount2", "ac_showEOCompensationP2"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_unemploymentInsuranceP1"), "138", "unemploymentInsurancePartnerAmount1", "ac_showUnemploymentInsuranceP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_unemploymentInsuranceP2"), "140", "unemploymentInsurancePartnerAmount2", "ac_showUnemploymentInsuranceP2"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_childAllowances"), "142", "childAllowances", "ac_showChildAllowances"));
        }

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_incomeMovableProperty"), "ac_showIncomeMovableProperty", WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_listOfSecuritiesTotalGrossRevenue"), "146", "listOfSecuritiesTotalGrossRevenue", "ac_showListOfSecuritiesTotalGrossRevenue"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_securitiesRevenueQualifiedPrivate"), "147", "securitiesRevenueQualifiedPrivate", "ac_showSecuritiesRevenueQualifiedPrivate"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_securitiesRevenueQualifiedBusiness"), "149", "securitiesRevenueQualifiedBusiness", "ac_showSecuritiesRevenueQualifiedBusiness"));
        }

        // This single inset1 row carries its own code, node and show key together with a width
        // class, so it is a heading level that also shows values.
        rows.add(new TableRow(IndentLevel.inset1, translate("ac_revenuePropertyRevenueOtherProperty"), "712", "revenuePropertyRevenueOtherProperty", "ac_showRevenuePropertyRevenueOtherProperty", WidthClass.b45));

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_otherIncome"), "ac_showOtherIncome", WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_restRevenueAlimony"), "154", "restRevenueAlimonyAmount", "ac_showRestRevenueAlimony"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_restRevenueAlimonyChild"), "156", "restRevenueAlimonyChildAmount", "ac_showRestRevenueAlimonyChild"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_restRevenueInheritanceEtc"), "158", "restRevenueInheritanceEtcAmount", "ac_showRestRevenueInheritanceEtc"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_restRevenue"), "162", "restRevenueAmount", "ac_showRestRevenue"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_restRevenueLumpSumSettlement"), "164", "restRevenueLumpSumSettlementAmount", "ac_showRestRevenueLumpSumSettlement"));
        }

        // No show key is given, so writeRows always writes this total row.
        rows.add(new TableRow(IndentLevel.inset1, translate("ac_totalAmountRevenueCantonalTax"), "168", "totalAmountRevenueCantonalTax", WidthClass.b45));

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_additionalIncome"), "ac_showAdditionalIncome", WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_grossWage"), "290", "grossWage", "ac_showGrossWage"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_supplementBenefits"), "291", "supplementBenefits", "ac_showSupplementBenefits"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_helplessBenefits"), "292", "helplessBenefits", "ac_showHelplessBenefits"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_transitionBenefits"), "293", "transitionBenefits", "ac_showTransitionBenefits"));
        }

        // The ac_inset1 title is used again after each section, before the next section title,
        // with no show key, so these rows are always written.
        rows.add(new TableRow(IndentLevel.inset0, translate("ac_inset1"), WidthClass.b50));

        // Deductions
        rows.add(new TableRow(IndentLevel.inset0, translate("ac_deduction"), WidthClass.b50));

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesTitel"), "ac_showJobExpenses", WidthClass.b45));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesPartnerP1"), "438", "jobExpensesPartner1CantonalTax", "ac_showJobExpensesPartner1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesPartnerP2"), "488", "jobExpensesPartner2CantonalTax", "ac_showJobExpensesPartner2"));
        }

        rows.add(new TableRow(IndentLevel.inset1, translate("ac_amountLiabilitiesInterest"), "500", "amountLiabilitiesInterest", "ac_showAmountLiabilitiesInterest", WidthClass.b45));

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_payment"), "ac_showPayment", WidthClass.b45));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_paymentAlimony"), "200", "paymentAlimonyTotalAmount", "ac_showPaymentAlimony"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_paymentAlimonyChild"), "202", "paymentAlimonyChildTotalAmount", "ac_showPaymentAlimonyChild"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_paymentPensionDeduction"), "204", "paymentPensionDeductionTotalAmount", "ac_showPaymentPensionDeduction"));
        }

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_provision"), "ac_showProvision", WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_provision3aP1"), "208", "provision3aPartner1DeductionAmount", "ac_showProvision3aP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_provision3aP2"), "210", "provision3aPartner2DeductionAmount", "ac_showProvision3aP2"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_provision2P1"), "218", "provision2Partner1Deduction", "ac_showProvision2P1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_provision2P2"), "219", "provision2Partner2Deduction", "ac_showProvision2P2"));
        }

        rows.add(new TableRow(IndentLevel.inset1, translate("ac_insuranceAndInterestCantonalTax"), "600", "insuranceAndInterestCantonalTax", "ac_showInsuranceAndInterestCantonalTax", WidthClass.b45));
        rows.add(new TableRow(IndentLevel.inset1, translate("ac_listOfPropertiesTotalMaintenanceCost"), "716", "listOfPropertiesTotalMaintenanceCost", "ac_showListOfPropertiesTotalMaintenanceCost", WidthClass.b45));

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_otherDeductions"), "ac_showOtherDeductions", WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_furtherDeductionFinancialMangement"), "220", "furtherDeductionFinancialMangement", "ac_showFurtherDeductionFinancialMangement"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_furtherDeductionNonparentalSuperVisionCantonalTax"), "258", "furtherDeductionNonparentalSuperVisionCantonalTax", "ac_showFurtherDeductionNonparentalSuperVisionCantonalTax"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_listOfPoliticalParties"), "555", "listOfPoliticalPartiesTotalAmount", "ac_showListOfPoliticalPartiesTotal"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_furtherDeductionJobOrientedFurtherEducationP1"), "223", "furtherDeductionJobOrientedFurtherEducationCostP1TotalAmountCantonal", "ac_showFurtherDeductionJobOrientedFurtherEducationP1"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_furtherDeductionJobOrientedFurtherEducationP2"), "224", "furtherDeductionJobOrientedFurtherEducationCostP2TotalAmountCantonal", "ac_showFurtherDeductionJobOrientedFurtherEducationP2"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_deductionFurther"), "222", "deductionFurtherDeductionFreeTextTotalAmount", "ac_showDeductionFurther"));
        }

        rows.add(new TableRow(IndentLevel.inset1, translate("ac_employmentBothPartnerCantonalTax"), "226", "employmentBothPartnerCantonalTax", "ac_showEmploymentBothPartnerCantonalTax", WidthClass.b45));
        rows.add(new TableRow(IndentLevel.inset1, translate("ac_totalAmountDeductionCantonalTax"), "230", "totalAmountDeductionCantonalTax", WidthClass.b45));

        rows.add(new TableRow(IndentLevel.inset0, translate("ac_inset1"), WidthClass.b50));

        // Income calculation
        rows.add(new TableRow(IndentLevel.inset0, translate("ac_incomeCalculation"), WidthClass.b50));
        // Rows with a code and node but no show key, such as this one, always appear, whatever the
        // show flags of the groups around them.
        rows.add(new TableRow(IndentLevel.inset1, translate("ac_netIncomeCantonalTax"), "234", "netIncomeCantonalTax", WidthClass.b45));

        {
            // This group heading has no show key, so it is written even when all of its detail
            // rows below are hidden.
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_netIncomeDeductions"), WidthClass.b45));

            // This row and the next two share one show key, so the three lines are shown or hidden
            // together.
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_diseaseAndAccidentExpensesTotalAmountExpenses"), "650", "diseaseAndAccidentExpensesTotalAmountExpenses", "ac_showDeductionDiseaseAndAccidentCantonalTax"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_deductionDiseaseAndAccidentRetentionCantonalTax"), "238", "deductionDiseaseAndAccidentRetentionCantonalTax", "ac_showDeductionDiseaseAndAccidentCantonalTax"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_deductionDiseaseAndAccidentCantonalTax"), "240", "deductionDiseaseAndAccidentCantonalTax", "ac_showDeductionDiseaseAndAccidentCantonalTax"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_deductionHandicap"), "235", "deductionHandicap", "ac_showDeductionHandicap"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_deductionCharityCantonalTax"), "244", "deductionCharityCantonalTax", "ac_showDeductionCharityCantonalTax"));
        }

        rows.add(new TableRow(IndentLevel.inset1, translate("ac_adjustedNetIncomeCantonalTax"), "248", "adjustedNetIncomeCantonalTax", WidthClass.b45));

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_socialDeductions"), WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_socialDeductionChildrenPreSchoolCantonalTax"), "252", "socialDeductionChildrenPreSchoolCantonalTax", "ac_showSocialDeductionChildrenPreSchoolCantonalTax"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_socialDeductionChildrenEducationCantonalTax"), "254", "socialDeductionChildrenEducationCantonalTax", "ac_showSocialDeductionChildrenEducationCantonalTax"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_socialDeductionChildrenTotalCostEducationCantonalTax"), "256", "socialDeductionChildrenTotalCostEducationCantonalTax", "ac_showSocialDeductionChildrenTotalCostEducationCantonalTax"));
        }

        rows.add(new TableRow(IndentLevel.inset1, translate("ac_resultingFiscalRevenueCantonalTax"), "268", "resultingFiscalRevenueCantonalTax", WidthClass.b45));

        rows.add(new TableRow(IndentLevel.inset0, translate("ac_inset1"), WidthClass.b50));

        // Asset
        rows.add(new TableRow(IndentLevel.inset0, translate("ac_asset"), WidthClass.b50));

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_movableAsset"), WidthClass.b45));

            // This detail row uses the four-argument form and has no show key, so it is always
            // written.
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_listOfSecuritiesTotalTaxValue"), "300", "listOfSecuritiesTotalTaxValue"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_movablePropertyCashValue"), "302", "movablePropertyCashValue", "ac_showMovablePropertyCashValue"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_movablePropertyLifeInsurancesFiscalValue"), "304", "moveablePropertyLifeInsurancesTotal", "ac_showMovablePropertyLifeInsurances"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_movablePropertyVehicleFiscalValue"), "306", "movablePropertyVehicleTotalFiscalValue", "ac_showMovablePropertyVehicle"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_movablePropertyHeritageEtcFiscalValue"), "308", "movablePropertyHeritageEtcFiscalValue", "ac_showMovablePropertyHeritageEtcFiscalValue"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_assetMovablePropertyFreeTextFiscalValue"), "310", "assetMovablePropertyFreeTextTotalFiscalValue", "ac_showAssetMovablePropertyFreeTextFiscalValue"));
        }

        rows.add(new TableRow(IndentLevel.inset1, translate("ac_listOfPropertiesTotalFiscalValue"), "710", "listOfPropertiesTotalFiscalValue", "ac_showListOfPropertiesTotalFiscalValue", WidthClass.b45));

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_selfemployedBusinessCapital"), "ac_showSelfemployedBusinessCapital", WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_selfemployedBusinessCapitalCompanyFiscalValue"), "314", "selfemployedBusinessCapitalCompanyTotalFiscalValue", "ac_showSelfemployedBusinessCapitalCompanyFiscalValue"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_selfemployedBusinessCapitalCompanyAssetFiscalValue"), "316", "selfemployedBusinessCapitalCompanyAssetTotalFiscalValue", "ac_showSelfemployedBusinessCapitalCompanyAssetFiscalValue"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_selfemployedBusinessCapitalAgriculturalFiscalValue"), "318", "selfemployedBusinessCapitalAgriculturalTotalFiscalValue", "ac_showSelfemployedBusinessCapitalAgriculturalFiscalValue"));
        }

        rows.add(new TableRow(IndentLevel.inset1, translate("ac_totalAmountAssetsFiscalValue"), "322", "totalAmountAssetsFiscalValue", WidthClass.b45));

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_listOfLiabilities"), "ac_showListOfLiabilities", WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_listOfLiabilitiesTotalPrivateLiabilities"), "504", "listOfLiabilitiesTotalPrivateLiabilities", "ac_showListOfLiabilitiesTotalPrivateLiabilities"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_listOfLiabilitiesBusinessLiabilities"), "506", "listOfLiabilitiesBusinessLiabilities", "ac_showListOfLiabilitiesTotalPrivateLiabilities"));
        }

        rows.add(new TableRow(IndentLevel.inset1, translate("ac_totalAmountNetAssetsFiscalValue"), "326", "totalAmountNetAssetsFiscalValue", WidthClass.b45));

        {
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_assetAllowance"), WidthClass.b45));

            rows.add(new TableRow(IndentLevel.inset2, translate("ac_assetAllowanceSingle"), "330", "assetAllowanceSingle", "ac_showAssetAllowanceSingle"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_assetAllowanceMarried"), "332", "assetAllowanceMarried", "ac_showAssetAllowanceMarried"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_assetAllowanceChildren"), "334", "assetAllowanceChildren", "ac_showAssetAllowanceChildren"));
            rows.add(new TableRow(IndentLevel.inset2, translate("ac_assetsReductionCantonalInvestments"), "335", "assetsReductionCantonalInvestments", "ac_showAssetsReductionCantonalInvestments"));
        }

        rows.add(new TableRow(IndentLevel.inset1, translate("ac_totalAmountFiscalAssetsFiscalValue"), "338", "totalAmountFiscalAssetsFiscalValue", WidthClass.b45));
        rows.add(new TableRow(IndentLevel.inset1, translate("ac_benefitPaymentAmountTotal"), "950", "benefitPaymentAmountTotal", "ac_showBenefitPaymentAmountTotal", WidthClass.b45));

        // Details
        {
            // The three Details title rows all depend on ac_showDetailsTitel, so the spacer, the
            // ac_line row and the title disappear together.
            rows.add(new TableRow(IndentLevel.inset0, translate("ac_inset1"), "ac_showDetailsTitel", WidthClass.b50));
            rows.add(new TableRow(IndentLevel.inset0, translate("ac_line"), "ac_showDetailsTitel", WidthClass.b50));
            rows.add(new TableRow(IndentLevel.inset0, translate("ac_detailsTitel"), "ac_showDetailsTitel", WidthClass.b50));
        }

        {
            // The Partner 1 block is guarded at each level: the title rows use
            // ac_showJobExpensesPartner1, and each subgroup heading and detail line has its own
            // show key.
            rows.add(new TableRow(IndentLevel.inset0, translate("ac_inset1"), "ac_showJobExpensesPartner1", WidthClass.b50));
            rows.add(new TableRow(IndentLevel.inset0, translate("ac_jobExpensesP1"), "ac_showJobExpensesPartner1", WidthClass.b50));

            {
                rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesTransportation"), "ac_showJobExpensesPartner1TransportationCostCantonal", WidthClass.b45));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesPublicTransport"), "400", "jobExpensesTicketCostPublicTransportP1TotalAmount", "ac_showJobExpensesPublicTransportP1"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesBicycleOrSmallMotorbike"), "402", "jobExpensesPartner1BicycleOrSmallMotorbike", "ac_showJobExpensesPartner1BicycleOrSmallMotorbike"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesAmountMotorvehicle"), "404", "jobExpensesPartner1AmountMotorvehicle", "ac_showJobExpensesPartner1AmountMotorvehicle"));
                // This subtotal uses width class b40, the only class used for rows at the inset2
                // level, and it shares its show key with the transportation heading above it.
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesTransportationCostCantonal"), "405", "jobExpensesPartner1TransportationCostCantonal", "ac_showJobExpensesPartner1TransportationCostCantonal", WidthClass.b40));
            }

            {
                rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesCatering"), "ac_showJobExpensesPartner1Catering", WidthClass.b45));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesCateringNonSubsidized"), "408", "jobExpensesPartner1CateringNonSubsidized", "ac_showJobExpensesPartner1CateringNonSubsidized"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesCateringSubsidized"), "410", "jobExpensesPartner1CateringSubsidized", "ac_showJobExpensesPartner1CateringSubsidized"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesCateringShiftWork"), "412", "jobExpensesPartner1CateringShiftWork", "ac_showJobExpensesPartner1CateringShiftWork"));
            }

            {
                rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesRemainingJobCost"), "ac_showJobExpensesPartner1RemainingJobCost", WidthClass.b45));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesRemainingJobCostFlatrate"), "416", "jobExpensesPartner1RemainingJobCostFlatrate", "ac_showJobExpensesPartner1RemainingJobCostFlatrate"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesRemainingJobCostDetail"), "418", "jobExpensesPartner1RemainingJobCostTotalAmount", "ac_showJobExpensesOtherP1TableValue0"));
            }

            {
                rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesWeekdayStay"), "ac_showJobExpensesPartner1WeekdayStay", WidthClass.b45));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesWeekdayStayTableValue0"), "426", "jobExpensesPartner1WeekdayStayAccommodationTotalAmount", "ac_showJobExpensesWeekdayStayP1TableValue0"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesWeekdayStayCatering"), "428", "jobExpensesPartner1WeekdayStayCateringDeductibleAmount", "ac_showJobExpensesPartner1WeekdayStayCatering"));
            }

            {
                rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesSidelineReveue"), "ac_showJobExpensesPartner1SidelineReveue", WidthClass.b45));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesSidelineFlatrate"), "432", "jobExpensesPartner1SidelineFlatrate", "ac_showJobExpensesPartner1SidelineFlatrate"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesSidelineReveueTableValue0"), "434", "jobExpensesPartner1SidelineEffectiveTotalAmount", "ac_showJobExpensesSidelineReveueP1TableValue0"));
            }

            // Code 438 and node jobExpensesPartner1CantonalTax also appear in the Deductions
            // section, so the same value shows in two rows of the table.
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesCantonalTax"), "438", "jobExpensesPartner1CantonalTax", "ac_showJobExpensesPartner1", WidthClass.b45));
        }

        {
            // The Partner 2 block repeats the Partner 1 structure and labels, using the P2 or
            // Partner2 node names and show keys.
            rows.add(new TableRow(IndentLevel.inset0, translate("ac_inset1"), "ac_showJobExpensesPartner2", WidthClass.b50));
            rows.add(new TableRow(IndentLevel.inset0, translate("ac_jobExpensesP2"), "ac_showJobExpensesPartner2", WidthClass.b50));

            {
                rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesTransportation"), "ac_showJobExpensesPartner2TransportationCostCantonal", WidthClass.b45));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesPublicTransport"), "450", "jobExpensesTicketCostPublicTransportP2TotalAmount", "ac_showJobExpensesPublicTransportP2"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesBicycleOrSmallMotorbike"), "452", "jobExpensesPartner2BicycleOrSmallMotorbike", "ac_showJobExpensesPartner2BicycleOrSmallMotorbike"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesAmountMotorvehicle"), "454", "jobExpensesPartner2AmountMotorvehicle", "ac_showJobExpensesPartner2AmountMotorvehicle"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesTransportationCostCantonal"), "455", "jobExpensesPartner2TransportationCostCantonal", "ac_showJobExpensesPartner2TransportationCostCantonal", WidthClass.b40));
            }

            {
                rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesCatering"), "ac_showJobExpensesPartner2Catering", WidthClass.b45));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesCateringNonSubsidized"), "458", "jobExpensesPartner2CateringNonSubsidized", "ac_showJobExpensesPartner2CateringNonSubsidized"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesCateringSubsidized"), "460", "jobExpensesPartner2CateringSubsidized", "ac_showJobExpensesPartner2CateringSubsidized"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesCateringShiftWork"), "462", "jobExpensesPartner2CateringShiftWork", "ac_showJobExpensesPartner2CateringShiftWork"));
            }

            {
                rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesRemainingJobCost"), "ac_showJobExpensesPartner2RemainingJobCost", WidthClass.b45));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesRemainingJobCostFlatrate"), "466", "jobExpensesPartner2RemainingJobCostFlatrate", "ac_showJobExpensesPartner2RemainingJobCostFlatrate"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesRemainingJobCostDetail"), "468", "jobExpensesPartner2RemainingJobCostTotalAmount", "ac_showJobExpensesOtherP2TableValue0"));
            }

            {
                rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesWeekdayStay"), "ac_showJobExpensesPartner2WeekdayStay", WidthClass.b45));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesWeekdayStayTableValue0"), "476", "jobExpensesPartner2WeekdayStayAccommodationTotalAmount", "ac_showJobExpensesWeekdayStayP2TableValue0"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesWeekdayStayCatering"), "478", "jobExpensesPartner2WeekdayStayCateringDeductibleAmount", "ac_showJobExpensesPartner2WeekdayStayCatering"));
            }

            {
                rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesSidelineReveue"), "ac_showJobExpensesPartner2SidelineReveue", WidthClass.b45));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesSidelineFlatrate"), "482", "jobExpensesPartner2SidelineFlatrate", "ac_showJobExpensesPartner2SidelineFlatrate"));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_jobExpensesSidelineReveueTableValue0"), "484", "jobExpensesPartner2SidelineEffectiveTotalAmount", "ac_showJobExpensesSidelineReveueP2TableValue0"));
            }

            // This total is the same code and node as the Partner 2 line in the Deductions
            // section.
            rows.add(new TableRow(IndentLevel.inset1, translate("ac_jobExpensesCantonalTax"), "488", "jobExpensesPartner2CantonalTax", "ac_showJobExpensesPartner2", WidthClass.b45));
        }
    }

    /**
     * Adds a block for each entry of the property detail table, after all fixed rows. Each block
     * is an address heading and three value rows read in that entry's own context.
     */
    private void addPropertyRows() throws ContextException, GroupException
    {
        TableNode tableNode = (TableNode)model.getNode(propertiesDetailNodeName);
        // When the table is empty, nothing is added, not even the two title rows, so no Properties
        // heading stands without entries under it.
        if (tableNode.size(dataContext, entryContext) > 0)
        {
            // Only these two title rows have a show key; the rows added for each entry below have
            // none and are always written.
            rows.add(new TableRow(IndentLevel.inset0, translate("ac_inset1"), "ac_showProperties", WidthClass.b50));
            rows.add(new TableRow(IndentLevel.inset0, translate("ac_properties"), "ac_showProperties", WidthClass.b50));

            // One DataContext is returned for each entry, and these contexts are later used to
            // read the location and the three values of that entry.
            List<DataContext> rowContexts = tableNode.getEntryContexts(dataContext, entryContext, true);
            for (DataContext rowContext : rowContexts)
            {
                // The location is read in the entry's context and cast to String, so a value of
                // another type would throw a ClassCastException here.
                String address = (String)model.getValue(dataContext, rowContext, "listOfPropertiesDetailLocation");
                if (address == null || address.length() == 0)
                {
                    // Null and empty locations both get this fixed German text; it is not passed
                    // through translate, so it does not change with the locale.
                    address = "Keine Adresse erfasst";
                }

                // The address serves as the heading of the block and is used as the title
                // directly, without translation.
                rows.add(new TableRow(IndentLevel.inset1, address, WidthClass.b45));
                // This five-argument constructor is the only one that takes a row context, so
                // writeRows reads this entry's value rather than a global one. Codes 712, 716 and
                // 710 are the same codes used by the property total rows earlier in the table.
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_propertiesRevenue"), "712", "listOfPropertiesDetailRevenueTotal", rowContext));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_propertiesMaintenanceCost"), "716", "listOfPropertiesDetailMaintenanceCost", rowContext));
                rows.add(new TableRow(IndentLevel.inset2, translate("ac_propertiesFiscalValue"), "710", "listOfPropertiesDetailTaxValue", rowContext));
            }
        }
    }

    /**
     * Replaces the whole content of the target table with the rows that are visible. For each
     * shown row it appends an entry and writes title, code, the two year values when present,
     * their difference and the style.
     */
    private void writeRows() throws ContextException, GroupException, ConstraintsException
    {
        TableNode tableNode = (TableNode)model.getNode(annualComparisonNodeName);
        // The old entries are deleted first, so running the action again rebuilds the table
        // instead of adding to it.
        tableNode.deleteAll(dataContext, entryContext);
        for (TableRow row : rows)
        {
            // Check if the row should be shown
            String showKey = row.getShowKey();
            // A row is written when it has no show key, or when the show value in the row's
            // context is exactly Boolean.TRUE. Null, Boolean.FALSE and any non-Boolean value all
            // hide the row. For example, a row keyed ac_showPensionP1 is skipped unless that key
            // holds TRUE.
            if (showKey == null || Boolean.TRUE.equals(model.getValue(dataContext, row.getRowContext(), showKey)))
            {
                // Each visible row gets its own new entry context, and the writes below are made
                // into that context within the given transaction.
                DataContext newEntryContext = tableNode.appendRow(dataContext, entryContext, transaction);
                // Null indent or title falls back to an empty string, so the concatenation never
                // produces the text "null".
                String indent = row.getIndent() != null ? row.getIndent().getIndent() : "";
                String title = row.getTitle() != null ? row.getTitle() : "";
                // Example: an inset2 row titled Pension becomes four no-break spaces followed by
                // Pension. No-break spaces are used so renderers that collapse ordinary whitespace
                // still show the indent.
                String titleWithIndent = indent + title;
                model.updateValue(dataContext, newEntryContext, titleKey, titleWithIndent, transaction, ValueNode.ChangeSource.USER);
                // Code is written even when it is null, which clears the column for heading and
                // spacer rows.
                model.updateValue(dataContext, newEntryContext, codeKey, row.getCode(), transaction, ValueNode.ChangeSource.USER);

                // These start as null and stay null when the row has no node name or the node is
                // not found; the difference below is still computed from them.
                Object preYearValue = null;
                Object taxYearValue = null;
                String nodeName = row.getNodeName();
                if (nodeName != null)
                {
                    ValueNode node = (ValueNode)model.getNode(nodeName);
                    // When the name does not resolve to a node, the two year columns are not
                    // written for this row.
                    if (node != null)
                    {
                        // The pre-year figure is the node's imported value, and the tax-year
                        // figure is the model's current value, both read in the row's context. For
                        // rows built without a context, that context is DataScope.GLOBAL.
                        preYearValue = node.getImportedValue(dataContext, row.getRowContext());
                        taxYearValue = model.getValue(dataContext, row.getRowContext(), row.getNodeName());
                        model.updateValue(dataContext, newEntryContext, preYearKey, preYearValue, transaction, ValueNode.ChangeSource.USER);
                        model.updateValue(dataContext, newEntryContext, taxYearKey, taxYearValue, transaction, ValueNode.ChangeSource.USER);
                    }
                }
                // The difference is written for every visible row, including headings, so
                // Numbers.difference also receives pairs of nulls.
                model.updateValue(dataContext, newEntryContext, differenceKey, com.calbetra.math.Numbers.difference(taxYearValue, preYearValue), transaction, ValueNode.ChangeSource.USER);

                // The width class name becomes the style value, for example b45 for group
                // headings. Rows built without a width class write null.
                String style = row.getCssClass() != null ? row.getCssClass().getCssClass() : null;
                model.updateValue(dataContext, newEntryContext, styleKey, style, transaction, ValueNode.ChangeSource.USER);
            }
        }
    }

    /**
     * Looks up a label key for the stored locale in the global scope. It reads fields set by
     * execute, so it fails if called before execute.
     */
    private String translate(String key)
    {
        return versionDescriptor.translate(key, locale, dataContext, DataScope.GLOBAL);
    }

    /**
     * Prefixes that writeRows puts before a title: inset0 adds nothing, inset1 adds two no-break
     * spaces and inset2 adds four.
     */
    private enum IndentLevel
    {
        inset0(""),
        inset1("\u00a0\u00a0"),
        inset2("\u00a0\u00a0\u00a0\u00a0");

        String indent;

        IndentLevel(String indent)
        {
            this.indent = indent;
        }

        private String getIndent()
        {
            return indent;
        }
    }

    /**
     * Width classes whose names are written as the style column value; b40 is used only for the
     * two transportation subtotals.
     */
    private enum WidthClass
    {
        b50("b50"),
        b45("b45"),
        b40("b40");

        String cssClass;

        WidthClass(String cssClass)
        {
            this.cssClass = cssClass;
        }

        private String getCssClass()
        {
            return cssClass;
        }
    }

    /**
     * A row waiting to be written: label, indent and width class for display, an optional code and
     * node name for the values, an optional show key, and the context in which both the values and
     * the show key are read.
     */
    private class TableRow
    {
        IndentLevel indent;
        String title;
        String code;
        /**
         * When null, the row is always written; otherwise writeRows reads this key in rowContext
         * and requires Boolean.TRUE.
         */
        String showKey;
        /**
         * When null, no year values are read and only the difference of two nulls is written.
         */
        String nodeName;
        WidthClass cssClass;
        /**
         * Every constructor that does not take a context fills in DataScope.GLOBAL; only property
         * rows pass an entry context.
         */
        DataContext rowContext;

        /**
         * Title-only form, used for section titles, spacers and unconditional headings such as
         * ac_netIncomeDeductions.
         */
        private TableRow(IndentLevel indent, String title, WidthClass css)
        {
            this(indent, title, null, null, null, css, DataScope.GLOBAL);
        }

        /**
         * The third argument here is a show key, not a code. The (IndentLevel, String, String,
         * WidthClass) signature sets it apart from the (IndentLevel, String, String, String) code
         * form.
         */
        private TableRow(IndentLevel indent, String title, String showNode, WidthClass css)
        {
            this(indent, title, null, null, showNode, css, DataScope.GLOBAL);
        }

        /**
         * The third and fourth arguments here are code and node name, with no show key and no
         * width class, so the row is always written with a null style.
         */
        private TableRow(IndentLevel indent, String title, String code, String nodeName)
        {
            this(indent, title, code, nodeName, null, null, DataScope.GLOBAL);
        }
        
        /**
         * Builds a row for one property entry; both the value reads and the (null) show key check
         * use the given context.
         */
        private TableRow(IndentLevel indent, String title, String code, String nodeName, DataContext rowContext)
        {
            this(indent, title, code, nodeName, null, null, rowContext);
        }

        /**
         * Value row with a width class and no show key, used for totals that must always appear.
         */
        private TableRow(IndentLevel indent, String title, String code, String nodeName, WidthClass css)
        {
            this(indent, title, code, nodeName, null, css, DataScope.GLOBAL);
        }

        /**
         * Value row with a show key and no width class, the form used for most inset2 detail
         * lines.
         */
        private TableRow(IndentLevel indent, String title, String code, String nodeName, String showNode)
        {
            this(indent, title, code, nodeName, showNode, null, DataScope.GLOBAL);
        }

        /**
         * Form that sets every field except the context, used for headings that carry values and
         * for the b40 subtotals.
         */
        private TableRow(IndentLevel indent, String title, String code, String nodeName, String showNode, WidthClass css)
        {
            this(indent, title, code, nodeName, showNode, css, DataScope.GLOBAL);
        }

        /**
         * All other constructors delegate here. Every field except rowContext may be null, and
         * those defaulting to the global context pass DataScope.GLOBAL explicitly.
         */
        private TableRow(IndentLevel indent, String title, String code, String nodeName, String showNode, WidthClass css, DataContext rowContext)
        {
            this.indent = indent;
            this.title = title;
            this.code = code;
            this.nodeName = nodeName;
            // The constructor parameter is named showNode, and it is stored as showKey, which
            // writeRows reads through getShowKey.
            this.showKey = showNode;
            this.cssClass = css;
            // rowContext is never null for rows built in this file, because every delegating
            // constructor passes either DataScope.GLOBAL or a context returned by
            // getEntryContexts.
            this.rowContext = rowContext;
        }

        private IndentLevel getIndent()
        {
            return indent;
        }

        private String getTitle()
        {
            return title;
        }

        private String getCode()
        {
            return code;
        }

        private String getNodeName()
        {
            return nodeName;
        }

        private String getShowKey()
        {
            return showKey;
        }

        private WidthClass getCssClass()
        {
            return cssClass;
        }
        
        /**
         * Returns the context that writeRows uses for the show key check, for getImportedValue and
         * for getValue of this row.
         */
        private DataContext getRowContext()
        {
            return rowContext;
        }
    }
}
