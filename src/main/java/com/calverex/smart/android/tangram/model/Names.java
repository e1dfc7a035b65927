/*
 * String constants grouped by topic: platform names, the keys used in the header and data sections
 * of the config file JSON, and single-letter codes for patch operations.
 */
package com.calverex.smart.android.tangram.model;

public final class Names {
  public static class PLATFORM {
    public static final String ANDROID = "android";
    public static final String WEB = "web";
    public static final String IOS = "iOS";
  }

  public static class FILE_SPEC_HEADER {
    public static final String NAME = "header";
    public static final String VERSION = "version";
    public static final String APP_VERSION = "appVersion";
    public static final String ID = "id";
    public static final String APP_ID = "appId";
    public static final String MODULE = "module";
    public static final String TYPE = "type";
    /**
     * TuyaJson writes this header entry as the decimal string of a millisecond-style long.
     */
    public static final String GMT_MODIFIED = "gmtModified";
  }

  public static class FILE_SPEC_DATA {
    public static final String NAME = "data";
  }

  /**
   * Short codes for patch entries, one for each of insert, change and delete.
   */
  public static class PATCH {
    public static final String INSERT = "i";
    public static final String CHANGE = "c";
    public static final String DELETE = "d";
  }
}
