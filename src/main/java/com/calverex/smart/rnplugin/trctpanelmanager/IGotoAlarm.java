/*
 * Declares two navigation callbacks that take the same device, ability, alarm-type and flag
 * arguments; one opens alarm settings and the other opens alarm details.
 */
package com.calverex.smart.rnplugin.trctpanelmanager;

public interface IGotoAlarm {
    /**
     * 跳转到报警设置界面
     */
    void gotoAlarmSettings(String devId, String ability, int alarmType, boolean isShaCustomInstrucre, int floatingViewExist);

    /**
     * 跳转到报警详情界面
     */
    void gotoAlarmDetail(String devId, String ability, int alarmType, boolean isShaCustomInstrucre, int floatingViewExist);
}
