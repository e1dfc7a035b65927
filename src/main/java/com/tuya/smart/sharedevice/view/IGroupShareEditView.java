package com.tuya.smart.sharedevice.view;

import com.tuya.smart.sharedevice.api.bean.SharedUserInfoExtBean;

import java.util.List;

/**
 * View contract that shows the members of a group share.
 */
public interface IGroupShareEditView {

    void showGroupMembers(List<SharedUserInfoExtBean> groupMember);
}
