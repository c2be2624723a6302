/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.print.selection;

import com.calbetra.data.ResourceData;

import java.util.Collections;
import java.util.List;

/** The page currently shown: a form and the condition id of its page. */
public class PageSelection extends PrintSelection {
    private final String formId;
    private final String pageConditionId;
    private final ResourceData resource;

    public PageSelection(String formId, String pageConditionId, ResourceData resource) {
        this.formId = formId;
        this.pageConditionId = pageConditionId;
        this.resource = resource;
    }

    @Override
    public List<String> getFormIds() {
        return Collections.singletonList(formId);
    }

    @Override
    public String getPageConditionId() {
        return pageConditionId;
    }
}
