/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.extension;

import com.calbetra.data.DataChange;
import com.calbetra.logging.Loggable;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ChangeAction;
import java.util.Map;

/** Change handler named in the meta model: validateParameters (false = rejected), setParameters, then applyChange after the node changed. */
public interface IChangeFunction extends Loggable {
    void setParameters(Map<String, String> parameters);

    boolean validateParameters(Map<String, String> parameters);

    /** Null or a follow-up (message key) for the user. */
    @SuppressWarnings("rawtypes")
    ChangeAction applyChange(ValueNode node, DataChange change, com.calbetra.update.UpdateContext update);
}
