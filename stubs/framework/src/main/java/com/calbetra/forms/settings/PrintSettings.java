/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.settings;

public interface PrintSettings {
    public enum PrintEntity {
    }
}
