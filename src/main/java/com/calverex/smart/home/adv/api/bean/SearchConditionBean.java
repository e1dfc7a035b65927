/*
 * Holds the filter options for a device search in four lists: room groups, device categories,
 * control modes and device sources. Each option type is a nested bean with public fields plus
 * accessors. isEmpty looks only at the room, category and control mode lists.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;
import java.util.List;

public class SearchConditionBean implements Serializable {
    public static final String NO_ROOM_ID = "no_room_id";
    /**
     * 某个房间下的,如果没有roomId, 代表没有房间状态下, 此时有可能有roomName
     */
    public List<RoomGroupConditionBean> roomConditions;
    public List<DeviceCategoryConditionBean> deviceCategoryConditions;

    public List<ControlModeConditionBean> controlModeConditions;

    /**
     * Not consulted by isEmpty, so a search that has only source conditions still reports empty.
     */
    public List<DeviceFromConditionBean> deviceFromConditions;

    /**
     * 房间组数据模型
     */
    public static class RoomGroupConditionBean implements Serializable {
        public String roomGroupName;
        public List<RoomConditionBean> rooms;

        public String getRoomGroupName() {
            return roomGroupName;
        }

        public List<RoomConditionBean> getRooms() {
            return rooms;
        }

        public void setRoomGroupName(String roomGroupName) {
            this.roomGroupName = roomGroupName;
        }

        public void setRooms(List<RoomConditionBean> rooms) {
            this.rooms = rooms;
        }

        @Override
        public String toString() {
            return "RoomGroupConditionBean{" +
                    "roomGroupName='" + roomGroupName + '\'' +
                    ", rooms=" + rooms +
                    '}';
        }
    }

    /**
     * 房间数据模型
     */
    public static class RoomConditionBean implements Serializable {
        public String roomId;
        public String roomName;

        public String getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        @Override
        public String toString() {
            return "RoomConditionBean{" +
                    "roomName='" + roomName + '\'' +
                    ", roomId='" + roomId + '\'' +
                    '}';
        }
    }

    /**
     * 控制模式数据模型
     */
    public static class ControlModeConditionBean implements Serializable {
        public String modeName;
        public String modeId;

        public String getModeId() {
            return modeId;
        }

        public String getModeName() {
            return modeName;
        }

        public void setModeId(String modeId) {
            this.modeId = modeId;
        }

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        @Override
        public String toString() {
            return "ControlModeConditionBean{" +
                    "modeName='" + modeName + '\'' +
                    ", modeId='" + modeId + '\'' +
                    '}';
        }
    }

    /**
     * 设备来源条件数据模型
     */
    public static class DeviceFromConditionBean implements Serializable {
        public String fromName;

        /**
         * Defaults to false, and the constructor keeps that default when passed null, so the field
         * is non-null after construction unless reassigned directly through the public field.
         */
        public Boolean fromShare = false;
        public DeviceFromConditionBean(String fromName, Boolean fromShare){
            this.fromName = fromName;
            if (fromShare != null) {
                this.fromShare = fromShare;
            }
        }

        /**
         * Prints only fromName; fromShare is not shown.
         */
        @Override
        public String toString() {
            return "DeviceFromConditionBean{" +
                    "fromName='" + fromName + '\'' +
                    '}';
        }
    }

    /**
     * 设备种类数据模型
     */
    public static class DeviceCategoryConditionBean implements Serializable {
        public String categoryName;
        public String categoryId;
        /**
         * A list of strings kept alongside the single categoryId; toString wraps the whole list in
         * quotes.
         */
        public List<String> categorys;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<String> getCategorys() {
            return categorys;
        }

        public void setCategorys(List<String> categorys) {
            this.categorys = categorys;
        }

        @Override
        public String toString() {
            return "DeviceCategoryConditionBean{" +
                    "categoryName='" + categoryName + '\'' +
                    ", categoryId='" + categoryId + '\'' +
                    ", categorys='" + categorys + '\'' +
                    '}';
        }
    }

    /**
     * Each of the three lists counts as empty when it is null or has size zero, and the result is
     * true only when all three are empty. For example, null rooms, an empty category list and one
     * control mode give false. The result is a boxed Boolean built from a boolean expression, so
     * it is not null.
     */
    public Boolean isEmpty() {
        return (roomConditions == null || roomConditions.size() == 0) && (deviceCategoryConditions == null || deviceCategoryConditions.size() == 0) && (controlModeConditions == null || controlModeConditions.size() == 0);
    }
}
