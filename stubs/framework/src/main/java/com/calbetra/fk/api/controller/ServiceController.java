/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.controller;

/** Controller created by a dialog controller. */
public interface ServiceController {
}
