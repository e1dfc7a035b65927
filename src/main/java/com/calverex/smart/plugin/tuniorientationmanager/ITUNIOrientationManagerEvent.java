package com.calverex.smart.plugin.tuniorientationmanager;

/**
 * 屏幕方向监听属性监听定义 - Orientation Manager
 *
 */
public interface ITUNIOrientationManagerEvent {
}
