package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;

import java.util.List;

/** The contact picker of a device's share: a page of earlier contacts, a share done, an account checked. */
public interface IMoreContractInfoView {

    void showContacts(List<ShareDevicesContactListResultBean.ContactBean> contacts);

    void onShareSuccess();

    void onShareAvailable(int page);
}
