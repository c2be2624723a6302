/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.core.Session;

import java.util.Map;

/** Start frame contract. */
public interface IBackgroundFrame {
    void initialize(Session session);

    void setOpenFormCommand(String formId);

    void remap(Map<String, String> formsMap);
}
