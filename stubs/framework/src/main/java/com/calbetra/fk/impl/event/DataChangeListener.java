/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.event;

/** Listener on DataModel.getChangeSupport(). */
public interface DataChangeListener {
    void dataChanged(DataChangeEvent event);
}
