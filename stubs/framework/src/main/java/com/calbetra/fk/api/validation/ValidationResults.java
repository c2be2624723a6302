/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.validation;

import com.calbetra.fk.api.data.Table;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Messages of one validation run. */
public class ValidationResults {
    private final List<ValidationMessage> messages;

    public ValidationResults(List<ValidationMessage> messages) { this.messages = new ArrayList<>(messages); }

    public List<ValidationMessage> getMessages() { return messages; }

    public List<ValidationMessage> getAll() { return messages; }

    /** Distinct source rows of the messages. */
    public List<Table> getContexts() {
        LinkedHashSet<Table> s = new LinkedHashSet<>();
        for (ValidationMessage m : messages) s.add(m.getSource().getTable());
        return new ArrayList<>(s);
    }

    public int count(Severity severity) {
        int n = 0;
        for (ValidationMessage m : messages) if (m.getSeverity() == severity) n++;
        return n;
    }
}
