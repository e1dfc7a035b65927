/*
 * Models a room group together with its rooms, where each nested RoomBean carries a room id and
 * name, a tag id and name, a device count and an index. Both classes compare by value over every
 * field and build their hash codes from the same fields, so equal objects hash alike. A RoomTag's
 * equality also compares its room lists element by element through RoomBean.equals. All fields are
 * mutable, so an instance changed after being put in a hash-based collection can no longer be
 * found there.
 */
package com.calverex.smart.scene.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class RoomTag implements Serializable {

    private long relationId;
    private long roomGroupId;
    private String roomGroupName;

    private List<RoomBean> rooms;
    private int index;

    /**
     * Sentinel defaults are relationId and index -1, roomGroupId 0, an empty group name and a null
     * room list; two default-built tags are equal.
     */
    public RoomTag() {
        relationId = -1;
        roomGroupId = 0l;
        roomGroupName = "";
        rooms = null;
        index = -1;
    }


    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(obj instanceof RoomTag)) {
            return false;
        }

        RoomTag other = (RoomTag) obj;
        // Objects.equals treats two null names or two null room lists as equal; list order matters
        // because List equality is positional.
        return relationId == other.relationId &&
                roomGroupId == other.roomGroupId &&
                index == other.index &&
                Objects.equals(roomGroupName, other.roomGroupName) &&
                Objects.equals(rooms, other.rooms);

    }

    public int getIndex() {
        return index;
    }

    public long getRelationId() {
        return relationId;
    }

    public long getRoomGroupId() {
        return roomGroupId;
    }

    public String getRoomGroupName() {
        return roomGroupName;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, keeping the equals/hashCode contract.
        return Objects.hash(relationId, roomGroupId, roomGroupName, rooms, index);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public void setRoomGroupId(long roomGroupId) {
        this.roomGroupId = roomGroupId;
    }

    public void setRoomGroupName(String roomGroupName) {
        this.roomGroupName = roomGroupName;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    @Override
    public String toString() {
        return "RoomTag{" +
                "relationId=" + relationId +
                ", roomGroupId=" + roomGroupId +
                ", roomGroupName='" + roomGroupName + '\'' +
                ", rooms=" + rooms +
                ", index=" + index +
                '}';
    }

    /**
     * Stores the given list reference without copying it.
     */
    public RoomTag(long relationId, long roomGroupId, String roomGroupName, List<RoomBean> rooms, int index) {
        this.relationId = relationId;
        this.roomGroupId = roomGroupId;
        this.roomGroupName = roomGroupName;
        this.rooms = rooms;
        this.index = index;
    }

    public static class RoomBean implements Serializable {

        // 房间ID
        private long roomId;
        // 房间名字
        private String roomName;

        /**
         * tagId and tagName have no accessors; only the constructors set them, yet they still
         * count in equals, hashCode and toString.
         */
        private long tagId;
        private String tagName;
        // 此房间下设备数量
        private int devSize;

        private int index;

        public RoomBean() {
            roomId = 0l;
            roomName = "";
            tagId = 0l;
            tagName = "";
            devSize = 0;
            index = -1;
        }

        /**
         * Leaves the tag at 0 and empty, so a bean built here differs from one made by the
         * six-argument constructor with a non-zero relation id.
         */
        public RoomBean(long roomId, String roomName, int devSize, int index) {
            tagId = 0l;
            tagName = "";
            this.roomId = roomId;
            this.roomName = roomName;
            this.devSize = devSize;
            this.index = index;
        }

        /**
         * Chains to the four-argument constructor, then fills in the tag. Both Long arguments are
         * unboxed, so a null roomId or relationId throws NullPointerException. Example: (5L,
         * "Lights", 12L, "Kitchen", 3, 0) gives tagId 5, tagName "Lights", roomId 12, devSize 3
         * and index 0.
         */
        public RoomBean(Long relationId, String tagName, Long roomId, String roomName, int devSize, int index) {
            this(roomId.longValue(), roomName, devSize, index);
            tagId = relationId;
            this.tagName = tagName;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof RoomBean)) {
                return false;
            }

            RoomBean other = (RoomBean) obj;
            return roomId == other.roomId &&
                    tagId == other.tagId &&
                    devSize == other.devSize &&
                    index == other.index &&
                    Objects.equals(roomName, other.roomName) &&
                    Objects.equals(tagName, other.tagName);
        }

        public int getDevSize() {
            return devSize;
        }

        public int getIndex() {
            return index;
        }

        public long getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares.
            return Objects.hash(roomId, roomName, tagId, tagName, devSize, index);
        }

        public void setDevSize(int devSize) {
            this.devSize = devSize;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }


        @Override
        public String toString() {
            return "RoomBean{" +
                    "roomId=" + roomId +
                    ", roomName='" + roomName + '\'' +
                    ", tagId=" + tagId +
                    ", tagName='" + tagName + '\'' +
                    ", devSize=" + devSize +
                    ", index=" + index +
                    '}';
        }
    }

}
