/*
 * Runs the AR income and assets tax calculator as a model function. calculate evaluates each named
 * input expression the function instance defines and passes the value to the matching TaxInput
 * setter on a calculator builder. It then builds the calculator, calls calculateTax, and writes
 * each TaxOutput amount to the model reference registered under its name. Validation violations
 * from calculateTax are only logged at debug level, so outputs are still stored afterwards. An
 * ARTaxCalculationException from a setter ends the run before any output is written.
 * hasAllRequired checks, by name alone, that the required inputs and outputs are configured.
 */
package com.calbetra.arnp2022.model.taxcalculation;

import com.calbetra.data.DataContext;
import com.calbetra.model.ValueNode;
import com.calbetra.data.ModelData;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.model.FunctionInstance;
import com.calbetra.model.extension.AbstractModelFunction;
import com.calbetra.taxcalculation.ar.calculators.ARIncomeAssetsCalculator;
import com.calbetra.update.UpdateContext;

import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.constraints.NotNull;

public class ARTaxCalculationFunction extends AbstractModelFunction {

	/**
	 * Each constant binds a model input name to one builder setter and a required flag. Text
	 * inputs are passed on with toString and numeric ones with Number.doubleValue or intValue.
	 * Null is passed through as null, except for TAX_YEAR.
	 */
	private enum TaxInput implements TaxInputSetter {
		TAX_YEAR("taxYear", true) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				// The only setter that rejects null; calculate catches the exception, so nothing
				// is built or stored.
				if (value == null) {
					throw new ARTaxCalculationException(String.format("%s cannot be null", getName()));
				}
				// intValue truncates, so 2022.9 becomes tax year 2022.
				input.setTaxYear(((Number) value).intValue());
			}
		},
		MUNICIPALITY("municipality", true) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				input.setMunicipality(value != null ? value.toString() : null);
			}
		},
		MARITAL_STATUS("maritalStatus", true) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				input.setMaritalStatus(value != null ? value.toString() : null);
			}
		},
		RELIGION_P1("religionP1", true) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				input.setReligionP1(value != null ? value.toString() : null);
			}
		},
		PARISH_P1("parishP1", false) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				input.setParishP1(value != null ? value.toString() : null);
			}
		},
		RELIGION_P2("religionP2", false) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				input.setReligionP2(value != null ? value.toString() : null);
			}
		},
		PARISH_P2("parishP2", false) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				input.setParishP2(value != null ? value.toString() : null);
			}
		},
		TAXABLE_INCOME_CANTON("taxableIncomeCanton", false) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				// A value that is not a Number throws ClassCastException here, which the catch in
				// calculate does not handle.
				input.setTaxableIncomeCanton(value != null ? ((Number) value).doubleValue() : null);
			}
		},
		TAXABLE_ASSETS_CANTON("taxableAssetsCanton", false) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				input.setTaxableAssetsCanton(value != null ? ((Number) value).doubleValue() : null);
			}
		},
		TAXABLE_INCOME_FEDERATION("taxableIncomeFederation", false) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				input.setTaxableIncomeFederation(value != null ? ((Number) value).doubleValue() : null);
			}
		},
		TAX_SCALE("taxScale", true) {
			@Override
			public void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException {
				input.setTaxScale(value != null ? value.toString() : null);
			}
		},
		
		;

		private String name;
		private boolean required;

		private TaxInput(String name, boolean required) {
			this.name = name;
			this.required = required;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isRequired() {
			return required;
		}
	}

	public void calculate(FunctionInstance function, ModelData data, DataContext context, UpdateContext updateContext) {
		try {
			ARIncomeAssetsCalculator.Builder input = new ARIncomeAssetsCalculator.Builder();
				// Inputs are applied in declaration order; a name with no expression is skipped
				// and its field is left unset on the builder.
				for (TaxInput parameter : TaxInput.values()) {
					IExpression expression = function.getInput(parameter.getName());
					// Only a missing expression is skipped; an expression that evaluates to null
					// still reaches apply, which for TAX_YEAR throws.
					if (expression != null) {
						Object value = expression.evaluate(data, context);
						parameter.apply(input, value);
					}
				}
	
			ARIncomeAssetsCalculator out = input.build();
			// calculateTax reports problems as returned violations rather than by throwing; null
			// or an empty set means none.
			Set<ConstraintViolation<ARIncomeAssetsCalculator>> violations = out.calculateTax();
			boolean failWarning = false;
			if (violations != null && violations.size()>0) {
				StringBuilder builder = new StringBuilder();
				for (ConstraintViolation<ARIncomeAssetsCalculator> violation : violations) {
					// NotNull violations are left out of the message and do not set failWarning,
					// so missing values alone produce no log entry.
					if (!(violation.getConstraintDescriptor().getAnnotation() instanceof NotNull)) {
						builder.append("\n\t* ").append(violation.getMessage());
						failWarning = true;
					}
				}
				
				if (failWarning) {
					getLogger().debug("Couldn't calculate tax values due to the following validation errors: {}", builder.toString());
				}
			}

			// Reached even when violations were found; each output is stored only if the function
			// instance maps a reference to its name.
			for (TaxOutput parameter : TaxOutput.values()) {
				IModelReference reference = function.getOutput(parameter.getName());
				if (reference != null) {
					storeOutput(reference, data, context, parameter.extract(out), updateContext);
				}
			}
		} catch (ARTaxCalculationException e) {
			getLogger().error("Couldn't calculate tax-values.", e);
		}
	}

	/**
	 * Each constant reads one tax result from the finished calculator as a Double amount, or null
	 * when the calculator has no result for it.
	 */
	private enum TaxOutput implements TaxOutputExtractor<ARIncomeAssetsCalculator> {
		/**
		 * All outputs are declared not required, so hasAllRequired can fail only on inputs.
		 */
		CANTON_TAX("cantonTax", false) {
			@Override
			public Object extract(ARIncomeAssetsCalculator out) throws ARTaxCalculationException {
				return out.getCantonTax() != null ? Double.valueOf(out.getCantonTax().getAmount()) : null;
			}
		},
		RESIDENT_TAX("residentTax", false) {
			@Override
			public Object extract(ARIncomeAssetsCalculator out) throws ARTaxCalculationException {
				return out.getResidentTax() != null ? Double.valueOf(out.getResidentTax().getAmount()) : null;
			}
		},
		RELIGION_TAX("religionTax", false) {
			@Override
			public Object extract(ARIncomeAssetsCalculator out) throws ARTaxCalculationException {
				return out.getReligionTax() != null ?  Double.valueOf(out.getReligionTax().getAmount()) : null;
			}
		},
		INCOME_TAX_FEDERATION("incomeTaxFederation", false) {
			@Override
			public Object extract(ARIncomeAssetsCalculator out) throws ARTaxCalculationException {
				return out.getIncomeTaxFederation() != null ? Double.valueOf(out.getIncomeTaxFederation().getAmount()) : null;
			}
		},

		;
		private String name;
		private boolean required;

		private TaxOutput(String name, boolean required) {
			this.name = name;
			this.required = required;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isRequired() {
			return required;
		}
	}

	/**
	 * Writes the value as a USER change; any exception is logged per reference, so one failed
	 * update does not stop the remaining outputs.
	 */
	private void storeOutput(IModelReference reference, ModelData data, DataContext context, Object rounded,
			UpdateContext updateContext) {
		try {
			reference.updateValue(data, context, rounded, updateContext, ValueNode.ChangeSource.USER);

		} catch (Exception e) {
			getLogger().error("failed updating the value of reference:{}", reference, e);
		}
	}

	/**
	 * Only the presence of keys is checked, not their values. Inputs lacking any of taxYear,
	 * municipality, maritalStatus, religionP1 or taxScale give false, and the loop stops at the
	 * first gap.
	 */
	public boolean hasAllRequired(Map<String, IExpression> inputs, Map<String, IModelReference> outputs) {
		boolean result = true;

		for (TaxInput parameter : TaxInput.values()) {
			if (parameter.isRequired() && !inputs.containsKey(parameter.getName())) {
				result = false;
				break;
			}
		}

		if (result) {
			for (TaxOutput parameter : TaxOutput.values()) {
				if (parameter.isRequired() && !outputs.containsKey(parameter.getName())) {
					result = false;
					break;
				}
			}
		}

		return result;
	}

}
