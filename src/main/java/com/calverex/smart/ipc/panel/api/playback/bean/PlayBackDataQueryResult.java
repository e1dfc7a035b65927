/*
 * Wraps the outcome of a playback data query: a generic payload plus flags for success, emptiness,
 * whether cached data exists and whether the data came from the current set, with an optional int
 * error code. There are no setters, so the fields keep their constructor values.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackDataQueryResult<T> {
  private T data;
  
  private int errorCode;
  
  private boolean fromCurrentData;
  
  private boolean hasCacheData;
  
  private boolean isEmpty;
  
  private boolean success;
  
  /**
   * errorCode keeps its default of 0 here, so a code of 0 cannot tell an unset code from a
   * reported 0.
   */
  public PlayBackDataQueryResult(boolean success, boolean isEmpty, boolean hasCacheData, boolean fromCurrentData, T data) {
    this.success = success;
    this.isEmpty = isEmpty;
    this.hasCacheData = hasCacheData;
    this.fromCurrentData = fromCurrentData;
    this.data = data;
  }
  
  public PlayBackDataQueryResult(boolean success, boolean isEmpty, boolean hasCacheData, boolean fromCurrentData, T data, int errorCode) {
    this.success = success;
    this.isEmpty = isEmpty;
    this.hasCacheData = hasCacheData;
    this.fromCurrentData = fromCurrentData;
    this.data = data;
    this.errorCode = errorCode;
  }
  
  public T getData() {
    return this.data;
  }
  
  public int getErrorCode() {
    return this.errorCode;
  }
  
  public boolean isEmpty() {
    return this.isEmpty;
  }
  
  public boolean isFromCurrentData() {
    return this.fromCurrentData;
  }
  
  public boolean isHasCacheData() {
    return this.hasCacheData;
  }
  
  public boolean isSuccess() {
    return this.success;
  }
  
  /**
   * errorCode is left out of this text, so two results that differ only in that code print the
   * same.
   */
  public String toString() {
    return "PlayBackDataQueryResult{success=" + this.success + ", isEmpty=" + this.isEmpty + ", hasCacheData=" + this.hasCacheData + ", fromCurrentData=" + this.fromCurrentData + ", data=" + this.data + '}';
  }
}
