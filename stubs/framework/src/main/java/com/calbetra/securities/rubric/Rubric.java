/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.rubric;

/** Rubric of the securities list: A = with Swiss withholding tax, B = without. */
public enum Rubric { A, B }
