/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.events;

/** Listener of a list model (DetailTable). */
public interface ListListener extends java.util.EventListener {
    void rowAdded(ListEvent e);

    void rowRemoved(ListEvent e);

    void rowChanged(ListEvent e);

    void rowMoved(ListEvent e);

    void rowSelected(ListEvent e);
}
