package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import com.calverex.smart.interior.device.bean.GroupIcon;

import java.util.ArrayList;
import java.util.Map;

/**
 * One lighting group: its member devices, publishing it to the home, and dismissing it.
 */
public interface ILightThingGroup {

    void addLightDevice(String devId, IResultCallback callback);

    void removeLightDevice(String devId, IResultCallback callback);

    /** Makes the group known in the home, so that its members take its commands. */
    void updateLightGroupName(long homeId, long groupId, String name, IResultCallback callback);

    void publishGroup(long homeId, long groupId, IResultCallback callback);

    /** Dismisses the group; the answer maps what was removed. */
    void dismissLightGroup(IThingResultCallback<Map> callback);

    /** The icons a light group of the home may take. */
    void getIconList(long homeId, IThingResultCallback<ArrayList<GroupIcon>> callback);
}
