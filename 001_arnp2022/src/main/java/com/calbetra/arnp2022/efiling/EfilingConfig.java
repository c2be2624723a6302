/*
 * Loads eFiling settings from a properties file bundled as a classpath resource under the
 * version's resource path, and keeps the first loaded configuration as a shared instance.
 * getInstance builds it once; later calls return that same object whatever version they pass.
 * lookupSetting lets a JVM system property of the same key override the value read from the file.
 */
package com.calbetra.arnp2022.efiling;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.logging.Loggable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class EfilingConfig
  extends Properties
  implements Loggable
{
  private static final long serialVersionUID = 154654654653L;

  private static final String PROPERTIES_FILE = "efiling.properties";

  private static EfilingConfig instance = null;

  private String basePath = null;

  private EfilingConfig(VersionDescriptor version) {
    if (version == null) {
      throw new IllegalArgumentException("No version descriptor specified");
    }

    // Repeated slashes are collapsed, so a resource path of "a/b/" first gives "/a/b//efiling" and
    // then "/a/b/efiling".
    basePath = String.format("/%s/%s", version.getResourcePath(), "efiling").replaceAll("/+", "/");

    String filename = String.format("%s/%s", getBasePath(), PROPERTIES_FILE);
    getLogger().debug("Loading eFiling configuration:{}", filename);
    InputStream is = getClass().getResourceAsStream(filename);
    // A missing resource is fatal, so no instance exists without loaded properties.
    if (is == null) {
      throw new RuntimeException(String.format("eFiling configuration not found: %s", filename));
    }
    try {
      load(is);
    }
    catch (IOException x) {
      throw new RuntimeException(String.format("Failed to load eFiling configuration: %s", filename), x);
    }
    finally {
      // A failure while closing is only logged, so it cannot replace an exception thrown by load.
      try {
        is.close();
      }
      catch (Exception x) {
        getLogger().error("Error while closing stream", x);
      }
    }
  }

  public static EfilingConfig getInstance(VersionDescriptor version) {
    if (instance == null) {
      instance = new EfilingConfig(version);
    }

    return instance;
  }

  public String getBasePath() {
    return basePath;
  }

  public String lookupSetting(String key) {
    String s = System.getProperty(key);
    if (s == null) {
      s = instance.getProperty(key);
    }
    return s;
  }
}
