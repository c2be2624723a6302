package com.calbetra.arnp2022.efiling;

/**
 * Raw document bytes; null is rejected but an empty array is accepted.
 */
public class DocumentContent {
    /** Document content */
    private byte[] content;

    /**
     * Initializes the document content.
     *
     * @param content The document content.
     */
    DocumentContent(byte[] content) {
        if (content == null) {
            throw new IllegalArgumentException("No content");
        }

        this.content = content;
    }

    /**
     * @return The document content.
     */
    public byte[] getContent() {
        return content;
    }
}
