package com.calverex.smart.plugin.tuniimageclassifymanager;

/**
 * @Description The ITUNIImageClassifyManager spec interface
 */
public interface ITUNIImageClassifyManagerSpec {
}
