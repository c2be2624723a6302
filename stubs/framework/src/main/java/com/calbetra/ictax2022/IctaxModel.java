/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.ictax2022;

public class IctaxModel {
}
