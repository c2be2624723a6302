/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.jaxb;

import com.calbetra.model.ValueNode;

/** Text node (optionally with an enumeration: the node stores the entry code). */
public class StringNode extends ValueNode<String> {
    public StringNode(String id) { super(id, Type.TEXT); }
}
