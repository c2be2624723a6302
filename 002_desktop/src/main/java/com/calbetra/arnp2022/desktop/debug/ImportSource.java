package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.fk.api.importer.ImportKey;

/**
 * Enum listing the sources containing data to be imported.
 */
public enum ImportSource implements ImportKey {
    /** The ech taxes for the same year. */
    ECH_SAME_YEAR("echSameYear");

    /** Label for the enum entry. */
    private String label;

    /** Constructs an entry with its label. */
    private ImportSource(String label) {
        // The label is the key returned by getKey, so changing it changes how imports are looked
        // up.
        this.label = label;
    }

    @Override
    public String getKey() {
        return label;
    }
}
