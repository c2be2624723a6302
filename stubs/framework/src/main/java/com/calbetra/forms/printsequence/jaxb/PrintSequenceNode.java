/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.printsequence.jaxb;

import com.calbetra.data.ModelData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * A print sequence of the meta model: the forms of the declaration in print order. A form may be
 * user-selectable and may have a condition (is it needed for this declaration?); its fields
 * (label, model node id) are what the printout shows.
 */
public class PrintSequenceNode {
    /** One form of the sequence. */
    public static class FormEntry {
        private final String id;
        private final String title;
        private boolean selectable = true;
        private Predicate<ModelData> condition = data -> true;
        private final List<String[]> fields = new ArrayList<>();

        public FormEntry(String id, String title) {
            this.id = id;
            this.title = title == null ? id : title;
        }

        public String getId() { return id; }
        public String getTitle() { return title; }
        public boolean isSelectable() { return selectable; }
        public FormEntry setSelectable(boolean selectable) { this.selectable = selectable; return this; }
        public FormEntry setCondition(Predicate<ModelData> condition) { this.condition = condition == null ? d -> true : condition; return this; }
        public boolean isRequired(ModelData data) { return condition.test(data); }

        /** Adds a printed field: its label and the id of the model node holding its value. */
        public FormEntry addField(String label, String nodeId) { fields.add(new String[] { label, nodeId }); return this; }
        /** The fields as {label, nodeId} pairs. */
        public List<String[]> getFields() { return Collections.unmodifiableList(fields); }
    }

    private final String id;
    private final List<FormEntry> forms = new ArrayList<>();

    public PrintSequenceNode(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    public FormEntry addForm(String formId, String title) {
        FormEntry e = new FormEntry(formId, title);
        forms.add(e);
        return e;
    }

    public FormEntry getForm(String formId) {
        for (FormEntry e : forms) {
            if (e.getId().equals(formId)) {
                return e;
            }
        }
        return null;
    }

    /** Forms offered for selection; with {@code onlyRequired} only those whose condition holds. */
    public List<String> getSelectableFormIds(ModelData data, boolean onlyRequired) {
        List<String> ids = new ArrayList<>();
        for (FormEntry e : forms) {
            if (e.isSelectable() && (!onlyRequired || e.isRequired(data))) {
                ids.add(e.getId());
            }
        }
        return ids;
    }

    /** Forms of the official printout: every form whose condition holds. */
    public List<String> getPrintableFormIds(ModelData data) {
        List<String> ids = new ArrayList<>();
        for (FormEntry e : forms) {
            if (e.isRequired(data)) {
                ids.add(e.getId());
            }
        }
        return ids;
    }
}
