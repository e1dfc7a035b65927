package com.tuya.smart.scene.edit.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.scene.model.condition.LocationCity;

/**
 * View contract for editing a scene's effective period; times, weekdays and city are passed as
 * strings, and the place arrives as a LocationCity.
 */
public interface IEffectivePeriodView extends IView {

    /**
     * 获取开始时间
     */
    String getStartTime();

    /**
     * 设置开始时间
     */
    void setStartTime(String startTime);

    /**
     * 获取结束时间
     */
    String getEndTime();

    /**
     * 设置结束时间
     */
    void setEndTime(String endTime);

    /**
     * 获取星期
     */
    String getWeekDays();

    /**
     * 设置星期
     */
    void setWeekDays(String weekDays);

    /**
     * 获取城市名称
     */
    String getCityName();

    /**
     * 设置城市名称
     */
    void setCityName(String cityName);

    /**
     * Receives the rejected start time so the view can show it with an error.
     */
    void showStartTimeError(String startTime);

    void showEndTimeError(String endTime);

    void setPlace(LocationCity place);
}
