/*
 * Converts three kinds of share-user beans into ShareMember. Each list method walks its input in
 * order and calls the matching single converter, returning a new ArrayList of the same size and
 * order. A null list throws NullPointerException in the for-each loop.
 */
package com.calverex.smart.device.sharedevice.sdk.utils;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareMember;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BeanConversionUtil {
    public static List<ShareMember> convertContactList(List<ShareDevicesContactListResultBean.ContactBean> list) {
        List<ShareMember> result = new ArrayList<>();
        for(ShareDevicesContactListResultBean.ContactBean bean : list) {
            result.add(convertContact(bean));
        }
        return result;
    }

    public static ShareMember convertContact(ShareDevicesContactListResultBean.ContactBean bean) {
        ShareMember shareMember = new ShareMember();
        // The gid goes through int before widening to long, so a value outside the int range keeps
        // only its low 32 bits (4294967297 becomes 1); a null gid throws NullPointerException.
        shareMember.setMemberId((long) bean.gid.intValue());
        shareMember.setUid(bean.uid);
        shareMember.setIconUrl(bean.headPic);
        shareMember.setNickName(bean.name);
        shareMember.setUserName(bean.username);
        // shareMode and endTime are not set here, so they stay 0 and null.
        return shareMember;
    }

    public static List<ShareMember> convertSharedUserInfoExtList(List<SharedUserInfoExtBean> list) {
        List<ShareMember> result = new ArrayList<>();
        for(SharedUserInfoExtBean bean : list) {
            result.add(convertSharedUserInfoExt(bean));
        }
        return result;
    }

    public static ShareMember convertSharedUserInfoExt(SharedUserInfoExtBean bean) {
        ShareMember shareMember = new ShareMember();
        shareMember.setMemberId(bean.gid);
        shareMember.setShareMode(bean.shareMode);
        shareMember.setEndTime(bean.getEndTime());
        // The uid comes from the bean's id field, not a uid field, turned into its string form.
        shareMember.setUid(String.valueOf(bean.id));
        shareMember.setIconUrl(bean.headPic);
        shareMember.setNickName(bean.name);
        shareMember.setUserName(bean.username);
        return shareMember;
    }

    public static List<ShareMember> convertSharedUserInfoList(List<SharedUserInfoBean> list) {
        List<ShareMember> result = new ArrayList<>();
        for(SharedUserInfoBean bean : list) {
            result.add(convertSharedUserInfo(bean));
        }
        return result;
    }

    /**
     * Sets only id, icon and names; shareMode stays 0, and endTime and uid stay null.
     */
    public static ShareMember convertSharedUserInfo(SharedUserInfoBean bean) {
        ShareMember shareMember = new ShareMember();
        shareMember.setMemberId(bean.getMemeberId());
        shareMember.setIconUrl(bean.getIconUrl());
        // The nickname is taken from the remark name, not a name field.
        shareMember.setNickName(bean.getRemarkName());
        shareMember.setUserName(bean.getUserName());
        return shareMember;
    }
}
