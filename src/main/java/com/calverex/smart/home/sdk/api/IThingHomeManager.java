package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

/** The user's list of homes: query it, add to it, and hear it change. */
public interface IThingHomeManager {

    void queryHomeList(IThingGetHomeListCallback callback);

    void queryHomeInfo(long homeId, IThingHomeResultCallback callback);

    void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                    IThingHomeResultCallback callback);

    void registerThingHomeChangeListener(IThingHomeChangeListener listener);

    void unRegisterThingHomeChangeListener(IThingHomeChangeListener listener);

    /** Joins the home that an invitation code names. */
    void joinHomeByInviteCode(String code, IResultCallback callback);
}
