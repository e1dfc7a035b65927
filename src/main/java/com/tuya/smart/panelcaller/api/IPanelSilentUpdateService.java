/*
 * Contract for a silent update by device id, for reading and writing stored i18n times and UI
 * versions keyed by UI id and version or by a single id, and for looking up UiInfo by UI id.
 */
package com.tuya.smart.panelcaller.api;

import com.calverex.smart.sdk.bean.UiInfo;

public interface IPanelSilentUpdateService{

    void silentUpdate(String devId);

    long getCurrentI18nTime(String uiId, String uiVer);

    void updateCurrentI18nTime(String uiId, String uiVer, long antId);

    long getCurrentI18nTime(String id);

    void updateCurrentI18nTime(String id, long value);

    void updateCurrentUiVersion(String uiId, String uiVersion);

    String getCurrentUiVersion(String uiId, String uiVersion);

    UiInfo getUiInfo(String uiId);
}
