/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlType;

/** An attachment of a submission: file name, category code and content. */
@XmlType(name = "Annex", propOrder = { "name", "type", "content" })
public class Annex {
    private String name;
    private String type;
    private byte[] content;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public byte[] getContent() { return content; }
    public void setContent(byte[] content) { this.content = content; }
}
