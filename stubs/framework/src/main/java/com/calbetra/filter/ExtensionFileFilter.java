/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.filter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/** Accepts names ending with one of the extensions (case-insensitive, e.g. ".ARnP2021"); none given = all. */
public class ExtensionFileFilter implements FilenameFilter {
    private final String description;
    private final List<String> extensions = new ArrayList<>();

    public ExtensionFileFilter(String description, List<String> extensions) {
        this.description = description;
        if (extensions != null) {
            for (String e : extensions) {
                if (e != null && !e.isEmpty()) {
                    this.extensions.add((e.startsWith(".") ? e : "." + e).toLowerCase());
                }
            }
        }
    }

    @Override
    public boolean accept(File dir, String name) {
        if (extensions.isEmpty()) {
            return true;
        }
        String lower = name.toLowerCase();
        for (String e : extensions) {
            if (lower.endsWith(e)) {
                return true;
            }
        }
        return false;
    }
}
