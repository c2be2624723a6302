package com.calbetra.arnp2022.efiling;

/**
 * A document with name, content and type.
 */
public class EfilingDocument {
    /** Document name */
    private String name;

    /** Document content */
    private byte[] content;

    /** The document type identifier */
    private String type;

    /**
     * Initializes the object.
     *
     * @param name Document name
     * @param content Document content
     * @param type The document type identifier.
     */
    public EfilingDocument(String name, byte[] content, String type) {
        // Blank names and types are rejected as well as null, but stored values keep their
        // original spacing.
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("Document name not specified");
        }

        // Unlike DocumentContent, empty content is rejected here.
        if (content == null || content.length == 0) {
            throw new IllegalArgumentException("No content");
        }

        if (type == null || type.trim().isEmpty()) {
            throw new IllegalArgumentException("Type not specified");
        }

        this.name = name;
        // The array is stored as given, so later changes by the caller show through getContent.
        this.content = content;
        this.type = type;
    }

    /**
     * @return The document name.
     */
    public String getName() {
        return name;
    }

    /**
     * @return The document content.
     */
    public final byte[] getContent() {
        return content;
    }

    /**
     * @return The type.
     */
    public final String getType() {
        return type;
    }
}
