/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.print.selection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FormListSelection extends PrintSelection {
    private final List<String> formIds;

    public FormListSelection(List<String> formIds) {
        this.formIds = formIds == null ? new ArrayList<>() : new ArrayList<>(formIds);
    }

    @Override
    public List<String> getFormIds() {
        return Collections.unmodifiableList(formIds);
    }
}
