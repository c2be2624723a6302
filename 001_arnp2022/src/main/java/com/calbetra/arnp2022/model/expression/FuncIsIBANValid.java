package com.calbetra.arnp2022.model.expression;

import com.calbetra.data.ModelData;
import com.calbetra.data.DataContext;
import com.calbetra.expression.AbstractFunction;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.ParseError;
import com.calbetra.expression.Token;

import java.math.BigInteger;
import java.util.List;

/**
 * Returns the validity of a given IBAN number.<br/>
 * The function is defined as with the following prototype<br/>
 * isIBANValid(String value) returns true/false
 * 
 */
public class FuncIsIBANValid extends AbstractFunction {
	
    public static final String FUNC_NAME = "isIBANValid";
    
    @Override
    public void validateParams(Token token, List<IExpression> params) throws ParseError {

        if (params.size() != 1) {
            throw new ParseError(FUNC_NAME + ": incorrect param count (1 param (IBAN) expected)", token.getLine(), token.getColumn());
        }
    }
    
    @Override
    public Object evaluate(ModelData root, DataContext currentNode) {
        Object value = getParams()[0].evaluate(root, currentNode);
        
        return isValidIban(value);        
    }

    @Override
    public String getName() {
        return FUNC_NAME;
    }
    
    /**
     * Checks the IBAN length (21 characters for CH and LI, otherwise 10 to 34)
     * and the mod 97 check digits.
     * 
     * @param value
     * @return true in the case that no value is provided, otherwise
     *         the given value is checked
     */
    private boolean isValidIban(Object value) {
    	boolean result;
        
    	// An absent or empty value counts as valid, so this check passes on optional fields and
    	// leaves presence checks to other rules.
    	if (value == null) {
    		return true;
    	}
    	

    	String ibanNumber = value.toString();
    	
    	if (ibanNumber == null || ibanNumber.length() == 0) {
    		return true;
    	}
    	
        // Normalize the input: make it uppercase and keep only digits and letters
    	ibanNumber = normalizeIban(ibanNumber.toUpperCase());		
    	
	    // Check if the IBAN starts with CH or LI, and if that is the case, check if the IBAN is 21 chars long.
	    // If not -> false
	    if( (ibanNumber.startsWith("CH") || ibanNumber.startsWith("LI")) && ibanNumber.length() != 21) {
	    	return false;
    	}
    	
        // Check the general IBAN length
    	if(ibanNumber.length()<10 || ibanNumber.length()>34) {
    		return false; // Invalid IBAN length
    	}
    	
    	// Translate the IBAN to compute the Mod97 Check
    	String checkable = "";
    	// Each digit is kept and each letter A to Z becomes 10 to 35, so "CH" becomes "1217".
    	for(int i=0; i<ibanNumber.length(); i++) {
    		if (ibanNumber.charAt(i)<='9' && ibanNumber.charAt(i)>='0') {
    			checkable += ibanNumber.charAt(i);
    		} else if(ibanNumber.charAt(i)<='Z' && ibanNumber.charAt(i)>='A') {
    			int m = ibanNumber.charAt(i);
    			m = m - 'A';
    			m += 10;
    			checkable += String.valueOf(m);
    		} 
    	}
    	
    	// Move the first 6 digits to the end
    	checkable = checkable.substring(6) + checkable.substring(0, 6);
    	
    	// Check if (checkable) mod 97 == 1
    	BigInteger number = new BigInteger(checkable);
    	BigInteger mod97 = new BigInteger("97");
    	number = number.mod(mod97);
    	if(Integer.parseInt(number.toString()) != 1) {
    		return false;
    	}
    	
    	result = true;
    	
    	return result;
    }
    
    protected enum IbanKey {
        IBAN("iban");

        private String key;

        IbanKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
    
    public static String normalizeIban(String iban) {
        // keeps only digits and uppercase letters
    	String ibanNumber = "";
        for(int i=0; i<iban.length(); i++) {
        	if(iban.charAt(i) <= '9' && iban.charAt(i) >= '0') {
        		ibanNumber += iban.charAt(i);
        	} else if (iban.charAt(i) <='Z' && iban.charAt(i) >= 'A') {
        		ibanNumber += iban.charAt(i);
        	}
        }
        // Letters below 'A' or above 'Z' were already dropped, so only digits and A to Z are left.
        return ibanNumber.toUpperCase();
    }

}
