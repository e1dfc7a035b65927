package com.tuya.share.core;

/**
 * 分享接口
 */
public interface IShare {

}
