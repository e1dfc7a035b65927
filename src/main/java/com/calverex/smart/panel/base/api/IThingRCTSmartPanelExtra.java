package com.calverex.smart.panel.base.api;

/** A React Native panel page: the ui ("id_version") that it shows. */
public interface IThingRCTSmartPanelExtra {
    String getUi();
}
