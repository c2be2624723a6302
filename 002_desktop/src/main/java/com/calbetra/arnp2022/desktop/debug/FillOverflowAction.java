/*
 * Fills the form's data model with a large, partly random set of test entries for a married
 * couple. It first turns on global flags for marital status, employment, inheritances, donations
 * and similar options, then writes 5 to 40 rows into each of many global detail tables, plus
 * nested cost rows for some properties. actionPerformed drives the fill: for each table it sets
 * pendingRows and calls addRow, which picks or creates a row and updates currentTable and
 * rowIndex, then writes that row's fields. model must be set before any helper runs, and addRow
 * must come before the writes that read rowIndex. Errors are logged rather than thrown.
 */
package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.action.ActionContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.data.FieldValue;
import com.calbetra.fk.api.data.Row;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.impl.locator.Locator;
import com.calbetra.fk.impl.context.Tables;
import com.calbetra.fk.impl.model.DataModel;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Extends FillAction, which supplies the startAction, getForm and getLogger calls used here. All
 * filling happens in one actionPerformed call, and the private helpers share the instance fields
 * below.
 */
public class FillOverflowAction extends FillAction {
	private static final long serialVersionUID = 9088862669575219975L;
	/**
	 * The data model being filled */
	private DataModel model = null;
	/**
	 * Table that setCurrentValue writes into. It holds the global table for the flags, then the
	 * row addRow returned most recently. It becomes null when addRow fails.
	 */
	private Table currentTable = null;
	/**
	 * Index, within the current detail table, of the row addRow returned last. The fill loops read
	 * it to build names, days and amounts, so it is only meaningful right after an addRow call.
	 * The nested maintenance-cost loop overwrites it with indexes from its own inner table.
	 */
	private int rowIndex = 0;
	/**
	 * How many existing rows to reuse (counting down) before new rows are inserted */
	private int pendingRows;

