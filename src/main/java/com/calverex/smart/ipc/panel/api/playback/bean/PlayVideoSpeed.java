/*
 * Pairs a success flag with one of the speed constants in the nested enum, and cannot be changed
 * once built.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayVideoSpeed {
  private Speed speed;
  
  private boolean success;
  
  public PlayVideoSpeed(boolean success, Speed speed) {
    this.success = success;
    this.speed = speed;
  }
  
  public Speed getSpeed() {
    return this.speed;
  }
  
  public boolean isSuccess() {
    return this.success;
  }
  
  public String toString() {
    return "PlayVideoSpeed{success=" + this.success + ", speed=" + this.speed + '}';
  }
  
  /**
   * Constants are declared in ascending order of the number in their names, so ordinal order
   * matches that order. Inserting a constant between two others shifts the ordinals of every later
   * one.
   */
  public enum Speed {
    THING_SPEED_05TIMES, THING_SPEED_10TIMES, THING_SPEED_15TIMES, THING_SPEED_20TIMES, THING_SPEED_40TIMES, THING_SPEED_80TIMES, THING_SPEED_160TIMES, THING_SPEED_320TIMES;
  }
}
