/*
 * Contract for operations not tied to one home: listing the user's homes, creating a home with
 * initial room names and a location, and joining a home by invite code.
 */
package com.tuya.sdk.home.model;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IHomeManagerKitModel {

    void queryHomeList(ITuyaGetHomeListCallback callback);

    void createHome(String homeName, double longitude, double latitude, String geoName, List<String> roomList, ITuyaHomeResultCallback callback);

    void joinHomeByInviteCode(String inviteCode, final IResultCallback callback);
}
