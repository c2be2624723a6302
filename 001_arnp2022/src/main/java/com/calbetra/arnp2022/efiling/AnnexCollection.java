/*
 * Keeps eFiling documents in insertion order, dropping nulls, and exposes them read-only; both
 * constructors and both addAll overloads pass every element through add.
 */
package com.calbetra.arnp2022.efiling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AnnexCollection
{
  private final List<EfilingDocument> annexes = new ArrayList< EfilingDocument >();

  public AnnexCollection(EfilingDocument... annexes) {
    addAll(annexes);
  }

  public AnnexCollection(Iterable<EfilingDocument> annexes) {
    addAll(annexes);
  }

  /**
   * Null documents are skipped, so callers iterating getAnnexes never see a null entry.
   */
  public final void add(EfilingDocument annexDef) {
    if (annexDef == null) {
      return;
    }
    annexes.add(annexDef);
  }

  public final void addAll(EfilingDocument... annexes) {
    // A null array is treated as empty.
    addAll(annexes == null ? Collections.emptyList() : Arrays.asList(annexes));
  }

  public final void addAll(Iterable<EfilingDocument> annexes) {
    if (annexes == null) {
      return;
    }
    Iterator<EfilingDocument> ait = annexes.iterator();
    while (ait.hasNext()) {
      add(ait.next());
    }
  }

  public final List<EfilingDocument> getAnnexes() {
    // The result is a read-only view, so documents added later still show through it.
    return Collections.unmodifiableList(annexes);
  }
}
