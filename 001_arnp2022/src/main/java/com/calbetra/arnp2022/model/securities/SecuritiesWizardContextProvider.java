/*
 * Builds a wizard context provider by handing a fresh SecurityDetailKeys instance to the inherited
 * constructor.
 */
package com.calbetra.arnp2022.model.securities;

import com.calbetra.securities.wizard.AbstractWizardContextProvider;

public class SecuritiesWizardContextProvider extends AbstractWizardContextProvider {

    public SecuritiesWizardContextProvider() {
        super(new SecurityDetailKeys());
    }
}
