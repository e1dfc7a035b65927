/*
 * Snapshot of video state: whether recording is active, whether quick mode is supported, and the
 * current PlayStatus, all fixed at construction.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class VideoStatusBean {
  private boolean isRecording;
  
  private VideoPlayStatus.PlayStatus status;
  
  private boolean supportQuick;
  
  /**
   * The parameters come in the order recording, quick support, status, which differs from the
   * toString order. Swapping the two booleans still compiles, so check the order at each call.
   */
  public VideoStatusBean(boolean isRecording, boolean supportQuick, VideoPlayStatus.PlayStatus status) {
    this.isRecording = isRecording;
    this.supportQuick = supportQuick;
    this.status = status;
  }
  
  public VideoPlayStatus.PlayStatus getStatus() {
    return this.status;
  }
  
  public boolean isRecording() {
    return this.isRecording;
  }
  
  public boolean isSupportQuick() {
    return this.supportQuick;
  }
  
  public String toString() {
    return "VideoStatusBean{isRecording=" + this.isRecording + ", status=" + this.status + ", supportQuick=" + this.supportQuick + '}';
  }
}