	/**
	 * Entry point of the fill. Each top-level table follows the same pattern: set pendingRows,
	 * loop a fixed number of times, call addRow on Tables.GLOBAL, then write the row's fields. An
	 * exception the helpers do not catch stops the rest of the fill, but control still reaches the
	 * finally block.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Opens the action context that the finally block passes to ActionScope.close, so the
		// scope is closed whether the fill completes or throws.
		ActionContext ctx = startAction(e);
		try {
			// Must run before any helper, because addRow and setRowValue read this field. It is
			// not reset between runs.
			model = getForm().getModel();
			// Reads the global taxYear field as a Number and keeps its int value; every generated
			// date and year is based on it. If the lookup yields no Number, the cast or unboxing
			// throws, and the outer catch logs it before anything is written.
			Integer taxYear = ((Number)((FieldValue)model.lookup(new Locator(DataScope.GLOBAL, "taxYear"))).getValue()).intValue();
			// enable all the overflow checkboxes
			this.currentTable = Tables.GLOBAL;
			// These writes go to the global table because currentTable was just set to
			// Tables.GLOBAL. From the first loop on, currentTable points at detail rows, so any
			// later global write would need it reset first.
			setCurrentValue("personDataPartner1MaritalStatus", "married");
			setCurrentValue("wizardHasReceivedInheritances", true);
			setCurrentValue("wizardHasReceivedUndistributedInheritances", true);
			setCurrentValue("wizardHasReceivedDonations", true);
			setCurrentValue("wizardHasPaidOutDonations", true);
			setCurrentValue("wizardHasInvolvedLimitedPartnership", true);
			setCurrentValue("personDataPartner1IsEmployed", true);
			setCurrentValue("personDataPartner2IsEmployed", true);
			setCurrentValue("personDataPartner1IsSelfemployed", true);
			setCurrentValue("personDataPartner2IsSelfemployed", true);
			setCurrentValue("jobExpensesPartner1ReasonPrivateMotorvehicleNoPublicTransport", true);
			setCurrentValue("jobExpensesPartner1RemainingJobCostFlatrateOrEffective", true);
			setCurrentValue("jobExpensesPartner1SidelineFlatrateOrEffective", true);
			setCurrentValue("jobExpensesPartner2ReasonPrivateMotorvehicleNoPublicTransport", true);
			setCurrentValue("jobExpensesPartner2RemainingJobCostFlatrateOrEffective", true);
			setCurrentValue("jobExpensesPartner2SidelineFlatrateOrEffective", true);
			// add rows to the tables
			pendingRows = 1;
			// With pendingRows = 1, the first addRow call returns row 0, creating it if the table
			// is empty, and each later call appends at the end. On an empty table the five
			// iterations therefore give rows 0 to 4. If the table already held 3 rows, row 0 is
			// overwritten and rows 3 to 6 are appended.
			for (int i=0; i<5; i++) {
				// addRow must come first in each iteration, because it sets both currentTable and
				// rowIndex, which the setters that follow use.
				this.currentTable = this.addRow(Tables.GLOBAL, "receivedInheritancesDetail");
				setCurrentValue("receivedInheritancesDetailName", "Erblasser " + this.rowIndex);
				// The day of month is rowIndex + 1, so row 0 gets January 1 of the tax year and
				// row 4 gets January 5. The payment date below uses February with the same day.
				setCurrentValue("receivedInheritancesDetailDateOfDeath", new GregorianCalendar(
					taxYear, Calendar.JANUARY, this.rowIndex+1));
				setCurrentValue("receivedInheritancesDetailDateOfPayment", new GregorianCalendar(
					taxYear, Calendar.FEBRUARY, this.rowIndex+1));
				setCurrentValue("receivedInheritancesDetailLocation", "Erblasser Wohnsitz " + this.rowIndex);
				setCurrentValue("receivedInheritancesDetailCanton", "Erblasser Staat " + this.rowIndex);
				// Amounts grow by 10000 per row plus a random part of 0 to 9999; for rowIndex 2
				// the value falls between 30000 and 39999. The same formula recurs in most of the
				// loops below.
				setCurrentValue("receivedInheritancesDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "receivedUndistributedInheritancesDetail");
				setCurrentValue("receivedUndistributedInheritancesDetailName", "Unv Erblasser " + this.rowIndex);
				setCurrentValue("receivedUndistributedInheritancesDetailDate", new GregorianCalendar(
					taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
				setCurrentValue("receivedUndistributedInheritancesDetailLocation", "Unv Erblasser Wohnsitz " + this.rowIndex);
				setCurrentValue("receivedUndistributedInheritancesDetailCanton", "Unv Erblasser Staat " + this.rowIndex);
				setCurrentValue("receivedUndistributedInheritancesDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "receivedDonationsDetail");
				setCurrentValue("receivedDonationsDetailName", "Schenker " + this.rowIndex);
				setCurrentValue("receivedDonationsDetailDate", new GregorianCalendar(
					taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
				setCurrentValue("receivedDonationsDetailLocation", "Schenker Adresse " + this.rowIndex);
				setCurrentValue("receivedDonationsDetailRelationshipDegree", "Schenker Grad " + this.rowIndex);
				setCurrentValue("receivedDonationsDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "paidOutDonationsDetail");
				setCurrentValue("paidOutDonationsDetailName", "Beschenker " + this.rowIndex);
				setCurrentValue("paidOutDonationsDetailDate", new GregorianCalendar(
					taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
				setCurrentValue("paidOutDonationsDetailLocation", "Beschenker Adresse " + this.rowIndex);
				setCurrentValue("paidOutDonationsDetailRelationshipDegree", "Beschenker Grad " + this.rowIndex);
				setCurrentValue("paidOutDonationsDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "involvedLimitedPartnershipDetail");
				// Only the company name is set for these rows.
				setCurrentValue("involvedLimitedPartnershipDetailCompany", "Firma " + this.rowIndex); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				// The partner 2 and sideline tables below repeat this reuse-one-then-append
				// pattern with their own ids and labels.
				this.currentTable = this.addRow(Tables.GLOBAL, "employedMainRevenueDetailP1");
				setCurrentValue("employedMainRevenueDetailP1Employer", "My Main Boss " + this.rowIndex);
				setCurrentValue("employedMainRevenueDetailP1Revenue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "employedMainRevenueDetailP2");
				setCurrentValue("employedMainRevenueDetailP2Employer", "MyBetterHalf Main Boss " + this.rowIndex);
				setCurrentValue("employedMainRevenueDetailP2Revenue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "employedSidelineRevenueDetailP1");
				setCurrentValue("employedSidelineRevenueDetailP1Description", "My Side Boss " + this.rowIndex);
				setCurrentValue("employedSidelineRevenueDetailP1Revenue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "employedSidelineRevenueDetailP2");
				setCurrentValue("employedSidelineRevenueDetailP2Description", "MyBetterHalf Side Boss " + this.rowIndex);
				setCurrentValue("employedSidelineRevenueDetailP2Revenue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "employedOtherRevenueDetailP1");
				setCurrentValue("employedOtherRevenueDetailP1Description", "My Meeting " + this.rowIndex);
				setCurrentValue("employedOtherRevenueDetailP1Revenue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "employedOtherRevenueDetailP2");
				setCurrentValue("employedOtherRevenueDetailP2Description", "MyBetterHalf Meeting " + this.rowIndex);
				setCurrentValue("employedOtherRevenueDetailP2Revenue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "selfemployedOneManCompanyRevenueDetailP1");
				setCurrentValue("selfemployedOneManCompanyRevenueDetailP1Description", "My Ego Company " + this.rowIndex);
				// Alternates by row: even rowIndex values get true and odd ones get false.
				setCurrentValue("selfemployedOneManCompanyRevenueDetailP1ParticipationOfPartner", (this.rowIndex%2 == 0));
				setCurrentValue("selfemployedOneManCompanyRevenueDetailP1Revenue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "selfemployedCompanyRevenueDetailP1");
				setCurrentValue("selfemployedCompanyRevenueDetailP1Description", "My Company " + this.rowIndex);
				setCurrentValue("selfemployedCompanyRevenueDetailP1ParticipationOfPartner", (this.rowIndex%2 == 0));
				setCurrentValue("selfemployedCompanyRevenueDetailP1Revenue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "selfemployedOneManCompanyRevenueDetailP2");
				setCurrentValue("selfemployedOneManCompanyRevenueDetailP2Description", "MyBetterHalf Ego Company " + this.rowIndex);
				setCurrentValue("selfemployedOneManCompanyRevenueDetailP2ParticipationOfPartner", (this.rowIndex%2 == 0));
				setCurrentValue("selfemployedOneManCompanyRevenueDetailP2Revenue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "selfemployedCompanyRevenueDetailP2");
				setCurrentValue("selfemployedCompanyRevenueDetailP2Description", "MyBetterHalf Company " + this.rowIndex);
				setCurrentValue("selfemployedCompanyRevenueDetailP2ParticipationOfPartner", (this.rowIndex%2 == 0));
				setCurrentValue("selfemployedCompanyRevenueDetailP2Revenue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "pension1DetailP1");
				setCurrentValue("pension1DetailP1Description", "My Rente " + this.rowIndex);
				setCurrentValue("pension1DetailP1Amount100", 10000+10000*this.rowIndex + (int)(Math.random()*10000));
				setCurrentValue("pension1DetailP1Percentage", "80"); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "pension1DetailP2");
				setCurrentValue("pension1DetailP2Description", "MyBetterHalf Rente " + this.rowIndex);
				setCurrentValue("pension1DetailP2Amount100", 10000+10000*this.rowIndex + (int)(Math.random()*10000));
				setCurrentValue("pension1DetailP2Percentage", "60"); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "restRevenueAlimonyDetail");
				setCurrentValue("restRevenueAlimonyDetailDescription", "Unterhalt Pflichtige " + this.rowIndex);
				setCurrentValue("restRevenueAlimonyDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "restRevenueAlimonyChildDetail");
				setCurrentValue("restRevenueAlimonyChildDetailDescription", "Unterhalt Minderjährige " + this.rowIndex);
				setCurrentValue("restRevenueAlimonyChildDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "restRevenueInheritanceEtcDetail");
				setCurrentValue("restRevenueInheritanceEtcDetailDescription", "Ertrag aus unverteilter Erbschaft " + this.rowIndex);
				setCurrentValue("restRevenueInheritanceEtcDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "restRevenueDetail");
				setCurrentValue("restRevenueDetailDescription", "Übrige Einkünfte " + this.rowIndex);
				setCurrentValue("restRevenueDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			// With pendingRows = 2, the first call makes sure two rows exist and returns row 1,
			// the second call returns row 0, and from the third call on rows are appended. On an
			// empty table the ten iterations fill rows 1, 0, 2, 3 and so on up to 9, and the
			// rowIndex-based values follow that order.
			pendingRows = 2;
			for (int i=0; i<10; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "jobExpensesTicketCostPublicTransportDetailP1");
				setCurrentValue("jobExpensesTicketCostPublicTransportDetailP1BeginDate", new GregorianCalendar(
					taxYear, Calendar.JANUARY, this.rowIndex+1));
				setCurrentValue("jobExpensesTicketCostPublicTransportDetailP1EndDate", new GregorianCalendar(
					taxYear, Calendar.OCTOBER, this.rowIndex+1));
				setCurrentValue("jobExpensesTicketCostPublicTransportDetailP1WayFrom", "My ÖV Von " + this.rowIndex);
				setCurrentValue("jobExpensesTicketCostPublicTransportDetailP1WayTo", "My ÖV Nach " + this.rowIndex);
				// Ticket cost rises by 100 per row plus 0 to 99, so rowIndex 3 gives 1300 to 1399.
				setCurrentValue("jobExpensesTicketCostPublicTransportDetailP1Amount", 1000 + 100*this.rowIndex + (int)(Math.random()*100)); }
			pendingRows = 2;
			for (int i=0; i<10; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "jobExpensesPartner1PrivateMotorvehicleDetail");
				setCurrentValue("jobExpensesPartner1PrivateMotorvehicleDetailBeginDate", new GregorianCalendar(
					taxYear, Calendar.FEBRUARY, this.rowIndex+1));
				setCurrentValue("jobExpensesPartner1PrivateMotorvehicleDetailEndDate", new GregorianCalendar(
					taxYear, Calendar.SEPTEMBER, this.rowIndex+1));
				setCurrentValue("jobExpensesPartner1PrivateMotorvehicleDetailWayFrom", "My Private Von " + this.rowIndex);
				setCurrentValue("jobExpensesPartner1PrivateMotorvehicleDetailWayTo", "My Private Nach " + this.rowIndex);
				// Distance is 100 + 10 × rowIndex + 0 to 9, so row 2 gives 120 to 129. The workday
				// count below uses the same step but starts at 1.
				setCurrentValue("jobExpensesPartner1PrivateMotorvehicleDetailDistanceOfTrip", 100 + 10*this.rowIndex + (int)(Math.random()*10));
				setCurrentValue("jobExpensesPartner1PrivateMotorvehicleDetailNumberOfWorkdays", 1 + 10*this.rowIndex + (int)(Math.random()*10)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "jobExpensesPartner1RemainingJobCostDetail");
				setCurrentValue("jobExpensesPartner1RemainingJobCostDetailDescription", "My Übrige Kosten " + this.rowIndex);
				setCurrentValue("jobExpensesPartner1RemainingJobCostDetailAmount", 500 + 100*this.rowIndex + (int)(Math.random()*100)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "jobExpensesPartner1WeekdayStayAccommodationDetail");
				// rowIndex % 11 + 1 keeps the month count between 1 and 11; row 11 would wrap back
				// to 1.
				setCurrentValue("jobExpensesPartner1WeekdayStayAccommodationDetailMonths", this.rowIndex%11+1);
				setCurrentValue("jobExpensesPartner1WeekdayStayAccommodationDetailMonthlyAmount", 100 + 100*this.rowIndex + (int)(Math.random()*100)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "jobExpensesPartner1SidelineEffectiveDetail");
				setCurrentValue("jobExpensesPartner1SidelineEffectiveDetailDescription", "My Nebenerwerb Kosten " + this.rowIndex);
				setCurrentValue("jobExpensesPartner1SidelineEffectiveDetailAmount", 500 + 100*this.rowIndex + (int)(Math.random()*100)); }
			pendingRows = 2;
			for (int i=0; i<10; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "jobExpensesTicketCostPublicTransportDetailP2");
				setCurrentValue("jobExpensesTicketCostPublicTransportDetailP2BeginDate", new GregorianCalendar(
					taxYear, Calendar.JANUARY, this.rowIndex+1));
				setCurrentValue("jobExpensesTicketCostPublicTransportDetailP2EndDate", new GregorianCalendar(
					taxYear, Calendar.OCTOBER, this.rowIndex+1));
				setCurrentValue("jobExpensesTicketCostPublicTransportDetailP2WayFrom", "MyBetterHalf ÖV Von " + this.rowIndex);
				setCurrentValue("jobExpensesTicketCostPublicTransportDetailP2WayTo", "MyBetterHalf ÖV Nach " + this.rowIndex);
				setCurrentValue("jobExpensesTicketCostPublicTransportDetailP2Amount", 1000 + 100*this.rowIndex + (int)(Math.random()*100)); }
			pendingRows = 2;
			for (int i=0; i<10; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "jobExpensesPartner2PrivateMotorvehicleDetail");
				setCurrentValue("jobExpensesPartner2PrivateMotorvehicleDetailBeginDate", new GregorianCalendar(
					taxYear, Calendar.FEBRUARY, this.rowIndex+1));
				setCurrentValue("jobExpensesPartner2PrivateMotorvehicleDetailEndDate", new GregorianCalendar(
					taxYear, Calendar.SEPTEMBER, this.rowIndex+1));
				setCurrentValue("jobExpensesPartner2PrivateMotorvehicleDetailWayFrom", "MyBetterHalf Private Von " + this.rowIndex);
				setCurrentValue("jobExpensesPartner2PrivateMotorvehicleDetailWayTo", "MyBetterHalf Private Nach " + this.rowIndex);
				setCurrentValue("jobExpensesPartner2PrivateMotorvehicleDetailDistanceOfTrip", 100 + 10*this.rowIndex + (int)(Math.random()*10));
				setCurrentValue("jobExpensesPartner2PrivateMotorvehicleDetailNumberOfWorkdays", 1 + 10*this.rowIndex + (int)(Math.random()*10)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "jobExpensesPartner2RemainingJobCostDetail");
				setCurrentValue("jobExpensesPartner2RemainingJobCostDetailDescription", "MyBetterHalf Übrige Kosten " + this.rowIndex);
				setCurrentValue("jobExpensesPartner2RemainingJobCostDetailAmount", 500 + 100*this.rowIndex + (int)(Math.random()*100)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "jobExpensesPartner2WeekdayStayAccommodationDetail");
				setCurrentValue("jobExpensesPartner2WeekdayStayAccommodationDetailMonths", this.rowIndex%11+1);
				setCurrentValue("jobExpensesPartner2WeekdayStayAccommodationDetailMonthlyAmount", 100 + 100*this.rowIndex + (int)(Math.random()*100)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "jobExpensesPartner2SidelineEffectiveDetail");
				setCurrentValue("jobExpensesPartner2SidelineEffectiveDetailDescription", "MyBetterHalf Nebenerwerb Kosten " + this.rowIndex);
				setCurrentValue("jobExpensesPartner2SidelineEffectiveDetailAmount", 500 + 100*this.rowIndex + (int)(Math.random()*100)); }
			// pendingRows = 0 means every call appends after the existing rows. Nothing already in
			// the table is overwritten, and rowIndex starts at the previous row count.
			pendingRows = 0;
			for (int i=0; i<30; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "diseaseAndAccidentExpensesDetail");
				setCurrentValue("diseaseAndAccidentExpensesDetailDate", new GregorianCalendar(
					taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
				setCurrentValue("diseaseAndAccidentExpensesDetailDescription", "Krankheitskosten " + this.rowIndex);
				// Gross amount rises by 1000 per row plus 0 to 999, and the third-party amount
				// rises by 100 plus 0 to 99. For row 5 that gives a gross of 6000 to 6999 and a
				// third-party share of 600 to 699.
				setCurrentValue("diseaseAndAccidentExpensesDetailGrossAmount", 1000+1000*this.rowIndex + (int)(Math.random()*1000)); 
				setCurrentValue("diseaseAndAccidentExpensesDetailThirdPartyAmount", 100 + 100*this.rowIndex + (int)(Math.random()*100)); }
			// No reset comes before this loop. Each earlier loop runs at least as many times as
			// its pendingRows value, so the counter is already back at 0 and all twenty rows are
			// appended. The same holds for the other loops below that set no pendingRows.
			for (int i=0; i<20; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "handicapExpensesDetail");
				setCurrentValue("handicapExpensesDetailDate", new GregorianCalendar(
					taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
				setCurrentValue("handicapExpensesDetailDescription", "Behinderungsbedingtekosten " + this.rowIndex);
				setCurrentValue("handicapExpensesDetailGrossAmount", 1000+1000*this.rowIndex + (int)(Math.random()*1000)); 
				setCurrentValue("handicapExpensesDetailThirdPartyAmount", 100 + 100*this.rowIndex + (int)(Math.random()*100)); }
			for (int i=0; i<30; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "privateLiabilitiesDetail");
				setCurrentValue("privateLiabilitiesDetailIdentification", "Dept " + this.rowIndex);
				setCurrentValue("privateLiabilitiesDetailLiability", 1000+1000*this.rowIndex + (int)(Math.random()*1000)); 
				setCurrentValue("privateLiabilitiesDetailLiabilityInterest", 1000+1000*this.rowIndex + (int)(Math.random()*1000)); }
			for (int i=0; i<20; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "businessLiabilitiesDetail");
				setCurrentValue("businessLiabilitiesDetailIdentification", "DeptBusinesss " + this.rowIndex);
				setCurrentValue("businessLiabilitiesDetailLiability", 1000+1000*this.rowIndex + (int)(Math.random()*1000)); }
			for (int i=0; i<30; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "charitiesDetail");
				setCurrentValue("charitiesDetailDate", new GregorianCalendar(
					taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
				setCurrentValue("charitiesDetailDescription", "Freiwillige Zuwendung " + this.rowIndex);
				setCurrentValue("charitiesDetailAmount", 1000+1000*this.rowIndex + (int)(Math.random()*1000)); }
			for (int i=0; i<15; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "politicalPartiesDetail");
				setCurrentValue("politicalPartiesDetailDate", new GregorianCalendar(
					taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
				setCurrentValue("politicalPartiesDetailDescription", "Parteispende " + this.rowIndex);
				setCurrentValue("politicalPartiesDetailAmount", 1000+1000*this.rowIndex + (int)(Math.random()*1000)); }
			// Back to the pattern of reusing the first row and then appending.
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "paymentAlimonyDetail");
				setCurrentValue("paymentAlimonyDetailDescription", "Beiträge Ex " + this.rowIndex);
				setCurrentValue("paymentAlimonyDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "paymentAlimonyChildDetail");
				setCurrentValue("paymentAlimonyChildDetailDescription", "Beiträge Kinder " + this.rowIndex);
				setCurrentValue("paymentAlimonyChildDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "paymentPensionDeductionDetail");
				setCurrentValue("paymentPensionDeductionDetailDescription", "Beiträge Renten " + this.rowIndex);
				setCurrentValue("paymentPensionDeductionDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			// Append only: existing rows in this table are kept, and the five new ones follow
			// them.
			pendingRows = 0;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "provision3aPartner1DeductionDetail");
				setCurrentValue("provision3aPartner1DeductionDetailDescription", "My Selbstvorsorge " + this.rowIndex);
				setCurrentValue("provision3aPartner1DeductionDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 0;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "provision3aPartner2DeductionDetail");
				setCurrentValue("provision3aPartner2DeductionDetailDescription", "MyBetterHalf Selbstvorsorge " + this.rowIndex);
				setCurrentValue("provision3aPartner2DeductionDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "deductionFurtherDeductionFreeTextDetail");
				setCurrentValue("deductionFurtherDeductionFreeTextDetailDescription", "Weiterer Abzug " + this.rowIndex);
				setCurrentValue("deductionFurtherDeductionFreeTextDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 0;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "furtherDeductionJobOrientedFurtherEducationCostDetailP1");
				setCurrentValue("furtherDeductionJobOrientedFurtherEducationCostDetailP1Description", "My Ausbildung " + this.rowIndex);
				setCurrentValue("furtherDeductionJobOrientedFurtherEducationCostDetailP1Date", new GregorianCalendar(
					taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
				setCurrentValue("furtherDeductionJobOrientedFurtherEducationCostDetailP1Amount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "furtherDeductionJobOrientedFurtherEducationCostDetailP2");
				setCurrentValue("furtherDeductionJobOrientedFurtherEducationCostDetailP2Description", "MyBetterHalf Ausbildung " + this.rowIndex);
				setCurrentValue("furtherDeductionJobOrientedFurtherEducationCostDetailP2Date", new GregorianCalendar(
					taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
				setCurrentValue("furtherDeductionJobOrientedFurtherEducationCostDetailP2Amount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "socialDeductionSupportedPersonDetail");
				setCurrentValue("socialDeductionSupportedPersonDetailDescription", "Sozialabzug " + this.rowIndex);
				setCurrentValue("socialDeductionSupportedPersonDetailAmount", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			// pendingRows = 3 hands out rows 2, 1 and 0 first, creating them if the table has
			// fewer than three, then appends the remaining two.
			pendingRows = 3;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "movablePropertyLifeInsurancesDetail");
				setCurrentValue("movablePropertyLifeInsurancesDetailCompany", "Versicherung " + this.rowIndex);
				// Taking rowIndex modulo (taxYear − 1890 + 1) keeps the year between 1890 and
				// taxYear. With taxYear 2022 the divisor is 133, so row 2 gives 1892.
				setCurrentValue("movablePropertyLifeInsurancesDetailFixtureYear", 1890+this.rowIndex%(taxYear-1890+1));
				// The same clamp toward 2100 keeps the result between taxYear and 2100. For
				// example, taxYear 2022 and row 4 give 2026.
				setCurrentValue("movablePropertyLifeInsurancesDetailExpirationYear", taxYear+this.rowIndex%(2100-taxYear+1));
				setCurrentValue("movablePropertyLifeInsurancesDetailInsuranceValue", 10000+10000*this.rowIndex + (int)(Math.random()*10000));
				setCurrentValue("movablePropertyLifeInsurancesDetailFiscalValue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 2;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "movablePropertyVehicleDetail");
				setCurrentValue("movablePropertyVehicleDetailDescription", "Fahrzeug " + this.rowIndex);
				setCurrentValue("movablePropertyVehicleDetailPurchasePrice", 10000+10000*this.rowIndex + (int)(Math.random()*10000));
				// The purchase year falls within the five years up to and including taxYear; row 7
				// gives taxYear − 2.
				setCurrentValue("movablePropertyVehicleDetailPurchaseYear", taxYear-this.rowIndex%5); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "assetMovablePropertyFreeTextDetail");
				// (int)(Math.random()*10) yields 0 to 9, so one of describeAsset's ten named cases
				// is picked and the row index is added after it.
				setCurrentValue("assetMovablePropertyFreeTextDetailDescription", this.describeAsset((int)(Math.random()*10)) + " " + this.rowIndex);
				setCurrentValue("assetMovablePropertyFreeTextDetailFiscalValue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "selfemployedBusinessCapitalCompanyDetail");
				setCurrentValue("selfemployedBusinessCapitalCompanyDetailDescription", "Geschäftskapital " + this.rowIndex);
				setCurrentValue("selfemployedBusinessCapitalCompanyDetailFiscalValue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<5; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "selfemployedBusinessCapitalCompanyAssetDetail");
				setCurrentValue("selfemployedBusinessCapitalCompanyAssetDetailDate", new GregorianCalendar(
					taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
				setCurrentValue("selfemployedBusinessCapitalCompanyAssetDetailDescription", "Aktiven " + this.rowIndex);
				setCurrentValue("selfemployedBusinessCapitalCompanyAssetDetailFiscalValue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			pendingRows = 1;
			for (int i=0; i<30; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "selfemployedBusinessCapitalAgriculturalDetail");
				setCurrentValue("selfemployedBusinessCapitalAgriculturalDetailDescription", "Vemögen Landwirtschaftlich " + this.rowIndex);
				setCurrentValue("selfemployedBusinessCapitalAgriculturalDetailFiscalValue", 10000+10000*this.rowIndex + (int)(Math.random()*10000)); }
			// Security rows are appended. Numbering and description use rowIndex + 1, so the first
			// row appended to an empty list is number 1.
			pendingRows = 0;
			for (int i=0; i<30; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "listOfSecurities");
				setCurrentValue("securityList_Kind", "depot");
				setCurrentValue("securityList_Code", "");
				setCurrentValue("securityList_Rubric", "all");
				setCurrentValue("securityList_EnteredDescription", "Debug Wertschrift " + (this.rowIndex+1));
				setCurrentValue("securityList_SecuritiesNumber", this.rowIndex+1);
				// Tax values are random from 0 to 49999 and revenues from 0 to 4999 for both
				// rubrics, with no per-row step.
				setCurrentValue("securityList_TaxValueEndOfYearRubricA", (int)(50000*Math.random()));
				setCurrentValue("securityList_GrossRevenueRubricA", (int)(5000*Math.random()));
				setCurrentValue("securityList_TaxValueEndOfYearRubricB", (int)(50000*Math.random()));
				setCurrentValue("securityList_GrossRevenueRubricB", (int)(5000*Math.random())); }
			pendingRows = 0;
			// Forty property rows are appended, all sharing the same location and address fields
			// except the register number and street number, which use rowIndex + 1.
			for (int i=0; i<40; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "listOfPropertiesDetail");
				setCurrentValue("listOfPropertiesDetailMunicipality", "Herisau");
				setCurrentValue("listOfPropertiesDetailMunicipalityCode", "3001");
				setCurrentValue("listOfPropertiesDetailCountry", "Schweiz");
				setCurrentValue("listOfPropertiesDetailCountryCode", "CH");
				setCurrentValue("listOfPropertiesDetailCanton", "Appenzell A/R");
				setCurrentValue("listOfPropertiesDetailCantonCode", "AR");
				setCurrentValue("listOfPropertiesDetailLocationIsValid", true);
				setCurrentValue("listOfPropertiesDetailPropertyRegisterNumber", "Nr. " + (this.rowIndex+1));
				setCurrentValue("listOfPropertiesDetailStreet", "Musterstrasse");
				setCurrentValue("listOfPropertiesDetailStreetNumber", (this.rowIndex+1)+"a");
				setCurrentValue("listOfPropertiesDetailPropertyKind", "single");
				setCurrentValue("listOfPropertiesDetailPropertyUsage", "self");
				// The shares and the tax and rental values below are passed as long values, unlike
				// the int amounts elsewhere. Each partner gets 50.
				setCurrentValue("listOfPropertiesDetailPropertySharePartner1", 50L);
				setCurrentValue("listOfPropertiesDetailPropertySharePartner2", 50L);
				setCurrentValue("listOfPropertiesDetailPropertyAge", (int)(100*Math.random()));
				// The tax value ranges from 200000 to 699999 and the self-rental value from 20000
				// to 69999.
				setCurrentValue("listOfPropertiesDetailTaxValue", 200000L+(int)(500000*Math.random()));
				setCurrentValue("listOfPropertiesDetailSelfRentalValue", 20000L+(int)(50000*Math.random()));
				setCurrentValue("listOfPropertiesDetailSelfRentalValueHasDeduction", true);
				// About nine in ten properties get the flat-rate maintenance kind. The rest get
				// the effective kind plus sixty cost rows of their own.
				if (Math.random() < 0.9)
					setCurrentValue("listOfPropertiesDetailMaintenanceCostKind", "flatrate");
				else {
					setCurrentValue("listOfPropertiesDetailMaintenanceCostKind", "effective");
					pendingRows = 0;
					// Cost rows live in a table under the current property row, so
					// this.currentTable is their parent. The result goes into a local variable, so
					// currentTable keeps pointing at the property.
					for (int i2=0; i2<60; i2++) {
						// This addRow call overwrites this.rowIndex with indexes of the nested
						// table. The property's own fields are already written above, and the next
						// outer iteration's addRow sets a property index again.
						Table table = this.addRow(this.currentTable, "listOfPropertiesDetailMaintenanceCostsEffectiveDetail");
						this.setRowValue(table, "listOfPropertiesDetailMaintenanceCostsEffectiveDetailDate", new GregorianCalendar(
							taxYear, Calendar.JANUARY, (int)(Math.random()*360+1)));
						// Names use the loop counter i2 + 1 instead of rowIndex, so they run from
						// 1 to 60 even when the nested table already had rows.
						this.setRowValue(table, "listOfPropertiesDetailMaintenanceCostsEffectiveDetailName", "Rechnungsteller " + (i2+1));
						this.setRowValue(table, "listOfPropertiesDetailMaintenanceCostsEffectiveDetailDescription", "Rechnungsbeschreibung " + (i2+1));
						// The amount ranges from 0 to 999 and the investment share from 0 to 99.
						this.setRowValue(table, "listOfPropertiesDetailMaintenanceCostsEffectiveDetailAmount", (int)(Math.random()*1000));
						this.setRowValue(table, "listOfPropertiesDetailMaintenanceCostsEffectiveDetailInvestmentAmount", (int)(Math.random()*100)); }}}
			// Child rows are appended. The cell writes below call setCellValue directly with
			// this.model, which has the same effect as setCurrentValue.
			pendingRows = 0;
			for (int i=0; i<20; i++) {
				this.currentTable = this.addRow(Tables.GLOBAL, "childDataDetail");
				this.setCellValue(this.model, this.currentTable, "childDataDetailFirstName", "Kind " + i);
				// Names and birth dates use the loop counter i, not rowIndex. Children 0 to 6 are
				// labelled as preschool, and the rest carry their age in years.
				this.setCellValue(this.model, this.currentTable, "childDataDetailOfficialName", (i < 7) ? "Vorschule" : "Ausbildung (" + i + " Jahre)");
				// Child i is born on the first day of month i % 12 in year taxYear − i, so child
				// 13 gets February 1 of taxYear − 13.
				this.setCellValue(this.model, this.currentTable, "childDataDetailDateOfBirth", new GregorianCalendar(taxYear - i, i%12, 1)); }
		} catch (Exception ex) {
			// Catches whatever the helpers let through, such as a failed taxYear lookup. The
			// remaining tables are then left unfilled, and the exception is only logged.
			getLogger().error("Failed filling data into all printed tables.", ex);
		} finally {
			// Always closes the context from startAction, including after a logged failure.
			ActionScope.close(ctx);
		}
	}
	/**
	 * Maps 0 to 9 onto fixed asset descriptions, and any other value falls through to a generic
	 * one. The only caller draws from 0 to 9, so it never reaches the default.
	 */
	private String describeAsset(int idx) {
		switch (idx) {
			case 0: return "Bargeld";
			case 1: return "Goldbarren";
			case 2: return "Als Goldbarren getarnte Schokolade";
			case 3: return "Tresor";
			case 4: return "Schmuck";
			case 5: return "Hausrat";
			case 6: return "Computerspiele";
			case 7: return "Automatisierte Kaffeemaschine";
			case 8: return "Silberbesteck";
			case 9: return "Gartenzwerg sammlung";
			default: return "Wertgegenstand";}}
	/**
	 * Returns the row of detail table id under table that the next field writes should target, and
	 * stores its index in rowIndex. While pendingRows is positive it counts down through the first
	 * rows, adding rows only until the table has pendingRows of them; otherwise it appends a new
	 * row at the end. Example: on an empty table with pendingRows 1 it adds row 0, returns it and
	 * sets pendingRows to 0, and the next call adds and returns row 1.
	 */
	private Table addRow(Table table, String id) {
		try {
			// The Locator names the table-valued field id under the given parent. The result is
			// used as a Row collection whose getRowCount, addRow and getRow manage its entries.
			Row row = (Row)this.model.lookup(new Locator(table, id));
			// The default index is the current count, which is the position where a new row is
			// appended.
			this.rowIndex = row.getRowCount();
			// reuse an existing row while some are pending, otherwise append a new one
			if (this.pendingRows > 0) {
				// the table is given the rows that are presumed to be there already
				while (row.getRowCount() < this.pendingRows)
					row.addRow(row.getRowCount());
				// The pre-decrement hands out the highest pending index first and leaves
				// pendingRows at 0 after the last reuse. With 2 pending, the calls return row 1
				// and then row 0.
				this.rowIndex = --this.pendingRows; }
			else
				row.addRow(this.rowIndex);
			// The returned Table is the single row, which callers store as currentTable so that
			// field ids resolve inside it.
			return row.getRow(this.rowIndex);
		} catch (Exception ex) {
			// On failure it logs the table id and returns null. The caller then passes that null
			// table to the following field writes, and any exception those writes raise is caught
			// and logged in setCellValue.
			this.getLogger().error("Failed adding row to table:{}", id); }
		return null;
	}
	/**
	 * Writes into whatever currentTable holds: the row from the latest addRow, or the global table
	 * before the first loop.
	 */
	private void setCurrentValue(String id, Object value) {
		this.setRowValue(this.currentTable, id, value);
	}
	/**
	 * Writes into an explicitly given table using the shared model. It is used where currentTable
	 * must stay on another row, as with the nested maintenance costs.
	 */
	private void setRowValue(Table table, String id, Object value) {
		this.setCellValue(this.model, table, id, value);
	}
	/**
	 * Looks up field id under table and sets its value. Any exception, including a failed cast to
	 * FieldValue, is logged with the id and value and then swallowed, so one bad field does not
	 * stop the remaining writes.
	 */
	private void setCellValue(DataModel model, Table table, String id, Object value) {
		try {
			((FieldValue)model.lookup(new Locator(table, id))).setValue(value);
		} catch (Exception ex) {
			this.getLogger().error("Failed updating modelId:{} with value:{}", id, value, ex); }
	}
}
