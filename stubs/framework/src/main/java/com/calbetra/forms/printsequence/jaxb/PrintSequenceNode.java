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
 * (label, model node id) and its pages (the values of a dialog, grouped as the dialog groups
 * them; the page id is the dialog id) are what the printout shows.
 */
public class PrintSequenceNode {
    /** One form of the sequence. */
    public static class FormEntry {
        private final String id;
        private final String title;
        private boolean selectable = true;
        private Predicate<ModelData> condition = data -> true;
        private final List<String[]> fields = new ArrayList<>();
        private final List<String> groups = new ArrayList<>();
        private final List<String[]> tables = new ArrayList<>();
        private String action;
        private boolean official = true;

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

        /** Adds a page: the values of the dialog with that id. */
        public FormEntry addGroup(String dialogId) { groups.add(dialogId); return this; }
        /** The dialog ids of the form's pages, in print order. */
        public List<String> getGroups() { return Collections.unmodifiableList(groups); }
        /** Adds a table printed one row a line: the table id, then the ids of the printed columns (the first is the caption). */
        public FormEntry addTable(String tableId, List<String> columns) {
            List<String> l = new ArrayList<>(columns);
            l.add(0, tableId);
            tables.add(l.toArray(new String[0]));
            return this;
        }
        /** The tables as {tableId, column ids...}. */
        public List<String[]> getTables() { return Collections.unmodifiableList(tables); }
        /** False for a form that is never part of the official printout. */
        public boolean isOfficial() { return official; }
        public FormEntry setOfficial(boolean official) { this.official = official; return this; }
        /** The named form action run before the form is printed, or null. */
        public String getAction() { return action; }
        public FormEntry setAction(String action) { this.action = action; return this; }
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

    /** The form with that id, else the form one of whose pages is the dialog with that id; null if none. */
    public FormEntry getForm(String formId) {
        for (FormEntry e : forms) {
            if (e.getId().equals(formId)) {
                return e;
            }
        }
        for (FormEntry e : forms) {
            if (e.getGroups().contains(formId)) {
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

    /** Forms of the official printout: every official form whose condition holds. */
    public List<String> getPrintableFormIds(ModelData data) {
        List<String> ids = new ArrayList<>();
        for (FormEntry e : forms) {
            if (e.isOfficial() && e.isRequired(data)) {
                ids.add(e.getId());
            }
        }
        return ids;
    }
}
