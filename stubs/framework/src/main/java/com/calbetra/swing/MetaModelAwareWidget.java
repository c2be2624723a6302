/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.fk.api.model.MetaModel;

public interface MetaModelAwareWidget {
    void setMetaModel(MetaModel metaModel);
}
