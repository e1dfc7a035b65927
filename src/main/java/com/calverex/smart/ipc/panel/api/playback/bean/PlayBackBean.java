/*
 * Groups a list of recorded time pieces with the piece currently in focus and, optionally, a
 * separate list of event time pieces. All three are held by reference, and the class has no
 * setters.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

public class PlayBackBean {
  private TimePieceBean currentTimePieceBean;
  
  private List<TimePieceBean> eventTimePieceBeans;
  
  private List<TimePieceBean> timePieceBeans;
  
  /**
   * This constructor leaves eventTimePieceBeans null, so getEventTimePieceBeans returns null for
   * beans built this way.
   */
  public PlayBackBean(List<TimePieceBean> timePieceBeans, TimePieceBean currentTimePieceBean) {
    this.timePieceBeans = timePieceBeans;
    this.currentTimePieceBean = currentTimePieceBean;
  }
  
  public PlayBackBean(List<TimePieceBean> timePieceBeans, TimePieceBean currentTimePieceBean, List<TimePieceBean> eventTimePieceBeans) {
    this.timePieceBeans = timePieceBeans;
    this.currentTimePieceBean = currentTimePieceBean;
    this.eventTimePieceBeans = eventTimePieceBeans;
  }
  
  public TimePieceBean getCurrentTimePieceBean() {
    return this.currentTimePieceBean;
  }
  
  public List<TimePieceBean> getEventTimePieceBeans() {
    return this.eventTimePieceBeans;
  }
  
  /**
   * Returns the same list object that was passed in, so changes made through it also show in this
   * bean.
   */
  public List<TimePieceBean> getTimePieceBeans() {
    return this.timePieceBeans;
  }
}
