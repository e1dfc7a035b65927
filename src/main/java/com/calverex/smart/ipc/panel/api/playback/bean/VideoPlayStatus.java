/*
 * Reports one playback state change: a success flag, a PlayStatus value and an optional untyped
 * payload. The nested PlayStatus enum also supplies the status field of PlayBackRecordStatus and
 * VideoStatusBean.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class VideoPlayStatus {
  private Object object;
  
  private PlayStatus status;
  
  private boolean success;
  
  /**
   * The payload stays null with this constructor.
   */
  public VideoPlayStatus(boolean success, PlayStatus status) {
    this.success = success;
    this.status = status;
  }
  
  public VideoPlayStatus(boolean success, PlayStatus status, Object object) {
    this.success = success;
    this.status = status;
    this.object = object;
  }
  
  public Object getObject() {
    return this.object;
  }
  
  public PlayStatus getStatus() {
    return this.status;
  }
  
  public boolean isSuccess() {
    return this.success;
  }
  
  public String toString() {
    return "VideoPlayStatus{success=" + this.success + ", status=" + this.status + ", object=" + this.object + '}';
  }
  
  /**
   * Ordinals follow declaration order, so any code that stores or compares these constants by
   * ordinal breaks if they are reordered.
   */
  public enum PlayStatus {
    NONE, NO_SDCARD, SDCARD_ERROR, SDCARD_FORMAT, RECORD_LOADING, RECORD_EMPTY, CONNECTING, P2P_CONNECTED, LOADING_STREAM, PREVIEW_PLAY, PLAY, PAUSE, OVER, FRAME_OVER, FRAME_INFO_CHANGE, NO_PERMISSION;
  }
}
