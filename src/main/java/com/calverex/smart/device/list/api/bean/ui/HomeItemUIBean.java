/*
 * Holds the display state of one list item and lets callers copy it, compare it and find what
 * changed. Values arrive through setters or through updateProperty with the PROPERTY_ keys. A bean
 * travels through a Parcel, read back field by field in the order it was written. isSameObject
 * matches old and new items by id alone. equals checks content by comparing toString output. diff
 * returns a Bundle whose ThingsUIAttrs keys name the attributes that changed. Ids begin with the
 * "dev-" or "group-" prefix, which isGroup and isDevice test.
 */
package com.calverex.smart.device.list.api.bean.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.list.api.bean.BleOnlineStatus;
import com.calverex.smart.device.list.api.bean.ClientDpUiBean;
import com.calverex.smart.device.list.api.bean.DeviceCardHint;
import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.MonitorUIBean;
import com.calverex.smart.device.list.api.bean.SceneRecommendUIBean;
import com.calverex.smart.device.list.api.bean.SensorUIBean;
import com.tuya.smart.homepage.view.bean.ThingsUIAttrs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeItemUIBean implements Serializable, Parcelable, IHomeUIItem, Diff {
    /**
     * Fixed at 1 so Java serialization keeps reading streams written by this class while the field
     * layout stays compatible; the transient fields below never enter that stream.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Prefixes tested by isGroup and isDevice: "group-7" is a group, "dev-7" a device, and no id
     * can start with both.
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
    /**
     * Both sort ids start at -1, and toString prints them, so changing either makes equals false
     * even though diff reports nothing for it.
     */
    private int roomSortId = -1;
    private int clientSortId = -1;
    private int switchStatus = SWITCH_STATUS_NONE;//0:none 1:on 2:off -1:outline
    private long errorCode;
    /**
     * Raw expand flag: the getter also requires sub items and an online item, while diff compares
     * this raw field.
     */
    private boolean isShowAllSubItems = false;
    /**
     * Set only through setGHADev; neither writeToParcel nor the Parcel constructor touches it, so
     * it reads false after a Parcel round trip, and toString leaves it out, so equals ignores it.
     */
    private boolean isGHADev;
    private boolean isUpdating;
    private String statusTip;
    private String iconUrl;
    private String roomBelong;
    /**
     * Created once here and never replaced: the Parcel constructor fills it with addAll, and
     * getRoomBelongList returns this same list, so edits by callers change the bean.
     */
    private List<Long> mRoomBelongList = new CopyOnWriteArrayList<>();
    private List<ClientDpUiBean> deviceUiBeanList;
    private List<SensorUIBean> mSensorUIBeanList;
    private MonitorUIBean mMonitorUIBean;
    private SceneRecommendUIBean mSceneRecommendUIBean;
    private String category;
    private BleOnlineStatus mBleOnlineStatus;
    /**
     * -1 until setActiveTime is called; toString leaves it out, so it does not affect equals.
     */
    private long activeTime = -1;
    private String roomName;
    private String room;
    private String parentId;
    /**
     * How the card's switch works: a SWITCH_STATUS value's dp can be read back, -2 is write only.
     */
    private int switchType;
    private List<String> switchDpIds;
    private boolean isLocalDev;
    private boolean isHide;
    private DeviceCardHint deviceCardHint;
    private int defaultIconRes;
    /**
     * 1 once a Bluetooth sub device has been activated through its gateway.
     */
    private int bleXDeviceStatus;
    /**
     * These three are transient and writeToParcel does not write them, so after a Java
     * deserialization or a Parcel copy they are null.
     */
    private transient Object extraObj;
    private transient ArrayList<Object> extras;

    private transient Object tag;

    public static final int SWITCH_STATUS_NONE = 0;
    public static final int SWITCH_STATUS_ON = 1;
    public static final int SWITCH_STATUS_OFF = 2;
    public static final int SWITCH_STATUS_OUTLINE = -1;

    /**
     * Keys under which the device list's data mappers hand values to {@link #updateProperty}.
     */
    public static final String PROPERTY_ONLINE = "_online_";
    public static final String PROPERTY_BLE_ONLINE = "_ble_online_";
    public static final String PROPERTY_UPGRADE = "_upgrade_";
    public static final String PROPERTY_DISPLAY_DP = "_display_dp_";
    public static final String PROPERTY_OPERABLE_DP = "_operable_dp_";
    public static final String PROPERTY_SWITCH_STATUS = "_switch_status_";
    public static final String PROPERTY_SWITCH_TYPE = "_switch_type_";
    public static final String PROPERTY_SWITCH_IDS = "_switch_ids_";

    public HomeItemUIBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * read without the matching write shifts every later field. Booleans come back from single
     * bytes, where any nonzero byte is true.
     */
    protected HomeItemUIBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        isOnline = in.readByte() != 0;
        isShared = in.readByte() != 0;
        roomSortId = in.readInt();
        clientSortId = in.readInt();
        switchStatus = in.readInt();
        errorCode = in.readLong();
        isShowAllSubItems = in.readByte() != 0;
        isUpdating = in.readByte() != 0;
        statusTip = in.readString();
        iconUrl = in.readString();
        roomBelong = in.readString();
        // readList needs a target list, so the ids are read into a temporary ArrayList and then
        // added to the existing CopyOnWriteArrayList, which keeps that field's list type.
        List<Long> rooms = new ArrayList<>();
        in.readList(rooms, Long.class.getClassLoader());
        mRoomBelongList.addAll(rooms);
        deviceUiBeanList = in.createTypedArrayList(ClientDpUiBean.CREATOR);
        mSensorUIBeanList = in.createTypedArrayList(SensorUIBean.CREATOR);
        mMonitorUIBean = in.readParcelable(MonitorUIBean.class.getClassLoader());
        mSceneRecommendUIBean = in.readParcelable(SceneRecommendUIBean.class.getClassLoader());
        category = in.readString();
        mBleOnlineStatus = in.readParcelable(BleOnlineStatus.class.getClassLoader());
        activeTime = in.readLong();
        roomName = in.readString();
        room = in.readString();
        parentId = in.readString();
        switchType = in.readInt();
        switchDpIds = in.createStringArrayList();
        isLocalDev = in.readByte() != 0;
        isHide = in.readByte() != 0;
        deviceCardHint = in.readParcelable(DeviceCardHint.class.getClassLoader());
        defaultIconRes = in.readInt();
        bleXDeviceStatus = in.readInt();
    }

    /**
     * Everything but the tag and the extra objects, which are not parcelable, is written; the
     * device list copies its items this way.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // Booleans go out as byte 1 for true and 0 for false, which the constructor turns back
        // with != 0.
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (isShared ? 1 : 0));
        dest.writeInt(roomSortId);
        dest.writeInt(clientSortId);
        dest.writeInt(switchStatus);
        dest.writeLong(errorCode);
        dest.writeByte((byte) (isShowAllSubItems ? 1 : 0));
        dest.writeByte((byte) (isUpdating ? 1 : 0));
        dest.writeString(statusTip);
        dest.writeString(iconUrl);
        dest.writeString(roomBelong);
        // Writes a plain ArrayList copy of the current room ids, which the constructor reads back
        // with readList.
        dest.writeList(new ArrayList<>(mRoomBelongList));
        dest.writeTypedList(deviceUiBeanList);
        dest.writeTypedList(mSensorUIBeanList);
        dest.writeParcelable(mMonitorUIBean, flags);
        dest.writeParcelable(mSceneRecommendUIBean, flags);
        dest.writeString(category);
        dest.writeParcelable(mBleOnlineStatus, flags);
        dest.writeLong(activeTime);
        dest.writeString(roomName);
        dest.writeString(room);
        dest.writeString(parentId);
        dest.writeInt(switchType);
        dest.writeStringList(switchDpIds);
        dest.writeByte((byte) (isLocalDev ? 1 : 0));
        dest.writeByte((byte) (isHide ? 1 : 0));
        dest.writeParcelable(deviceCardHint, flags);
        dest.writeInt(defaultIconRes);
        dest.writeInt(bleXDeviceStatus);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR: createFromParcel runs the Parcel constructor, and
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<HomeItemUIBean> CREATOR = new Creator<HomeItemUIBean>() {
        @Override
        public HomeItemUIBean createFromParcel(Parcel in) {
            return new HomeItemUIBean(in);
        }

        @Override
        public HomeItemUIBean[] newArray(int size) {
            return new HomeItemUIBean[size];
        }
    };

    /**
     * Takes one value from the device list's data mappers; a key that the card does not show is
     * ignored.
     */
    @SuppressWarnings("unchecked")
    public void updateProperty(String key, Object value) {
        // A switch on a null String throws NullPointerException, so a null key returns here and
        // changes nothing.
        if (key == null) {
            return;
        }
        switch (key) {
            case PROPERTY_ONLINE:
                // Only a Boolean true sets the flag; null, false or a value of another type gives
                // false.
                isOnline = Boolean.TRUE.equals(value);
                break;
            case PROPERTY_BLE_ONLINE:
                // The casts in this switch throw ClassCastException when a value has a different
                // type, and list values are stored as the same reference that was passed in.
                mBleOnlineStatus = (BleOnlineStatus) value;
                break;
            case PROPERTY_UPGRADE:
                isUpdating = Boolean.TRUE.equals(value);
                break;
            case PROPERTY_DISPLAY_DP:
                mSensorUIBeanList = (List<SensorUIBean>) value;
                break;
            case PROPERTY_OPERABLE_DP:
                deviceUiBeanList = (List<ClientDpUiBean>) value;
                break;
            case PROPERTY_SWITCH_STATUS:
                // A null status becomes SWITCH_STATUS_NONE; an Integer 2, for example, unboxes to
                // SWITCH_STATUS_OFF.
                switchStatus = value == null ? SWITCH_STATUS_NONE : (Integer) value;
                break;
            case PROPERTY_SWITCH_TYPE:
                // A null switch type becomes 0.
                switchType = value == null ? 0 : (Integer) value;
                break;
            case PROPERTY_SWITCH_IDS:
                switchDpIds = (List<String>) value;
                break;
            default:
                break;
        }
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public List<String> getSwitchDpIds() {
        return switchDpIds;
    }

    public void setSwitchDpIds(List<String> switchDpIds) {
        this.switchDpIds = switchDpIds;
    }

    /**
     * Whether the item is a device of the Google Home APIs (set by the device list's
     * GHADeviceListRepository for the devices that the Google Home service hands it).
     */
    public boolean isGHADev() {
        return isGHADev;
    }

    public void setGHADev(boolean ghaDev) {
        isGHADev = ghaDev;
    }

    public boolean isLocalDev() {
        return isLocalDev;
    }

    public void setLocalDev(boolean localDev) {
        isLocalDev = localDev;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public DeviceCardHint getDeviceCardHint() {
        return deviceCardHint;
    }

    public void setDeviceCardHint(DeviceCardHint deviceCardHint) {
        this.deviceCardHint = deviceCardHint;
    }

    public int getDefaultIconRes() {
        return defaultIconRes;
    }

    public void setDefaultIconRes(int defaultIconRes) {
        this.defaultIconRes = defaultIconRes;
    }

    public int getBleXDeviceStatus() {
        return bleXDeviceStatus;
    }

    public void setBleXDeviceStatus(int bleXDeviceStatus) {
        this.bleXDeviceStatus = bleXDeviceStatus;
    }

    public Object getExtraObj() {
        return extraObj;
    }

    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }

    public ArrayList<Object> getExtras() {
        return extras;
    }

    public void setExtras(ArrayList<Object> extras) {
        this.extras = extras;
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
        // True only for a non-null, non-empty quick op list; diff reports a change whenever the
        // old and new beans disagree on this.
        return deviceUiBeanList != null && !deviceUiBeanList.isEmpty();
    }

    public boolean isShowAllSubItems() {
        // All three must hold: for example, an expanded card that goes offline reads as not
        // expanded here while the stored flag stays true.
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

    public boolean isGroup() {
        // Calls startsWith on the id, so the id must be set first; a null id throws
        // NullPointerException.
        return getId().startsWith(ID_START_GROUP);
    }

    @Override
    public boolean isSameObject(Object o) {
        // Beans with equal ids count as the same item whatever their contents, and two null ids
        // also match.
        if (o instanceof HomeItemUIBean) {
            HomeItemUIBean bean = (HomeItemUIBean) o;
            return Objects.equals(id, bean.id);
        }

        return false;
    }

    @Override
    public boolean hasSameContent(Object o) {
        // Content equality is equals, which compares the toString text.
        return equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, so beans with the same id but different contents fall in the same
        // bucket.
        return Objects.hash(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeItemUIBean)) return false;

        HomeItemUIBean that = (HomeItemUIBean) o;
        // Only fields that toString prints count here: room, parentId, category, switchDpIds,
        // activeTime, isGHADev, deviceCardHint and the transient fields leave equality unchanged.
        // A new field matters only once toString prints it. Nested beans count through their own
        // toString, and BLE status through getDesc.
        return toString().equals(that.toString());
    }

    public static boolean isGroup(String bizId) {
        // bizId must not be null: "group-12" returns true, "dev-12" returns false.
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
        // This text is what equals compares, so the fields printed here decide content equality.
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
                ", roomName='" + roomName + '\'' +
                ", switchType=" + switchType +
                ", isLocalDev=" + isLocalDev +
                ", isHide=" + isHide +
                ", defaultIconRes=" + defaultIconRes +
                ", bleXDeviceStatus=" + bleXDeviceStatus +
                '}';
    }

    private String deviceUiBeanListToString() {
        if (deviceUiBeanList == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        try {
            // Every element is followed by a comma, the last included: two beans print as [a,b,].
            // If an element's toString throws, as it does for a null element, the exception is
            // caught and the text built so far is returned.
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
        try {
            // Same layout as the quick op list; here the closing bracket is appended after the
            // try, so it is added even when an element throws.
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
            // This list is never null: ids 3 and 5 print as [3,5,], an empty list as [], and a
            // null element as null.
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

    public HashSet<String> getAttrsSet() {
        // Builds a new set on each call holding the same 13 ThingsUIAttrs keys that diff can put
        // in its Bundle.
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

            // BLE status is compared with !=, by reference, and its note prints getDesc or "null".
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

            // Monitor, scene recommendation and both lists go through Objects.equals, so these
            // checks depend on those classes' own equals.
            if (!Objects.equals(mMonitorUIBean, newData.mMonitorUIBean)) {
                diffBundle.putString(ThingsUIAttrs.ATTR_MONITOR, "monitor changed.");
            }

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

            if (hasSubItems() != newData.hasSubItems()) {
                diffBundle.putString(ThingsUIAttrs.ATTR_HAS_QUICK_OPS, String.format("hasQuickOps changed. %b", newData.hasSubItems()));
            }

            // Compares the raw expand flag, not isShowAllSubItems(), so going offline alone
            // reports no expand change.
            if (isShowAllSubItems != newData.isShowAllSubItems) {
                diffBundle.putString(ThingsUIAttrs.ATTR_IS_QUICK_OPS_EXPAND, String.format("isQuickOpsExpand changed. %b", newData.isShowAllSubItems));
            }

            // Fields outside these checks, such as statusTip, errorCode or isHide, can make equals
            // false while diff still returns null.
            if (diffBundle.size() > 0) {
                return diffBundle;
            }
        }

        return null;
    }
}
