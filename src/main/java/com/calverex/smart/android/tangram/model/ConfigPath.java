/*
 * Turns colon-separated strings into a namespace, group and config name, and does so only through
 * parse(), because the constructor is private. parse() hands the string to a static
 * CacheValueStorage subclass whose create() splits and validates it. Equality and hashing use the
 * three parts rather than the joined path string. The joined string is rebuilt in the constructor
 * and always has three parts.
 */
package com.calverex.smart.android.tangram.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.tangram.R;
import com.calverex.smart.android.tangram.utils.CacheValueStorage;
import com.calverex.smart.android.tangram.utils.Preconditions;

import java.util.Arrays;
import com.calverex.smart.api.MicroContext;

public final class ConfigPath {
  public static final String PATH_SEPARATOR = ":";
  private String namespace = "";
  private String group = "";
  private String configName = "";
  private String path;
  /**
   * A single static cache shared by every parse() call in the process.
   */
  private static CacheValueStorage<String, ConfigPath>
      cache = new ConfigPathCache();

  public static class ConfigPathCache extends CacheValueStorage<String, ConfigPath> {

    private ConfigPathCache() {}

    @Override
    public ConfigPath create(String key) {
      Context context = MicroContext.getApplication();
      String path = Preconditions.checkNotNull(key);
      // split drops trailing empty pieces, so "g:c:" yields ["g","c"] and is treated as a two-part
      // path, while "ns:g:c" yields three parts.
      String[] arr = path.split(PATH_SEPARATOR);

      // With more than two parts only the first three are used, so "a:b:c:d" gives namespace a,
      // group b and config name c.
      if (arr.length > 2) {
        Preconditions.checkArgument(!TextUtils.isEmpty(arr[0]) && !TextUtils.isEmpty(arr[1])
            && !TextUtils.isEmpty(arr[2]), "Illegal path format: " + path);
      } else {
        // a two-part path falls back to the app's default namespace
        Preconditions.checkArgument(arr.length > 1 && !TextUtils.isEmpty(arr[0])
            && !TextUtils.isEmpty(arr[1]), "Illegal path format: " + path);
        // A single-part input such as "a" has arr.length 1, so it fails the check.
        return new ConfigPath(context.getString(R.string.tangram_namespace), arr[0], arr[1]);
      }
      return new ConfigPath(arr[0], arr[1], arr[2]);
    }
  }

  public static ConfigPath parse(String key) {
    return cache.get(key);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;

    if (other instanceof ConfigPath) {
      ConfigPath path = (ConfigPath) other;
      if (namespace.equals(path.namespace) && configName.equals(path.configName)
          && group.equals(path.group)) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  public String getConfigName() {
    return configName;
  }

  public String getGroup() {
    return group;
  }

  public String getNamespace() {
    return namespace;
  }

  public String getPath() {
    return path;
  }

  @Override
  public int hashCode() {
    int[] arr = new int[3];
    arr[0] = namespace.hashCode();
    arr[1] = group.hashCode();
    arr[2] = configName.hashCode();
    return Arrays.hashCode(arr);
  }

  private ConfigPath(String namespace, String group, String configName) {
    this.namespace = namespace;
    this.group = group;
    this.configName = configName;
    // A two-part input "g:c" is stored as "<resource namespace>:g:c", so its path string never
    // equals the input.
    path = namespace + PATH_SEPARATOR + group + PATH_SEPARATOR + configName;
  }
}
