/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** Button enabling policy: by the action only, or by the action and the bound node's state. */
public enum EnablingMode {
    ACTION_ONLY, ACTION_AND_MODEL
}
