/*
 * A JSONObject for one config file that remembers the TangramPath it was loaded from and offers
 * helpers for its nested "header" and "data" objects. createByData builds a new file. It installs
 * an empty header first, because putInHeader silently does nothing when no header exists. It then
 * fills the header from the path, id and timestamp, and finally parses the data string into the
 * data object.
 */
package com.calverex.smart.android.tangram.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TuyaJson extends JSONObject {
  /**
   * Volatile so that a change made on one thread is seen by others; it starts true.
   */
  public volatile boolean valid = true;
  private TangramPath loadPath;

  public TuyaJson(String json, TangramPath loadPath) throws JSONException {
    super(json);
    this.loadPath = loadPath;
  }

  public TuyaJson(TangramPath loadPath) {
    super();
    this.loadPath = loadPath;
  }

  public TangramPath getLoadPath() {
    return loadPath;
  }

  public String getInData(String key) {
    JSONObject data = optJSONObject(Names.FILE_SPEC_DATA.NAME);
    return data != null ? data.optString(key, null) : null;
  }

  public String putInData(String key, String value) throws JSONException {
    JSONObject data = optJSONObject(Names.FILE_SPEC_DATA.NAME);
    // Without a data object nothing is stored and null is returned.
    if (data == null) return null;
    // Unlike getInData, this lookup has no null fallback, so a missing key does not come back as
    // null.
    String old = data.optString(key);
    data.put(key, value);
    return old;
  }

  public String getInHeader(String key) {
    JSONObject header = optJSONObject(Names.FILE_SPEC_HEADER.NAME);
    return header != null ? header.optString(key, null) : null;
  }

  public void putInHeader(String key, String value) throws JSONException {
    JSONObject header = optJSONObject(Names.FILE_SPEC_HEADER.NAME);
    if (header != null) {
      header.put(key, value);
    }
  }

  public static TuyaJson createByData(TangramPath path, String id, String data, long timeStamp)
      throws JSONException {
    TuyaJson ret = new TuyaJson(path);
    ret.put(Names.FILE_SPEC_HEADER.NAME, new JSONObject());
    ret.putInHeader(Names.FILE_SPEC_HEADER.APP_VERSION, path.getAppVersion());
    ret.putInHeader(Names.FILE_SPEC_HEADER.VERSION, path.getVersion());
    ret.putInHeader(Names.FILE_SPEC_HEADER.ID, id);
    ret.putInHeader(Names.FILE_SPEC_HEADER.MODULE, path.getPath().getPath());
    ret.putInHeader(Names.FILE_SPEC_HEADER.TYPE, Names.PLATFORM.ANDROID);
    ret.putInHeader(Names.FILE_SPEC_HEADER.GMT_MODIFIED, timeStamp + "");
    // Throws JSONException when the data string is not a JSON object.
    ret.put(Names.FILE_SPEC_DATA.NAME, new JSONObject(data));
    return ret;
  }
}
