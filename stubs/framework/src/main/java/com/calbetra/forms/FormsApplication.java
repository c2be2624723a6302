/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms;

import com.calbetra.config.AppConfig;
import com.calbetra.forms.status.FormStatus;

import java.io.File;

/** The forms application (core.IFDefaultApplication extends it): case folder, user, status, path resolution. */
public abstract class FormsApplication {

    /** Access to the application configuration. */
    public static class Registry {
        public AppConfig getConfig() {
            return AppConfig.getInstance();
        }
    }

    private static final Registry REGISTRY = new Registry();

    /** The operating-system user. */
    public static String getUser() {
        return System.getProperty("user.name");
    }

    public static Registry getRegistry() {
        return REGISTRY;
    }

    /** Folder of the case files (created on demand). */
    public abstract String getCaseManagerPath();

    /** Status of the current case, or null. */
    public abstract FormStatus getStatus();

    /** Absolute path: "~" is the user's home, relative paths resolve against the case folder. */
    public String resolvePath(String path) {
        if (path == null || path.isEmpty()) {
            return getCaseManagerPath();
        }
        if (path.equals("~") || path.startsWith("~/") || path.startsWith("~" + File.separator)) {
            path = System.getProperty("user.home") + path.substring(1);
        }
        File f = new File(path);
        return (f.isAbsolute() ? f : new File(getCaseManagerPath(), path)).getAbsolutePath();
    }
}
