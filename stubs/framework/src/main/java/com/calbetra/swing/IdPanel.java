/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import javax.swing.JPanel;

/** Card panel carrying an id (the card name). */
public class IdPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private String id;

    public void setId(String id) {
        this.id = id;
        setName(id);
    }

    public String getId() {
        return id;
    }
}
