/*
 * Carries a room and its operate permission through both Java serialization and Android parcels.
 * The parcel form writes and reads the four fields in one fixed order: room id, name, auth flag,
 * type. writeToParcel and CREATOR must therefore change together.
 */
package com.calverex.smart.family.base.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A room of the home and whether a member may operate it; rooms of type 2 are not offered for
 * picking. The room pick screen hands the picked rooms back as parcels.
 */
public class RoomAuthBean implements Serializable, Parcelable {

    public static final Creator<RoomAuthBean> CREATOR = new Creator<RoomAuthBean>() {
        @Override
        public RoomAuthBean createFromParcel(Parcel in) {
            // Fields are set directly on a new bean in the order that writeToParcel wrote them;
            // reading out of order would misread the bytes.
            RoomAuthBean bean = new RoomAuthBean();
            bean.roomId = in.readLong();
            bean.name = in.readString();
            // auth travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
            // true.
            bean.auth = in.readByte() != 0;
            bean.type = in.readInt();
            return bean;
        }

        @Override
        public RoomAuthBean[] newArray(int size) {
            return new RoomAuthBean[size];
        }
    };

    private long roomId;
    private String name;
    private boolean auth;
    private int type;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(roomId);
        dest.writeString(name);
        dest.writeByte((byte) (auth ? 1 : 0));
        dest.writeInt(type);
    }
}
