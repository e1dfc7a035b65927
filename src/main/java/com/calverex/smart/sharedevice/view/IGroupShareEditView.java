package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

/**
 * View contract that shows the members of a group share. Its presenter calls showSharedUsers, the
 * same as showGroupMembers (null when the list could not be had).
 */
public interface IGroupShareEditView {

    void showGroupMembers(List<SharedUserInfoExtBean> groupMember);

    default void showSharedUsers(List<SharedUserInfoExtBean> users) {
        showGroupMembers(users);
    }
}
