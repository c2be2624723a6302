/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registry of version descriptors (one per meta-model version). */
public final class SubmissionDataProvider {
    private static final Map<String, VersionDescriptor> DESCRIPTORS = new ConcurrentHashMap<>();

    private SubmissionDataProvider() {
    }

    /** The descriptor of a version (created on first use). */
    public static VersionDescriptor forVersion(String version) {
        return version == null ? null : DESCRIPTORS.computeIfAbsent(version, DefaultVersionDescriptor::new);
    }

    /** The descriptor of the current session's version, else of the default new-declaration version. */
    public static VersionDescriptor getDefault() {
        Session s = IFDefaultApplication.getInstance().getCurrentSession();
        return forVersion(s != null ? s.getVersion() : IFDefaultApplication.getInstance().getDefaultVersion());
    }

    /**
     * The descriptor for a form id: the version of that id when it names a version or starts with one
     * (e.g. "ARnP2022" or "ARnP2022/STE"), else the default.
     */
    public static VersionDescriptor findSubmissionData(String formId) {
        if (formId != null) {
            for (String v : DESCRIPTORS.keySet()) {
                if (formId.equals(v) || formId.startsWith(v + "/") || formId.startsWith(v + ".")) {
                    return DESCRIPTORS.get(v);
                }
            }
            if (formId.matches("[A-Za-z]+\\d{4}")) {
                return forVersion(formId);
            }
        }
        return getDefault();
    }
}
