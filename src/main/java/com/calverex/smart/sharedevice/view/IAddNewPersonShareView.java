package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;

/**
 * The page that shares a device with an account (AddNewPersonShareActivity). Its presenter calls
 * some members under other names: getPhoneNumber is getInputAccount, showPhoneNumber setInputText,
 * onSearchUserResult onContactRemoved.
 */
public interface IAddNewPersonShareView {

    String getFirstDevId();

    String getInputAccount();

    void setInputText(String phone);

    void showCountry(String countryName, String countryCode);

    void showContactList(ShareDevicesContactListResultBean result);

    void onContactRemoved(int index);

    default String getPhoneNumber() {
        return getInputAccount();
    }

    default void showPhoneNumber(String phone) {
        setInputText(phone);
    }

    default void onSearchUserResult(int index) {
        onContactRemoved(index);
    }
}
