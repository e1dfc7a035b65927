/*
 * Mutable holder for one chat message: text, code, mode, a creation timestamp, an untyped data
 * payload and a keep-session flag, read and written only through plain getters and setters.
 */
package com.calverex.smart.speech.api.bean;

public class MessageBean {
  /**
   * Values meant for mode; setMode accepts any int, so nothing here enforces them.
   */
  public static final int MODE_CHAT_THING = 2;
  public static final int MODE_CHAT_USER = 3;
  Object Data;
  long timeStamp;
  int mode;
  String text;
  String code;
  boolean keepSession;

  public String getCode() {
    return code;
  }

  public Object getData() {
    return Data;
  }

  public int getMode() {
    return mode;
  }

  public String getText() {
    return text;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  public boolean isKeepSession() {
    return keepSession;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setData(Object data) {
    Data = data;
  }

  public void setKeepSession(boolean keepSession) {
    this.keepSession = keepSession;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }
}
