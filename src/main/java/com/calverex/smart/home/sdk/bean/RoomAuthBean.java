/*
 * Plain holder of a room's id, name, type code and permission flag, set and read only through its
 * accessors. Each field keeps its Java default (0, null or false) until a setter runs.
 */
package com.calverex.smart.home.sdk.bean;

/** A room of a home and whether a member may operate it. */
public class RoomAuthBean {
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
}
