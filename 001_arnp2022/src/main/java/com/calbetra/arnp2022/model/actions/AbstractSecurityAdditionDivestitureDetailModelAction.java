/*
 * Holds only node ids and mode strings, with no methods or state, for actions on a security's
 * addition and divestiture details to share. The ids fall into plain detail nodes, a total panel
 * with start and end period quantities, and a table whose rows carry a quantity, a date and a
 * reason.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.model.action.AbstractModelAction;

public abstract class AbstractSecurityAdditionDivestitureDetailModelAction extends AbstractModelAction {

	/** The quantity node */
	protected final static String SECURITY_FACE_VALUE_QUANTITY = "securityDetail_FaceValueQuantity";
	/** The redemption node */
	protected final static String SECURITY_REDEMPTION = "securityDetail_Redemption";
	/** The issue node */
	protected final static String SECURITY_ISSUE = "securityDetail_Issue";

	// ******************************
	// SecurityDetail effectives table
	// ****************************
	/** The Total Panel nodes */
	protected final static String SECURITY_TOTAL_PANEL = "securityDetail_securityAdditionDivestitureDetailTotalPanel";
	/**
	 * The period quantity ids share the total panel's prefix, so they name nodes beside that
	 * panel.
	 */
	protected final static String SECURITY_END_PERIOD_QUANTITY = "securityDetail_securityAdditionDivestitureDetailEndPeriodQuantity";
	protected final static String SECURITY_START_PERIOD_QUANTITY = "securityDetail_securityAdditionDivestitureDetailStartPeriodQuantity";

	/** The SecurityDetail effectives table */
	protected final static String SECURITY_ADDITION_DIVESTITURE_DETAIL = "securityDetail_AdditionDivestitureDetail";
	/**
	 * Column ids for each row of the addition and divestiture detail table.
	 */
	protected final static String SECURITY_QUANTITY = "securityDetail_securityAdditionDivestitureDetailQuantity";
	protected final static String SECURITY_DATE = "securityDetail_securityAdditionDivestitureDetailDate";
	protected final static String SECURITY_REASON = "securityDetail_securityAdditionDivestitureDetailReason";

	/** The string mode */
	protected final static String ADDITION = "addition";
	/** The string mode */
	protected final static String DIVESTITURE = "divestiture";

}
