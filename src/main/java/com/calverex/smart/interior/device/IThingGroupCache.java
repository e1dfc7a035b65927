/*
 * Contract for a group cache keyed by a numeric group id. It stores raw group response beans and
 * returns either a group bean or the device beans that belong to a group.
 */
package com.calverex.smart.interior.device;

import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IThingGroupCache {

    List<GroupRespBean> getGroupRespBeanList();

    GroupBean getGroupBean(long groupId);

    GroupRespBean getGroupRespBean(long groupId);

    List<DeviceBean> getDeviceBeanList(long groupId);

    void addGroupList(List<GroupRespBean> groupRespBeanList);

    void addGroup(GroupRespBean groupRespBean);

    void removeGroup(long groupId);
}
