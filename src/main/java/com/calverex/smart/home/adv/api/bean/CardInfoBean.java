/*
 * Describes one home card: how its entrance opens, as one of the four CARD_ENTRANCE_TYPE
 * constants, the target link, and optional payloads for particular card kinds such as data points,
 * camera device info, a room panel, scene or headset data. It only holds values through getters
 * and setters; code, pid and link start as empty strings while every payload field starts null, so
 * readers must null-check the payloads.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean;
import com.calverex.smart.sdk.bean.UiInfo;

import java.io.Serializable;
import java.util.List;

public class CardInfoBean implements Serializable {

  public static final int CARD_ENTRANCE_TYPE_MINI_APP = 0;
  public static final int CARD_ENTRANCE_TYPE_RN = 1;
  public static final int CARD_ENTRANCE_TYPE_APP = 2;
  public static final int CARD_ENTRANCE_TYPE_H5 = 3;

  /**
   * Starts at 0, the CARD_ENTRANCE_TYPE_MINI_APP value, so a card whose type is never set compares
   * equal to the mini app constant.
   */
  private int entranceType;
  private String code = "";
  private String pid = "";
  /**
   * Stays 0 until set; nothing here compares or updates it.
   */
  private long i18nTime = 0;
  private UiInfo uiinfo = null;

  /**
   * 网页跳转地址或者是RN的跳转地址
   */
  private String link = "";

  /**
   * getDataPointList returns this list itself, not a copy, so a caller changing it changes the
   * bean.
   */
  private List<DeviceDpDataCardBean> dataPointList;
  /**
   * IPC 如果是IPC的时候，要用到这个设备信息
   */
  private String ipcDeviceInfo;

  private String desc;

  private RoomSpacePanel roomSpacePanel;

  /**
   * Kept as a raw string that nothing here parses; the same holds for taskInfo, dollDeviceInfo and
   * ipcDeviceInfo.
   */
  private String miniprogramDetail;

  public String getTaskInfo() {
    return taskInfo;
  }

  private String taskInfo;

  public String getDollDeviceInfo() {
    return dollDeviceInfo;
  }

  public void setDollDeviceInfo(String dollDeviceInfo) {
    this.dollDeviceInfo = dollDeviceInfo;
  }

  private String dollDeviceInfo;

  /**
   * Headset card data, whose own hasSameContent gives a content comparison for this part of the
   * card.
   */
  private AiThirdBudsDataBean aiHeadSetInfo;
  private SceneInfo sceneInfo;
  public SceneInfo getSceneInfo() {
    return sceneInfo;
  }

  public void setSceneInfo(SceneInfo sceneInfo) {
    this.sceneInfo = sceneInfo;
  }

  public AiThirdBudsDataBean getAiHeadSetInfo() {
    return aiHeadSetInfo;
  }

  public void setAiHeadSetInfo(AiThirdBudsDataBean aiHeadSetInfo) {
    this.aiHeadSetInfo = aiHeadSetInfo;
  }

  /**
   * 获取入口类型0:xiaochenggao,1:Rn,
   */
  public int getEntranceType() {
    return entranceType;
  }

  /**
   * 0:xiaochenggao,1:Rn,2:app,3:h5
   */
  public void setEntranceType(int entranceType) {
    this.entranceType = entranceType;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getPid() {
    return pid;
  }

  public void setPid(String pid) {
    this.pid = pid;
  }

  public long getI18nTime() {
    return i18nTime;
  }

  public void setI18nTime(long i18nTime) {
    this.i18nTime = i18nTime;
  }

  public UiInfo getUiinfo() {
    return uiinfo;
  }

  public void setUiinfo(UiInfo uiinfo) {
    this.uiinfo = uiinfo;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public List<DeviceDpDataCardBean> getDataPointList() {
    return dataPointList;
  }

  public void setDataPointList(List<DeviceDpDataCardBean> dataPointList) {
    this.dataPointList = dataPointList;
  }

  public String getIpcDeviceInfo() {
    return ipcDeviceInfo;
  }

  public void setIpcDeviceInfo(String ipcDeviceInfo) {
    this.ipcDeviceInfo = ipcDeviceInfo;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public RoomSpacePanel getRoomSpacePanel() {
    return roomSpacePanel;
  }

  public void setRoomSpacePanel(RoomSpacePanel roomSpacePanel) {
    this.roomSpacePanel = roomSpacePanel;
  }

  public void setMiniprogramDetail(String miniprogramDetail) {
    this.miniprogramDetail = miniprogramDetail;
  }

  public String getMiniprogramDetail() {
    return miniprogramDetail;
  }
  public void setTaskInfo(String taskInfo) {
    this.taskInfo = taskInfo;
  }

  /**
   * Includes every field; nested beans and lists print through their own toString.
   */
  @Override
  public String toString() {
    return "CardInfoBean{"
        + "entranceType=" + entranceType
        + ", code='" + code + '\''
        + ", pid='" + pid + '\''
        + ", i18nTime=" + i18nTime
        + ", uiinfo=" + uiinfo
        + ", link='" + link + '\''
        + ", dataPointList=" + dataPointList
        + ", ipcDeviceInfo='" + ipcDeviceInfo + '\''
        + ", desc='" + desc + '\''
        + ", roomSpacePanel=" + roomSpacePanel
        + ", miniprogramDetail='" + miniprogramDetail + '\''
        + ", taskInfo='" + taskInfo + '\''
        + ", dollDeviceInfo='" + dollDeviceInfo + '\''
        + ", aiHeadSetInfo=" + aiHeadSetInfo
        + ", sceneInfo=" + sceneInfo
        + '}';
  }
}
