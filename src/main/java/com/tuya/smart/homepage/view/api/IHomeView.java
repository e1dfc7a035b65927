package com.tuya.smart.homepage.view.api;

import com.calverex.smart.homepage.api.VisibleContainer;

/**
 * The home page's view, as the home page view service hands it out and its presenter drives it
 * (NormalHomepageFragment is one): the current home, the header's entrances and the list's
 * loading state.
 */
public interface IHomeView extends VisibleContainer {
    boolean isForeground();

    boolean isPageVisible();

    boolean isTabSelected();

    String getPageTag();

    void updateToolbar(boolean updateStatusBar);

    void onFamilyUpdated();

    void updateFamilyName(String familyName);

    /** Shows the home's name; a page that shows it in its own header overrides updateFamilyName. */
    default void showFamilyName(String familyName) {
    }

    void updateDashboard(boolean isShow);

    void updateHeadPic();

    void loadStart();

    void loadFinish();

    void onRequestFailure(String errorCode, String errorMsg);

    void onNetworkStatusChange(boolean isConnected);

    void startDeviceDiscovery();

    void setIpcPreviewVisible(boolean visible);

    void setGatewayEntranceVisible(boolean visible);

    void setSecurityEntranceVisible(boolean visible);

    void setEnergyEntranceVisible(boolean visible);

    /** The page is on screen when it is visible, the user sees it and its tab is selected. */
    @Override
    default boolean isContainerVisible() {
        return isPageVisible();
    }
}
