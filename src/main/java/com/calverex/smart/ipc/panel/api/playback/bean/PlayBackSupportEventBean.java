/*
 * Describes one playback event type by id, value string and description. It is filled through
 * setters after default construction, so eventId reads 0 and the strings read null until they are
 * set.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackSupportEventBean {
  private String desc;
  
  private int eventId;
  
  private String value;
  
  public String getDesc() {
    return this.desc;
  }
  
  public int getEventId() {
    return this.eventId;
  }
  
  public String getValue() {
    return this.value;
  }
  
  public void setDesc(String desc) {
    this.desc = desc;
  }
  
  public void setEventId(int eventId) {
    this.eventId = eventId;
  }
  
  public void setValue(String value) {
    this.value = value;
  }
  
  /**
   * value and desc are wrapped in quotes, so a null field shows as 'null'.
   */
  public String toString() {
    return "PlayBackSupportEventBean{eventId=" + this.eventId + ", value='" + this.value + '\'' + ", desc='" + this.desc + '\'' + '}';
  }
}
