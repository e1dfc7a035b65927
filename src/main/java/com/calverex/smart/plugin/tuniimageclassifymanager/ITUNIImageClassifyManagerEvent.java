package com.calverex.smart.plugin.tuniimageclassifymanager;

/**
 * @Description The ITUNIImageClassifyManager event interface
 */
public interface ITUNIImageClassifyManagerEvent {
}
