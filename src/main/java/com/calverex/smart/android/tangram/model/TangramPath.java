/*
 * Adds an app version and a config version to a ConfigPath and picks the newer of two such paths.
 * Versions are dotted numeric strings parsed into int arrays. choiseNewOne compares app versions
 * first and compares config versions only when the app versions tie. The three-argument
 * constructor parses both versions out of a source string that begins with the config path. The
 * four-argument constructor builds that same "path:appVersion:version" source from its parts.
 */
package com.calverex.smart.android.tangram.model;

import android.text.TextUtils;

import com.calverex.smart.android.tangram.utils.Preconditions;

public class TangramPath {
  private ConfigPath path;
  private String appId;
  private String appVersion;
  private String version;
  private int[] appVersionCodes;
  private int[] versionCodes;
  private String pathSource;
  private static final String DOT = "\\.";

  /**
   * Compares version numbers element by element and returns 1, -1 or 0. When the shared prefix is
   * equal, the longer array wins: [1,3] beats [1,2,9], and [1,2,1] beats [1,2].
   */
  private int compare(int[] origin, int[] dest) {
    int max = Math.min(origin.length, dest.length);
    int ret = 0;
    for (int i = 0; i < max; i++) {
      int diff = origin[i] - dest[i];
      if (diff > 0) {
        ret = 1;
        break;
      } else if (diff < 0) {
        ret = -1;
        break;
      }
    }

    if (ret == 0 && origin.length != dest.length) {
      ret = origin.length > dest.length ? 1 : -1;
    }
    return ret;
  }

  public TangramPath(ConfigPath configPath, String appId, String appVersion, String version) {
    this.path = configPath;
    this.appId = appId;
    this.appVersion = appVersion;
    this.version = version;
    appVersionCodes = parseVersion(appVersion);
    versionCodes = parseVersion(version);
    pathSource = new StringBuilder(configPath.getPath()).append(ConfigPath.PATH_SEPARATOR)
        .append(appVersion).append(ConfigPath.PATH_SEPARATOR).append(version).toString();
  }

  public TangramPath(ConfigPath configPath, String appId, String source) {
    this.path = configPath;
    this.appId = appId;
    this.pathSource = source;
    parse(source);
  }

  private void parse(String source) {
    // The source must be longer than the config path, because the versions follow it; the leading
    // characters are then dropped by length alone, without being compared to the path.
    Preconditions.checkArgument(path.getPath().length() < source.length());
    // For path "ns:g:c" and source "ns:g:c:1.2:3", this leaves ":1.2:3", which then splits into
    // ["1.2","3"].
    String pathStr = source.substring(path.getPath().length());

    if (pathStr.startsWith(ConfigPath.PATH_SEPARATOR)) {
      pathStr = pathStr.substring(1);
    }

    String[] arr = pathStr.split(ConfigPath.PATH_SEPARATOR);

    Preconditions.checkArgument(arr.length >= 2
        && !TextUtils.isEmpty(arr[0]) && !TextUtils.isEmpty(arr[1]),
        "config need version info");

    appVersion = arr[0];
    version = arr[1];
    appVersionCodes = parseVersion(appVersion);
    versionCodes = parseVersion(version);

  }

  /**
   * A null or empty version gives an empty array, which loses to any non-empty one; a non-numeric
   * part makes parseInt throw NumberFormatException.
   */
  private int[] parseVersion(String version) {
    if (TextUtils.isEmpty(version)) return new int[0];
    String[] arr = version.split(DOT);
    int[] ret = new int[arr.length];
    for (int i = 0; i < arr.length; i++) {
      ret[i] = Integer.parseInt(arr[i]);
    }
    return ret;
  }

  public TangramPath choiseNewOne(TangramPath another) {
    int ret = compare(appVersionCodes, another.appVersionCodes);
    if (ret > 0) return this;
    else if (ret < 0) return another;
    ret = compare(versionCodes, another.versionCodes);
    if (ret > 0) return this;
    else if (ret < 0) return another;
    // When both versions are fully equal, this instance is kept.
    return this;
  }

  @Deprecated
  public String getAppId() {
    return appId;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public ConfigPath getPath() {
    return path;
  }

  public String getPathSource() {
    return pathSource;
  }

  public String getVersion() {
    return version;
  }
}
