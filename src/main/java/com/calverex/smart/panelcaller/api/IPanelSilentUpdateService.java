package com.calverex.smart.panelcaller.api;

import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Fetches a panel's resources ahead of its opening: its texts of a given time and its script
 * bundle of a given version.
 */
public interface IPanelSilentUpdateService {

    void updateI18n(String pid, String pidVer, long i18nTime);

    void downloadJsBundle(String uiId, String appRnVersion, UiInfo uiInfo);
}
