package com.tuya.smart.panelsplitcaller.api;

/**
 * Description :  开启split 的结果回调
 */
public interface EnableSplitCallback {
}
