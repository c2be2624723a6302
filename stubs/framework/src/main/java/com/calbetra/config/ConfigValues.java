/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.config;

public class ConfigValues {
    public static class ConfigParser {
    }
}
