/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;

/**
 * java.util.prefs node stored as a properties file: node "a/b" of a root in folder F is F/a/b/prefs.properties.
 * Every put/remove writes the file at once.
 */
public class FilePreferences extends AbstractPreferences {
    private static final String FILE = "prefs.properties";
    private final File dir;
    private final Properties props = new Properties();

    /** A root node stored in the folder. */
    public FilePreferences(File dir) {
        super(null, "");
        this.dir = dir;
        load();
    }

    private FilePreferences(FilePreferences parent, String name) {
        super(parent, name);
        this.dir = new File(parent.dir, encode(name));
        load();
    }

    private static String encode(String name) {
        StringBuilder b = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isLetterOrDigit(c) && c < 128 || c == '-' || c == '.' && b.length() > 0) {
                b.append(c);
            } else {
                b.append('_').append(Integer.toHexString(c)).append('_');
            }
        }
        return b.toString();
    }

    private void load() {
        File f = new File(dir, FILE);
        props.clear();
        if (f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                props.load(in);
            } catch (IOException e) {
                org.slf4j.LoggerFactory.getLogger(FilePreferences.class).warn("Cannot read {}", f, e);
            }
        }
    }

    private void store() {
        try {
            flushSpi();
        } catch (BackingStoreException e) {
            org.slf4j.LoggerFactory.getLogger(FilePreferences.class).warn("Cannot write preferences in {}", dir, e);
        }
    }

    @Override
    protected void putSpi(String key, String value) {
        props.setProperty(key, value);
        store();
    }

    @Override
    protected String getSpi(String key) {
        return props.getProperty(key);
    }

    @Override
    protected void removeSpi(String key) {
        props.remove(key);
        store();
    }

    @Override
    protected void removeNodeSpi() throws BackingStoreException {
        props.clear();
        File f = new File(dir, FILE);
        if (f.exists() && !f.delete()) {
            throw new BackingStoreException("Cannot delete " + f);
        }
        dir.delete();
    }

    @Override
    protected String[] keysSpi() {
        return props.stringPropertyNames().toArray(new String[0]);
    }

    @Override
    protected String[] childrenNamesSpi() {
        List<String> names = new ArrayList<>();
        File[] files = dir.listFiles(File::isDirectory);
        if (files != null) {
            for (File f : files) {
                names.add(f.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    @Override
    protected AbstractPreferences childSpi(String name) {
        return new FilePreferences(this, name);
    }

    @Override
    protected void syncSpi() {
        load();
    }

    @Override
    protected void flushSpi() throws BackingStoreException {
        if (props.isEmpty() && !new File(dir, FILE).exists()) {
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new BackingStoreException("Cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(new File(dir, FILE))) {
            props.store(out, "preferences");
        } catch (IOException e) {
            throw new BackingStoreException(e);
        }
    }
}
