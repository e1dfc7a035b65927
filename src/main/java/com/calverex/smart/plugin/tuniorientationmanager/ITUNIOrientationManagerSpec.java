package com.calverex.smart.plugin.tuniorientationmanager;

/**
 * 屏幕方向操作定义
 *
 */
public interface ITUNIOrientationManagerSpec {
}
