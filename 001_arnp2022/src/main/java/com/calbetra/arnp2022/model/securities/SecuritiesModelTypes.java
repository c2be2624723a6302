package com.calbetra.arnp2022.model.securities;

import com.calbetra.securities.model.IQuotationType;
import com.calbetra.securities.model.IWithholdingTaxMode;
import com.calbetra.securities.model.SecurityType;

/**
 * The model's own values for the instrument type, security category, quotation type and
 * withholding tax mode that the securities database delivers.
 */
public final class SecuritiesModelTypes {

	/**
	 * Only holds the nested enums; never instantiated.
	 */
	private SecuritiesModelTypes() {
	}

	public enum InstrumentType implements SecurityType {
		BONDS, DERIVATIVES, COLLECTIVEINVESTMENTS, STOCKS;

		/** The kind a new row of this type starts with: the type name in lower case. */
		public String getDefaultKind() {
			// For example, COLLECTIVEINVESTMENTS gives "collectiveinvestments".
			return name().toLowerCase();
		}
	}

	public enum SecurityCategory implements com.calbetra.securities.model.SecurityCategory {
		OBLIGATION, DERIVAT, ANLAGEFONDS, AKTIE;

		/**
		 * The code is the constant name in lower case, for example ANLAGEFONDS gives
		 * "anlagefonds".
		 */
		public String getCode() {
			return name().toLowerCase();
		}
	}

	public enum QuotationType implements IQuotationType {
		FACE_VALUE, QUANTITY
	}

	public enum WithholdingTaxMode implements IWithholdingTaxMode {
		WITH, WITHOUT;

		/** The stored code: "1" with withholding tax, "0" without. */
		public String getValue() {
			return this == WITH ? "1" : "0";
		}
	}
}
