package com.calverex.sdk.home.presenter;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

/**
 * Creates a home for a mini app through the home SDK's home manager (the SDK takes no home mode:
 * the mode is left to the cloud's default).
 */
public class HomeInnerKitPresenter {

    public void createHome(String name, Integer mode, double longitude, double latitude, String address,
                           List<String> rooms, IThingHomeResultCallback callback) {
        ThingHomeSdk.getHomeManagerInstance().createHome(name, longitude, latitude, address, rooms, callback);
    }
}
