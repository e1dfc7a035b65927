package com.tuya.smart.homepage.view.bean;

import com.calverex.smart.device.list.api.bean.Diff;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * UI model for one home list entry; identity is the id, while equality compares the full toString
 * text so any shown field change counts as different content.
 */
public class HomeItemUIBean implements Serializable, IDevUIBean, IHomeUIItem, Diff, UIAttributes {
    private static final long serialVersionUID = 1L;

    /**
     * Id prefixes that tell devices from groups, e.g. "group-12" is a group.
     */
    public static final String ID_START_DEV = "dev-";
    public static final String ID_START_GROUP = "group-";

    /**
     * 以下为界面展示的UI数据
     */
    private String id;
    private String title;
    private boolean isOnline;
    private boolean isShared;
    private int roomSortId = -1;
    private int clientSortId = -1;
    /**
     * Holds one of the SWITCH_STATUS constants below; defaults to none.
     */
    private int switchStatus = SWITCH_STATUS_NONE;//0:none 1:on 2:off -1:outline
    private long errorCode;
    private boolean isShowAllSubItems = false;
    private boolean isUpdating;
    private String statusTip;
    private String iconUrl;
    private String roomBelong;
    private List<Long> mRoomBelongList = new CopyOnWriteArrayList<>();
    private List<ClientDpUiBean> deviceUiBeanList;
    private List<SensorUIBean> mSensorUIBeanList;
    private MonitorUIBean mMonitorUIBean;
    private SceneRecommendUIBean mSceneRecommendUIBean;
    private String category;
    private BleOnlineStatus mBleOnlineStatus;
    private long activeTime = -1;

    /**
     * 仅在对象初次构建时初始化
     */
    private transient IItemMap mItemMap;

    private Object tag;

    public static final int SWITCH_STATUS_NONE = 0;
    public static final int SWITCH_STATUS_ON = 1;
    public static final int SWITCH_STATUS_OFF = 2;
    public static final int SWITCH_STATUS_OUTLINE = -1;

