/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

import java.util.ArrayList;
import java.util.List;

public class SubmissionAnnexes {
    private final List<Annex> annexes = new ArrayList<>();

    /** The live list (JAX-WS style: add to it). */
    public List<Annex> getAnnexes() { return annexes; }
}
