/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

import java.util.List;

/** fk data-change event passed to widgets (update hook). */
public interface DataModel {
    /** Changed node ids (empty = refresh everything). */
    List<String> getChangedIds();
}
