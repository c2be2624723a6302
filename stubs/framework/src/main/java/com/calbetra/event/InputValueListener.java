/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.event;

/** Listener of input value changes. */
public interface InputValueListener extends java.util.EventListener {
    void valueChanged(InputValueEvent event);
}
