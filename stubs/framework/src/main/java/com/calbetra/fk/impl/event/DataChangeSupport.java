/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.event;

import com.calbetra.fk.api.data.ItemChange;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.slf4j.LoggerFactory;

/** Listener list of a declaration; events go out on the calling thread. */
public class DataChangeSupport {
    private final Object source;
    private final List<DataChangeListener> listeners = new CopyOnWriteArrayList<>();

    public DataChangeSupport(Object source) { this.source = source; }

    public void addDataChangeListener(DataChangeListener l) { if (l != null) listeners.add(l); }

    public void fire(List<? extends ItemChange> changes) {
        DataChangeEvent e = new DataChangeEvent(source, changes);
        for (DataChangeListener l : listeners) {
            try { l.dataChanged(e); } catch (RuntimeException ex) { LoggerFactory.getLogger(DataChangeSupport.class).error("listener failed", ex); }
        }
    }
}
