/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.model;

public class ContainerException extends Exception {

    public ContainerException(String message) {
        super(message);
    }
}
