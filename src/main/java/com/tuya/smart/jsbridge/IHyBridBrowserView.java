package com.tuya.smart.jsbridge;

/**
 * H5 View接口
 */
public interface IHyBridBrowserView {
}
