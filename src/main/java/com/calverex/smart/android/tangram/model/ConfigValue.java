/*
 * Wraps a raw config string, where a null string means the value is absent; NONE is that absent
 * value.
 */
package com.calverex.smart.android.tangram.model;

public class ConfigValue {
  public static final ConfigValue NONE = new ConfigValue(null);
  private String rawData;
  private boolean exist;

  public ConfigValue(String rawData) {
    this.exist = rawData != null;
    this.rawData = rawData;
  }

  public boolean exist() {
    return exist;
  }

  public String rawData() {
    return rawData;
  }
}
