package com.calverex.smart.group.usecase.groupmodel;

import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;

import java.util.List;

/**
 * A kind of group's model under its plain names: saveGroup (a), createGroup (b), the devices a new group may take
 * (getVendorGroupDevices, c) and a group's devices with the others it may take (getAllGroupDevices, d). It keeps the
 * callers' callbacks until onDestroy drops them, so a late answer reaches no closed screen.
 */
public abstract class AbstractGroupModel implements IGroupModel {
    private final GroupBuilder modelBuilder;
    private IThingDataCallback<IGroupResult> saveGroupCallback;
    private IThingDataCallback<IGroupResult> createGroupCallback;
    private IThingDataCallback<List<GroupDeviceDetailBean>> deviceListCallback;

    public AbstractGroupModel(GroupBuilder builder) {
        this.modelBuilder = builder;
    }

    public abstract void saveGroup(IThingDataCallback<IGroupResult> callback);

    public abstract void createGroup(IThingDataCallback<IGroupResult> callback);

    public abstract void getVendorGroupDevices(IThingDataCallback<List<GroupDeviceDetailBean>> callback);

    public abstract void getAllGroupDevices(IThingDataCallback<List<GroupDeviceDetailBean>> callback);

    @Override
    public void a(IThingDataCallback<IGroupResult> callback) {
        saveGroup(callback);
    }

    @Override
    public void b(IThingDataCallback<IGroupResult> callback) {
        createGroup(callback);
    }

    @Override
    public void c(IThingDataCallback<List<GroupDeviceDetailBean>> callback) {
        getVendorGroupDevices(callback);
    }

    @Override
    public void d(IThingDataCallback<List<GroupDeviceDetailBean>> callback) {
        getAllGroupDevices(callback);
    }

    public void setSaveGroupCallback(IThingDataCallback<IGroupResult> callback) {
        this.saveGroupCallback = callback;
    }

    /** The save's callback, while the screen that asked is there. */
    public IThingDataCallback<IGroupResult> collectViewShown() {
        return saveGroupCallback;
    }

    public void setCreateGroupCallback(IThingDataCallback<IGroupResult> callback) {
        this.createGroupCallback = callback;
    }

    public IThingDataCallback<IGroupResult> getCreateGroupCallback() {
        return createGroupCallback;
    }

    public void setDeviceListCallback(IThingDataCallback<List<GroupDeviceDetailBean>> callback) {
        this.deviceListCallback = callback;
    }

    public IThingDataCallback<List<GroupDeviceDetailBean>> getDeviceListCallback() {
        return deviceListCallback;
    }

    @Override
    public void onDestroy() {
        saveGroupCallback = null;
        createGroupCallback = null;
        deviceListCallback = null;
    }
}
