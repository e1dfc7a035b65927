/*
 * Pairs an int type, fixed at construction, with a mutable drawable and selected flag. Only type
 * is set by the constructor, so drawable starts null and selected starts false until the setters
 * run.
 */
package com.calverex.smart.ipc.panel.api.doorbell.bean;

import android.graphics.drawable.Drawable;

public class VoiceTypeBean {
  private Drawable drawable;
  
  private boolean selected;
  
  private int type;
  
  public VoiceTypeBean(int type) {
    this.type = type;
  }
  
  public Drawable getDrawable() {
    return this.drawable;
  }
  
  public int getType() {
    return this.type;
  }
  
  public boolean isSelected() {
    return this.selected;
  }
  
  public void setDrawable(Drawable drawable) {
    this.drawable = drawable;
  }
  
  public void setSelected(boolean selected) {
    this.selected = selected;
  }
  
  /**
   * The drawable is printed through its own toString, so a null drawable shows as the text null.
   */
  public String toString() {
    return "VoiceTypeBean{type=" + this.type + ", selected=" + this.selected + ", drawable=" + this.drawable + '}';
  }
}
