package com.tuya.smart.homepage.view.classic.menu;

/**
 * The part of the home page that holds the entrances to the gateway, security, energy and camera
 * preview pages: the header in the classic style, the banner block in the banner style.
 */
public interface IEntranceContainer {
    void setGatewayEntranceVisible(boolean visible);

    void setSecurityEntranceVisible(boolean visible);

    void setEnergyEntranceVisible(boolean visible);

    void setIpcPreviewVisible(boolean visible);
}
