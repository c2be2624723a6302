/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

public interface ModelComponent {
    String getModelId();
}
