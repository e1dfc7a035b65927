/*
 * Every light schedule call is scoped by homeId and reports through a callback. A saved schedule
 * comes back as a ScheduleBean.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * A home's light schedules: list, save, switch on or off, delete.
 */
public interface IThingLightScheduleManager {
    /**
     * Delete and enable name a schedule by thingUuid, while listing selects by devId.
     */
    void deleteLightSchedule(long homeId, String thingUuid, IResultCallback callback);

    void enableLightSchedule(long homeId, String thingUuid, boolean enabled, IResultCallback callback);

    void getLightScheduleList(long homeId, String devId, IThingResultCallback<List<ScheduleBean>> callback);

    void saveLightSchedule(long homeId, ScheduleBean bean, IThingResultCallback<ScheduleBean> callback);
}
