/*
 * A serializable record of one home. It holds the home's identity and place (id, name, geo name,
 * coordinates, background), the user's standing in it (admin flag, role, status, mode, inviter
 * name), and its rooms, devices, groups, shared devices and groups, and Bluetooth and SIG meshes.
 * Each member is a field with a getter and a setter, and nothing is checked or derived here. The
 * list setters store the caller's list reference as given, so changes made through a list returned
 * by a getter show up in the bean itself.
 */
package com.calverex.smart.home.sdk.bean;

import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {
    private long homeId;
    private String name;
    private String geoName;
    /**
     * lon and lat have no range check; a home never set reads 0.0 for both.
     */
    private double lon;
    private double lat;
    private String background;
    /**
     * admin and role are separate fields; nothing here derives one from the other, so a writer has
     * to set both.
     */
    private boolean admin;
    private int role;
    private int homeStatus;
    private int homeMode;
    private String inviteName;
    /**
     * The getter for this field is managmentStatus(), with no is- or get- prefix, so tools that
     * find bean properties by those prefixes will not see it as a property.
     */
    private boolean managmentStatus;
    private boolean needPullEncKey;
    /**
     * Each list field stays null until its setter is called, so a caller must check for null
     * before iterating.
     */
    private List<RoomBean> rooms;
    private List<DeviceBean> deviceList;
    private List<GroupBean> groupList;
    /**
     * The shared lists are kept apart from deviceList and groupList; nothing here merges them or
     * removes duplicates across them.
     */
    private List<DeviceBean> sharedDeviceList;
    /**
     * Serializing a HomeBean also writes every list, so each element type must itself be
     * serializable, or serialization throws NotSerializableException.
     */
    private List<GroupBean> sharedGroupList;
    /** The home's Bluetooth meshes. */
    private List<BlueMeshBean> meshList;
    /** The home's SIG meshes. */
    private List<SigMeshBean> sigMeshList;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public void setHomeStatus(int homeStatus) {
        this.homeStatus = homeStatus;
    }

    public int getHomeMode() {
        return homeMode;
    }

    public void setHomeMode(int homeMode) {
        this.homeMode = homeMode;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public boolean managmentStatus() {
        return managmentStatus;
    }

    public void setManagmentStatus(boolean managmentStatus) {
        this.managmentStatus = managmentStatus;
    }

    public boolean isNeedPullEncKey() {
        return needPullEncKey;
    }

    public void setNeedPullEncKey(boolean needPullEncKey) {
        this.needPullEncKey = needPullEncKey;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public List<DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }

    public void setSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        this.sharedDeviceList = sharedDeviceList;
    }

    public List<GroupBean> getSharedGroupList() {
        return sharedGroupList;
    }

    public void setSharedGroupList(List<GroupBean> sharedGroupList) {
        this.sharedGroupList = sharedGroupList;
    }

    public List<BlueMeshBean> getMeshList() {
        return meshList;
    }

    public void setMeshList(List<BlueMeshBean> meshList) {
        this.meshList = meshList;
    }

    public List<SigMeshBean> getSigMeshList() {
        return sigMeshList;
    }

    public void setSigMeshList(List<SigMeshBean> sigMeshList) {
        this.sigMeshList = sigMeshList;
    }
}
