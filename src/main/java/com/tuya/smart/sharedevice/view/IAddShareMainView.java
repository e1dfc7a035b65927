/*
 * Contract for a screen that receives a contact-list result, supplies its search keyword and hides
 * loading.
 */
package com.tuya.smart.sharedevice.view;

import com.tuya.smart.sharedevice.api.bean.ShareDevicesContactListResultBean;

public interface IAddShareMainView {
    void showContactList(ShareDevicesContactListResultBean resultBean);

    String getSearchKeyword();

    void hideLoading();
}
