/*
 * Represents one small entry on a room card, either a scene or a device, tagged by an int type.
 * Two static simplify factories copy the display fields from a SceneRuleInRoomBean or a
 * HomeItemUIBean, and each leaves the fields it does not copy at their defaults. getSwitchStatus
 * masks the stored status by switchType, and sameId matches entries by id.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.device.list.api.bean.BleOnlineStatus;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import java.io.Serializable;

public class RoomCardSubBean implements Serializable {
    public static int TYPE_DEVICE = 0;
    public static int TYPE_LIGHT_SCENE_CLOSE  = 1;
    public static int TYPE_LIGHT_SCENE_OPEN = 2;
    public static int TYPE_LIGHT_SCENE = 3;
    public static int TYPE_SCENE = 10;

    //子卡片数据类型
    //type = 0 表示该子数据是 设备
    //type = 1 表示灯光场景 - 带开关且非打开状态
    //type = 2 表示灯光场景 - 带开关且打开状态
    //type = 3 表示灯光场景 - 不带开关
    //type = 10 表示普通场景
    private int type;
    private String icon;
    private String background;
    private String ruleName;
    private String id;
    private String scenecode;
    //开关状态
    private int switchStatus = 0;
    // 开关类型，-2 时开关状态恒为 0
    private int switchType = -9999;
    /**
     * bleOnlineStatus and bleXDeviceStatus are filled only by the device simplify, so scene
     * entries keep them null.
     */
    private BleOnlineStatus bleOnlineStatus;
    // 状态：是否上线
    private boolean isOnline;
    private Integer bleXDeviceStatus;
    //场景是否存在定时，true存在
    private Boolean hasTimer;
    private String deviceName;

    public RoomCardSubBean() {
        super();
    }

    /**
     * Sets display fields only: scenecode, hasTimer and the device fields keep their defaults,
     * including switchType -9999.
     */
    public RoomCardSubBean(int type, String id, String ruleName, String icon, String background) {
        this.type = type;
        this.icon = icon;
        this.background = background;
        this.ruleName = ruleName;
        this.id = id;
    }

    /**
     * Copies the rule's type as reported, for example 3 for a light scene without a switch. Device
     * fields stay unset.
     */
    public static RoomCardSubBean simplify(SceneRuleInRoomBean bean) {
        RoomCardSubBean simple = new RoomCardSubBean();
        simple.icon = bean.getIcon();
        simple.id = bean.getRuleId();
        simple.type = bean.getType();
        simple.ruleName = bean.getRuleName();
        simple.background = bean.getBackground();
        simple.scenecode = bean.getCode();
        simple.hasTimer = bean.getHasTimer();
        return simple;
    }

    /**
     * Forces type to 0 (TYPE_DEVICE) and copies the status and switch fields. The device title
     * goes into deviceName, not ruleName, while ruleName, background, scenecode and hasTimer stay
     * null.
     */
    public static RoomCardSubBean simplify(HomeItemUIBean bean) {
        RoomCardSubBean simple = new RoomCardSubBean();
        simple.icon = bean.getIconUrl();
        simple.id = bean.getId();
        simple.type = 0;
        simple.isOnline = bean.isOnline();
        simple.deviceName = bean.getTitle();
        simple.bleOnlineStatus = bean.getBleOnlineStatus();
        simple.bleXDeviceStatus = bean.getBleXDeviceStatus();
        simple.switchStatus = bean.getSwitchStatus();
        simple.switchType = bean.getSwitchType();
        return simple;
    }

    public int getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackground() {
        return background;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getId() {
        return id;
    }

    public String getScenecode() {
        return scenecode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BleOnlineStatus getBleOnlineStatus() {
        return bleOnlineStatus;
    }

    public void setBleOnlineStatus(BleOnlineStatus bleOnlineStatus) {
        this.bleOnlineStatus = bleOnlineStatus;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public Integer getBleXDeviceStatus() {
        return bleXDeviceStatus;
    }

    public void setBleXDeviceStatus(Integer bleXDeviceStatus) {
        this.bleXDeviceStatus = bleXDeviceStatus;
    }

    /**
     * Returns 0 whenever switchType is -2, whatever was stored. For example, switchType -2 with
     * switchStatus 1 yields 0, while switchType -9999 with switchStatus 1 yields 1.
     */
    public int getSwitchStatus() {
        if (this.switchType == -2) {
            return 0;
        }
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public Boolean getHasTimer() {
        return hasTimer;
    }

    public void setHasTimer(Boolean hasTimer) {
        this.hasTimer = hasTimer;
    }

    /**
     * False when this id is null, even if the other id is null too. A null argument throws
     * NullPointerException because getId is called on it.
     */
    public boolean sameId(RoomCardSubBean subBean) {
        return this.id !=null && this.id.equals(subBean.getId());
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Leaves out switchStatus, switchType, hasTimer and deviceName.
     */
    @Override
    public String toString() {
        return "RoomCardSubBean{" +
                "type=" + type +
                ", icon='" + icon + '\'' +
                ", background='" + background + '\'' +
                ", ruleName='" + ruleName + '\'' +
                ", id='" + id + '\'' +
                ", scenecode='" + scenecode + '\'' +
                ", bleOnlineStatus=" + bleOnlineStatus +
                ", isOnline=" + isOnline +
                ", bleXDeviceStatus=" + bleXDeviceStatus +
                '}';
    }
}