    public HomeItemUIBean() {
        mItemMap = new FamilyItemMap(this);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public SceneRecommendUIBean getSceneRecommendUIBean() {
        return mSceneRecommendUIBean;
    }

    public void setBleOnlineStatus(BleOnlineStatus BleOnlineStatus) {
        this.mBleOnlineStatus = BleOnlineStatus;
    }

    public BleOnlineStatus getBleOnlineStatus() {
        return mBleOnlineStatus;
    }

    public void setmSceneRecommendUIBean(SceneRecommendUIBean SceneRecommendUIBean) {
        this.mSceneRecommendUIBean = SceneRecommendUIBean;
    }

    public String getId() {
        return id;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isShared() {
        return isShared;
    }

    public int getClientSortId() {
        return clientSortId;
    }

    public void setClientSortId(int clientSortId) {
        this.clientSortId = clientSortId;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public boolean hasSubItems() {
        return deviceUiBeanList != null && !deviceUiBeanList.isEmpty();
    }

    /**
     * True only when there are sub items, expansion was requested and the item is online; an
     * offline item always reports collapsed.
     */
    public boolean isShowAllSubItems() {
        return hasSubItems()
                && isShowAllSubItems
                && isOnline();
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRoomBelong() {
        return roomBelong;
    }

    public List<Long> getRoomBelongList() {
        return mRoomBelongList;
    }

    public List<ClientDpUiBean> getDeviceUiBeanList() {
        return deviceUiBeanList;
    }

    public List<SensorUIBean> getSensorUIBeanList() {
        return mSensorUIBeanList;
    }

    public MonitorUIBean getMonitorUIBean() {
        return mMonitorUIBean;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setDeviceUiBeanList(List<ClientDpUiBean> deviceUiBeanList) {
        this.deviceUiBeanList = deviceUiBeanList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public int getRoomSortId() {
        return roomSortId;
    }

    public void setRoomSortId(int roomSortId) {
        this.roomSortId = roomSortId;
    }

    public void setSwitchStatus(int downSwitchStatus) {
        switchStatus = downSwitchStatus;
    }

    public void setErrorCode(long downErrorCode) {
        errorCode = downErrorCode;
    }

    public void setShowAllSubItems(boolean showAllSubItems) {
        this.isShowAllSubItems = showAllSubItems;
    }

    public void setUpdating(boolean updating) {
        isUpdating = updating;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRoomBelong(String roomBelong) {
        this.roomBelong = roomBelong;
    }

    public void setSensorUIBeanList(List<SensorUIBean> sensorUIBeanList) {
        this.mSensorUIBeanList = sensorUIBeanList;
    }

    public void setMonitorUIBean(MonitorUIBean monitorUIBean) {
        this.mMonitorUIBean = monitorUIBean;
    }

    public IItemMap getItemMap() {
        return mItemMap;
    }

    /**
     * Throws if id is null, since startsWith is called on it.
     */
    public boolean isGroup() {
        return getId().startsWith(ID_START_GROUP);
    }

    @Override
    public boolean isSameObject(Object o) {
        if (o instanceof HomeItemUIBean) {
            HomeItemUIBean bean = (HomeItemUIBean) o;
            return Objects.equals(id, bean.id);
        }

        return false;
    }

    @Override
    public boolean hasSameContent(Object o) {
        return equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeItemUIBean)) return false;

        HomeItemUIBean that = (HomeItemUIBean) o;
        // Any field left out of toString is ignored here, e.g. tag, category, activeTime and the
        // item map.
        return toString().equals(that.toString());
    }

    /**
     * Throws if bizId is null.
     */
    public static boolean isGroup(String bizId) {
        return bizId.startsWith(ID_START_GROUP);
    }

    public static boolean isDevice(String bizId) {
        return bizId.startsWith(ID_START_DEV);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "HomeItemUIBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", isOnline=" + isOnline +
                ", isWifiOnline=" +
                ", isShared=" + isShared +
                ", roomSortId=" + roomSortId +
                ", clientSortId=" + clientSortId +
                ", switchStatus=" + switchStatus +
                ", errorCode=" + getErrorCode() +
                ", isShowAllSubItems=" + isShowAllSubItems +
                ", isUpdating=" + isUpdating +
                ", statusTip='" + getStatusTip() + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", roomBelong='" + roomBelong + '\'' +
                ", mRoomBelongList=" +
                roomBelongListToString() +
                ", deviceUiBeanList=" +
                deviceUiBeanListToString() +
                ", mSensorUIBeanList=" +
                sensorUiBeanListToString() +
                ", mMonitorUIBean=" +
                (mMonitorUIBean == null ? "null" : mMonitorUIBean.toString()) +
                ", mSceneRecommendUIBean=" +
                (mSceneRecommendUIBean == null ? "null" : mSceneRecommendUIBean.toString()) +
                ", mBleOnlineStatus=" +
                (mBleOnlineStatus == null ? "null" : mBleOnlineStatus.getDesc()) +
                '}';
    }

    private String deviceUiBeanListToString() {
        if (deviceUiBeanList == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // A failure mid-loop is logged and the partial text returned without the closing bracket.
        try {
            for (ClientDpUiBean bean : deviceUiBeanList) {
                sb.append(bean.toString()).append(",");
            }
            sb.append("]");
        } catch (Exception e) {
            L.e("HomeItemUIBean", "exception:" + e.getLocalizedMessage());
        }
        return sb.toString();
    }

    private String sensorUiBeanListToString() {
        if (mSensorUIBeanList == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Unlike the device list, the closing bracket is appended even after a failure.
        try {
            for (SensorUIBean bean : mSensorUIBeanList) {
                sb.append(bean.toString()).append(",");
            }
        } catch (Exception e) {
            L.e("HomeItemUIBean", "exception:" + e.getLocalizedMessage());
        }
        sb.append("]");
        return sb.toString();
    }

    private String roomBelongListToString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        try {
            // The room list is copy-on-write, so iteration sees a fixed snapshot.
            for (Long aLong : getRoomBelongList()) {
                sb.append(aLong).append(",");
            }
        } catch (Exception e) {
            L.e("HomeItemUIBean", "exception:" + e.getLocalizedMessage());
        }
        sb.append("]");
        return sb.toString();
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public long getActiveTime() {
        return activeTime;
    }

    @Override
    public HashSet getAttrsSet() {
        HashSet<String> attrset = new HashSet<>();
        attrset.add(ThingsUIAttrs.ATTR_NAME);
        attrset.add(ThingsUIAttrs.ATTR_ROOM_BELONG);
        attrset.add(ThingsUIAttrs.ATTR_ICON_URL);
        attrset.add(ThingsUIAttrs.ATTR_BLE_ONLINE_STATUS);
        attrset.add(ThingsUIAttrs.ATTR_ONLINE_STATUS);
        attrset.add(ThingsUIAttrs.ATTR_MONITOR);
        attrset.add(ThingsUIAttrs.ATTR_SENSOR_LIST);
        attrset.add(ThingsUIAttrs.ATTR_QUICK_OP_LIST);
        attrset.add(ThingsUIAttrs.ATTR_SWITCH_STATUS);
        attrset.add(ThingsUIAttrs.ATTR_UPGRADE_STATUS);
        attrset.add(ThingsUIAttrs.ATTR_HAS_QUICK_OPS);
        attrset.add(ThingsUIAttrs.ATTR_IS_QUICK_OPS_EXPAND);
        attrset.add(ThingsUIAttrs.ATTR_SCENERECOMMEND);
        return attrset;
    }

    @Override
    public Object diff(Object o) {
        if (o instanceof HomeItemUIBean) {
            HomeItemUIBean newData = (HomeItemUIBean) o;
            Bundle diffBundle = new Bundle();

            if (!Objects.equals(title, newData.title)) {
                diffBundle.putString(ThingsUIAttrs.ATTR_NAME, String.format("title changed. %s", newData.title));
            }

            if (!Objects.equals(roomBelong, newData.roomBelong)) {
                diffBundle.putString(ThingsUIAttrs.ATTR_ROOM_BELONG, String.format("roomBelong changed. %s", newData.roomBelong));
            }

            if (!Objects.equals(iconUrl, newData.iconUrl)) {
                diffBundle.putString(ThingsUIAttrs.ATTR_ICON_URL, String.format("iconUrl changed. %s", newData.iconUrl));
            }

            // Compared by reference, which matches equality for enum-like constants.
            if (mBleOnlineStatus != newData.mBleOnlineStatus) {
                diffBundle.putString(
                        ThingsUIAttrs.ATTR_BLE_ONLINE_STATUS
                        , String.format(
                                "bleOnlineStatus changed. %s"
                                , newData.mBleOnlineStatus == null ? "null" : newData.mBleOnlineStatus.getDesc()
                        )
                );
            }

            if (isOnline != newData.isOnline) {
                diffBundle.putString(ThingsUIAttrs.ATTR_ONLINE_STATUS, String.format("isOnline changed. %b", newData.isOnline));
            }

            // MonitorUIBean equality skips level, so a level-only change is not reported here.
            if (!Objects.equals(mMonitorUIBean, newData.mMonitorUIBean)) {
                diffBundle.putString(ThingsUIAttrs.ATTR_MONITOR, "monitor changed.");
            }

            // SceneRecommendUIBean does not override equals, so two distinct instances always
            // count as changed.
            if (!Objects.equals(mSceneRecommendUIBean, newData.mSceneRecommendUIBean)) {
                diffBundle.putString(ThingsUIAttrs.ATTR_SCENERECOMMEND, "scenerecommend changed.");
            }

            if (!Objects.equals(mSensorUIBeanList, newData.mSensorUIBeanList)) {
                diffBundle.putString(ThingsUIAttrs.ATTR_SENSOR_LIST, "sensor list changed.");
            }

            if (switchStatus != newData.switchStatus) {
                diffBundle.putString(ThingsUIAttrs.ATTR_SWITCH_STATUS, String.format("switchStatus changed. %d", newData.switchStatus));
            }

            if (!Objects.equals(deviceUiBeanList, newData.deviceUiBeanList)) {
                diffBundle.putString(ThingsUIAttrs.ATTR_QUICK_OP_LIST, "quick operate list changed.");
            }

            if (isUpdating != newData.isUpdating) {
                diffBundle.putString(ThingsUIAttrs.ATTR_UPGRADE_STATUS, String.format("isUpdating changed. %b", newData.isUpdating));
            }

            // Reported separately so the view can show or hide the expand control without
            // rebuilding the list.
            if (hasSubItems() != newData.hasSubItems()) {
                diffBundle.putString(ThingsUIAttrs.ATTR_HAS_QUICK_OPS, String.format("hasQuickOps changed. %b", newData.hasSubItems()));
            }

            if (isShowAllSubItems != newData.isShowAllSubItems) {
                diffBundle.putString(ThingsUIAttrs.ATTR_IS_QUICK_OPS_EXPAND, String.format("isQuickOpsExpand changed. %b", newData.isShowAllSubItems));
            }

            if (diffBundle.size() > 0) {
                return diffBundle;
            }
        }

        return null;
    }
}
