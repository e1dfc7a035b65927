package com.tuya.smart.homepage.view.bean;

/**
 * Marker for data that can back a tab.
 */
public interface ITabUIData {
}
