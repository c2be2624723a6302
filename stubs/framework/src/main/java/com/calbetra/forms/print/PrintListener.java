/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.print;

import java.util.List;

/** Callbacks of a print run. */
public interface PrintListener {
    /** Called after the job was printed or written. */
    void closeAfterPrint(PrintJob job);

    /** Called before printing; runnables added to the list run after the job is done. */
    void onPreparePrint(PrintJob job, List<Runnable> postPrintTasks);
}
