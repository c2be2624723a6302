/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.controller.dependency;

/** Controller dependency resolver (may be null). */
public interface DependencyResolver {
}
