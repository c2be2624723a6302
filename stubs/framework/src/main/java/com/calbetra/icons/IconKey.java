/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.icons;

/** Named icons; getFileName() is the base name used with FontProvider.getIconPath. */
public enum IconKey {
    CHECK_GREEN("check2"), WARNING("warning");

    private final String fileName;

    IconKey(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
