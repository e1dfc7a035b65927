/*
 * A hash key made of a config path plus a string key, where equals and hashCode are both built
 * from exactly those two fields so instances can serve as map keys.
 */
package com.calverex.smart.android.tangram.model;

import java.util.Arrays;

public final class ConfigKey {
  private ConfigPath mPath;
  private String key;

  public ConfigKey(ConfigPath mPath, String key) {
    this.mPath = mPath;
    this.key = key;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj instanceof ConfigKey) {
      ConfigKey other = (ConfigKey) obj;
      // A null path or key here throws NullPointerException, because the constructor does not
      // check either one.
      if (mPath.equals(other.mPath) && key.equals(other.key)) {
        return true;
      } else {
        return false;
      }
    }

    return false;
  }

  public ConfigPath getPath() {
    return mPath;
  }

  @Override
  public int hashCode() {
    // Hashes both fields in a fixed order, which is consistent with equals comparing both.
    int[] arr = new int[2];
    arr[0] = mPath.hashCode();
    arr[1] = key.hashCode();
    return Arrays.hashCode(arr);
  }
}
