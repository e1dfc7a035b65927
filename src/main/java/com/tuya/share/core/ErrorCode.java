package com.tuya.share.core;

/**
 * 错误码
 */
public interface ErrorCode {
}
