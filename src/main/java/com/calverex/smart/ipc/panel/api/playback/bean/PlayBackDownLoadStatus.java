/*
 * Reports one download event: a success flag, a phase (START, STOP, PROGRESS or FINISH) and an
 * untyped payload. There are no setters, so all three stay fixed once built.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackDownLoadStatus {
  /**
   * Typed as Object, so reading it needs a cast, and a wrong cast fails only at run time.
   */
  private Object object;
  
  private DownLoadStatus status;
  
  private boolean success;
  
  public PlayBackDownLoadStatus(boolean success, DownLoadStatus status, Object object) {
    this.success = success;
    this.status = status;
    this.object = object;
  }
  
  public Object getObject() {
    return this.object;
  }
  
  public DownLoadStatus getStatus() {
    return this.status;
  }
  
  public boolean isSuccess() {
    return this.success;
  }
  
  public String toString() {
    return "PlayBackDownLoadStatus{success=" + this.success + ", object=" + this.object + ", status=" + this.status + '}';
  }
  
  public enum DownLoadStatus {
    START, STOP, PROGRESS, FINISH;
  }
}
