package com.tuya.smart.panelsplitcaller.api;

/**
 * Description :  软链接结果回调
 */
public interface SymlinkCallback {
}
