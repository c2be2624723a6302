/*
 * Adapts an InstrumentRecord to the Instrument interface by forwarding each call to the record
 * held in the final field. getAttribute is the one method that branches: it routes INTEREST_RATE
 * to the record's value map and every other key to the record's own getAttribute. The wrapper has
 * no state of its own, so reads and writes both act directly on the record.
 */
package com.calbetra.arnp2022.model.securities;

import com.calbetra.securities.InstrumentRecord;
import com.calbetra.securities.SecurityCodes;
import com.calbetra.securities.SecuritiesCatalog;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.SecurityNote;
import com.calbetra.securities.PaymentRecord;
import com.calbetra.securities.SecurityOwner;

import java.util.List;
import java.util.Locale;

/**
 * Exposes an InstrumentRecord as an Instrument. Every call is passed to the wrapped
 * instrument, and only getValue adds its own logic.
 */
public class SecuritiesInstrumentWrapper implements Instrument {

	private final InstrumentRecord wrapped;

	public SecuritiesInstrumentWrapper(InstrumentRecord wrapped) {
		// The field is assigned before the null check, but the constructor then throws
		// IllegalArgumentException, so no constructed wrapper ever holds a null record.
		this.wrapped = wrapped;
		if(wrapped == null) {
			throw new IllegalArgumentException("The wrapped ISecuritiesInstrument cannot be null");
		}
	}

	/**
	 * Writes go straight to the wrapped record; the wrapper keeps no copy of the value.
	 */
	public void setValue(String key, Object value) {
		this.wrapped.setValue(key, value);		
	}

	@Override
	public Object getAttribute(String key) {
		Object value = null;
		// Only the exact, case-sensitive key INTEREST_RATE takes this branch; any other key,
		// including null, falls through to the record's getAttribute.
		if("INTEREST_RATE".equals(key)) {
			// the interest rate is stored in the map returned by getValueMap()
			value = this.wrapped.getValueMap().get(key);		
		} else {
			value = this.wrapped.getAttribute(key);
		}
		return value;		
	}

	@Override
	public SecuritiesCatalog.InstrumentKind getKind() {		
		return this.wrapped.getKind();
	}

	@Override
	public SecurityCodes.CategoryCode getCategory() {		
		return this.wrapped.getCategory();
	}

	// Flags
	public boolean isFlagC() {		
		return this.wrapped.isFlagC();
	}

	public boolean isFlagI() {		
		return this.wrapped.isFlagI();
	}	

	public boolean isFlagE() {		
		return this.wrapped.isFlagE();
	}


	public boolean isFlagL() {		
		return this.wrapped.isFlagL();
	}


	public boolean isFlagJ() {		
		return this.wrapped.isFlagJ();	
	}

	
	@Override
	public boolean isFlagN() {		
		return this.wrapped.isFlagN();
	}

	
		@Override
		public boolean isFlagK() {		
			return this.wrapped.isFlagK();
		}

		
		public boolean isFlagG() {		
			return this.wrapped.isFlagG();
		}

		
		@Override
		public boolean isFlagO() {		
			return this.wrapped.isFlagO();
		}

		
		public boolean isFlagH() {		
			return this.wrapped.isFlagH();
		}		
		
	
// localized text and descriptions
	
	public String getLocalizedText(Locale locale, String key) {		
		return this.wrapped.getLocalizedText(locale, key);
	}

	public String getDescription(Locale locale) {		
		return this.wrapped.getDescription(locale);
	
	}	

	@Override
	public List<SecurityNote> getDetails() {
		return this.wrapped.getDetails();
	}

	public List<PaymentRecord> getEntries() {		
		return this.wrapped.getEntries();
	}

	// localized name
	
	public String getName(Locale locale) {		
		return this.wrapped.getName(locale);
	}

	// owner
	
	public SecurityOwner getOwner() {		
		return this.wrapped.getOwner();		
	}

}
