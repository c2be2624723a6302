/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Gives the implementing class its slf4j logger. */
public interface Loggable {
    default Logger getLogger() {
        return LoggerFactory.getLogger(getClass());
    }
}
