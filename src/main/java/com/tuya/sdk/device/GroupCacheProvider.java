package com.tuya.sdk.device;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.device.IThingGroupCache;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The group plug-in's shared group cache: the groups' beans and their devices are what the home
 * SDK holds of the homes it loaded; the groups' answers from the cloud (GroupRespBean) are kept
 * here by id as they are added.
 */
public class GroupCacheProvider implements IThingGroupCache {
    private static final GroupCacheProvider INSTANCE = new GroupCacheProvider();

    private final Map<Long, GroupRespBean> groups = new LinkedHashMap<>();

    public static GroupCacheProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized List<GroupRespBean> getGroupRespBeanList() {
        return new ArrayList<>(groups.values());
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    @Override
    public synchronized GroupRespBean getGroupRespBean(long groupId) {
        return groups.get(groupId);
    }

    @Override
    public List<DeviceBean> getDeviceBeanList(long groupId) {
        return ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId);
    }

    @Override
    public synchronized void addGroupList(List<GroupRespBean> groupRespBeanList) {
        for (GroupRespBean group : groupRespBeanList) {
            groups.put(group.getId(), group);
        }
    }

    @Override
    public synchronized void addGroup(GroupRespBean groupRespBean) {
        groups.put(groupRespBean.getId(), groupRespBean);
    }

    @Override
    public synchronized void removeGroup(long groupId) {
        groups.remove(groupId);
    }
}
