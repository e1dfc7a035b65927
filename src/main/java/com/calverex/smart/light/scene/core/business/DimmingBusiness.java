package com.calverex.smart.light.scene.core.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.light.scene.api.bean.LightBackgroundColorInfo;
import com.calverex.smart.light.scene.api.bean.LightSceneImplicitGroup;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomCount;

import java.util.ArrayList;

/**
 * The light-scene cloud calls behind dimming: a room's implicit groups, its abnormal devices (count
 * and retry) and the backgrounds and colours that scene icons may take. The API names were written
 * here; the first commit names none for these calls.
 */
public class DimmingBusiness extends Business {

    public void queryImplicitGroups(long roomId, ResultListener<ArrayList<LightSceneImplicitGroup>> listener) {
        ApiParams params = new ApiParams("thing.m.light.scene.room.implicit.group.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("roomId", roomId);
        asyncArrayList(params, LightSceneImplicitGroup.class, listener);
    }

    public void retryAbnormalDevices(long roomId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.light.scene.room.abnormal.device.retry", "1.0");
        params.setSessionRequire(true);
        params.putPostData("roomId", roomId);
        asyncRequestBoolean(params, listener);
    }

    public void queryAbnormalDeviceCount(long roomId, ResultListener<ArrayList<LightSceneRoomCount>> listener) {
        ApiParams params = new ApiParams("thing.m.light.scene.room.abnormal.device.count", "1.0");
        params.setSessionRequire(true);
        params.putPostData("roomIds", String.valueOf(roomId));
        asyncArrayList(params, LightSceneRoomCount.class, listener);
    }

    public void queryBackgroundsAndColors(ResultListener<LightBackgroundColorInfo> listener) {
        ApiParams params = new ApiParams("thing.m.light.scene.background.color.list", "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, LightBackgroundColorInfo.class, listener);
    }
}
