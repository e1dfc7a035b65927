/*
 * Declares asynchronous reading, adding, bulk saving and deleting of emergency contacts, with each
 * result delivered through a callback.
 */
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean;

import java.util.ArrayList;

public interface ITuyaSecurityEmergency {
    void getEmergencyContacts(ITuyaResultCallback<ArrayList<EmergencyContactBean>> callback);

    /**
     * The first four parameters are adjacent Strings, so arguments swapped between area code,
     * phone, name and email still compile; the callback receives the created contact bean.
     */
    void addEmergencyContact(String areaCode, String mobilePhone, String name, String email, Integer contactOrder, ITuyaResultCallback<EmergencyContactBean> callback);

    void saveEmergencyContacts(ArrayList<EmergencyContactBean> contacts, ITuyaResultCallback<Boolean> callback);

    void deleteEmergencyContacts(ArrayList<Integer> idList, ITuyaResultCallback<Boolean> callback);
}
