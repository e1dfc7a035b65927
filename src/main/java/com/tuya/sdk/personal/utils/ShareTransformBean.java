/*
 * Converts the SDK's internal sharing beans into the public home-SDK beans handed to callers. Each
 * single-object converter first copies the properties whose JSON names match by serializing the
 * source to a JSON string with fastjson and parsing it as the target class. It then sets by hand
 * the properties whose names differ. Each list converter builds a new ArrayList by passing every
 * element, in order, through the matching single-object converter. All methods are static and keep
 * no shared state.
 */
package com.tuya.sdk.personal.utils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.personal.bean.DevShareBean;
import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.sdk.personal.bean.UserReceivedShareBean;
import com.tuya.sdk.personal.bean.UserReceivedShareInfoBean;
import com.tuya.sdk.personal.bean.UserShareInfoBean;
import com.calverex.smart.home.sdk.bean.DeviceShareBean;
import com.tuya.smart.home.sdk.bean.PersonBean;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.SharerInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ShareTransformBean {

    public static ShareSentUserDetailBean toShareTargetUserInfoBean(UserShareInfoBean shareBean) {
        // The JSON round trip copies the matching-name fields; the device list is replaced right
        // after, because the source items expose id and name while DeviceShareBean takes devId and
        // deviceName.
        ShareSentUserDetailBean sentUserDetailBean = JSON.parseObject(JSON.toJSONString(shareBean), ShareSentUserDetailBean.class);
        sentUserDetailBean.setDevices(toDeviceShareBeanList(shareBean.getDevices()));
        return sentUserDetailBean;
    }

    public static ShareReceivedUserDetailBean toShareReceivedUserInfoBean(UserReceivedShareInfoBean shareBean) {
        ShareReceivedUserDetailBean detailBean = JSON.parseObject(JSON.toJSONString(shareBean), ShareReceivedUserDetailBean.class);
        detailBean.setDevices(toDeviceShareBeanList(shareBean.getDevices()));
        return detailBean;
    }

    /**
     * Copies each DevShareBean field by field and keeps the input order; an empty list gives an
     * empty list, and a null list throws NullPointerException in the for-each.
     */
    private static List<DeviceShareBean> toDeviceShareBeanList(List<DevShareBean> shareBeanList) {
        List<DeviceShareBean> deviceShareBeanList = new ArrayList<>();
        for (DevShareBean shareBean : shareBeanList) {
            DeviceShareBean deviceShareBean = new DeviceShareBean();
            deviceShareBean.setDevId(shareBean.getId());
            deviceShareBean.setDeviceName(shareBean.getName());
            deviceShareBean.setHomeName(shareBean.getHomeName());
            deviceShareBean.setIconUrl(shareBean.getIconUrl());
            deviceShareBean.setRoom(shareBean.getRoom());
            deviceShareBean.setShare(shareBean.isShare());
            deviceShareBean.setTempShare(shareBean.isTempShare());
            deviceShareBeanList.add(deviceShareBean);
        }
        return deviceShareBeanList;
    }

    public static SharedUserInfoBean toSharedUserInfoBean(PersonBean bean) {
        // After the round trip, id, username, gid and headPic are set onto memeberId, userName,
        // homeId and iconUrl, whose names differ in the target; gid is read through intValue(), so
        // a null gid throws NullPointerException.
        SharedUserInfoBean infoBean = JSON.parseObject(JSON.toJSONString(bean), SharedUserInfoBean.class);
        infoBean.setRemarkName(bean.getName());
        infoBean.setMemeberId(bean.getId());
        infoBean.setUserName(bean.getUsername());
        infoBean.setHomeId(bean.getGid().intValue());
        infoBean.setRemarkName(bean.getMemberName());
        infoBean.setIconUrl(bean.getHeadPic());
        return infoBean;
    }

    public static SharedUserInfoBean toSharedUserInfoBean(SharerInfoBean bean) {
        // Only headPic to iconUrl and name to remarkName need mapping by hand; everything else
        // comes from the JSON copy.
        SharedUserInfoBean infoBean = JSON.parseObject(JSON.toJSONString(bean), SharedUserInfoBean.class);
        infoBean.setIconUrl(bean.getHeadPic());
        infoBean.setRemarkName(bean.getName());
        return infoBean;
    }


    public static List<SharedUserInfoBean> toSharedUserInfoList(List<PersonBean> personBeanList) {
        List<SharedUserInfoBean> sharedUserInfoBeanList = new ArrayList<>();
        for (PersonBean bean : personBeanList) {
            sharedUserInfoBeanList.add(toSharedUserInfoBean(bean));
        }
        return sharedUserInfoBeanList;
    }
    public static SharedUserInfoBean toSharedUserInfoBean(UserReceivedShareBean bean) {
        // The id becomes memeberId and receivedName becomes remarkName.
        SharedUserInfoBean infoBean = JSON.parseObject(JSON.toJSONString(bean), SharedUserInfoBean.class);
        infoBean.setMemeberId(bean.getId());
        infoBean.setRemarkName(bean.getReceivedName());
        return infoBean;
    }
    /**
     * Needs its own name because an overload taking List<UserReceivedShareBean> would have the
     * same erasure as toSharedUserInfoList(List<PersonBean>) and would not compile.
     */
    public static List<SharedUserInfoBean> toSharedUserInfoList2(List<UserReceivedShareBean> personBeanList) {
        List<SharedUserInfoBean> sharedUserInfoBeanList = new ArrayList<>();
        for (UserReceivedShareBean bean : personBeanList) {
            sharedUserInfoBeanList.add(toSharedUserInfoBean(bean));
        }
        return sharedUserInfoBeanList;
    }

    public static SharedUserInfoBean toSharedUserInfoBean(DevShareUserBean bean) {
        // Unlike the PersonBean converter, gid is passed to setHomeId directly, with no intValue()
        // call.
        SharedUserInfoBean infoBean = JSON.parseObject(JSON.toJSONString(bean), SharedUserInfoBean.class);
        infoBean.setMemeberId(bean.getId());
        infoBean.setIconUrl(bean.getHeadPic());
        infoBean.setRemarkName(bean.getName());
        infoBean.setUserName(bean.getUsername());
        infoBean.setHomeId(bean.getGid());
        return infoBean;
    }

    /**
     * Same pattern as the other list converters: one converted bean per DevShareUserBean, in input
     * order.
     */
    public static List<SharedUserInfoBean> toShareUserInfoList(List<DevShareUserBean> list) {
        List<SharedUserInfoBean> sharedUserInfoBeanList = new ArrayList<>();
        for (DevShareUserBean shareBean : list) {
            sharedUserInfoBeanList.add(toSharedUserInfoBean(shareBean));
        }
        return sharedUserInfoBeanList;
    }
}
