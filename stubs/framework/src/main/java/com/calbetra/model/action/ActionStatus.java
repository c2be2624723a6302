/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.model.action;

public class ActionStatus {
    public enum Mode {
    }
}
