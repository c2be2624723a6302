/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SubmissionAnnexes")
public class SubmissionAnnexes {
    @XmlElement(name = "annex")
    private List<Annex> annexes = new ArrayList<>();

    /** The live list (JAX-WS style: add to it). */
    public List<Annex> getAnnexes() { return annexes; }
}
