/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import java.io.File;

/** Well-known folders: "Personal"/"Documents", "Desktop", "Home", "Temp" (absolute paths). */
public final class SystemFolders {
    private SystemFolders() {
    }

    public static String getFolder(String name) {
        File home = new File(System.getProperty("user.home"));
        File f;
        switch (name == null ? "" : name.toLowerCase()) {
            case "personal": case "documents": case "mydocuments":
                f = new File(home, "Documents");
                break;
            case "desktop":
                f = new File(home, "Desktop");
                break;
            case "temp": case "tmp":
                f = new File(System.getProperty("java.io.tmpdir"));
                break;
            default:
                f = home;
        }
        return (f.isDirectory() ? f : home).getAbsolutePath();
    }
}
