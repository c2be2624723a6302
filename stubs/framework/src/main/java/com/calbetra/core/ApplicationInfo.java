/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

/** Product name and version from the bundle config/application (application.name, application.version). */
public final class ApplicationInfo {
    private ApplicationInfo() {
    }

    public static String getApplicationName() {
        String name = IFDefaultApplication.getInstance().getApplicationProperty("application.name");
        return name != null ? name.trim() : "ARnP";
    }

    public static String getApplicationVersion() {
        return IFDefaultApplication.getInstance().getApplicationVersion();
    }
}
