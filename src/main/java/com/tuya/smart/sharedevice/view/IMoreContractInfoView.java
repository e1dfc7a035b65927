/*
 * Contract for a screen that lists contact entries from a contact-list result and then hides
 * loading.
 */
package com.tuya.smart.sharedevice.view;

import com.tuya.smart.sharedevice.api.bean.ShareDevicesContactListResultBean;

import java.util.List;

public interface IMoreContractInfoView {

    void showContactInfos(List<ShareDevicesContactListResultBean.ListBean> data);

    void hideLoading();
}
