/*
 * Integer status codes for the foreground-video operations: zero means success and every failure
 * is negative, with general faults between -1 and -30, -999 for an undefined error, and template,
 * face-landmark and composition faults at -2000 and below.
 */
package com.calverex.smart.foregroundvideo.api.bean;

/**
 * These are compile-time int constants, so callers inline them and must be rebuilt if a value
 * changes.
 */
public class ErrorCode {
    /**
     * 运行成功。
     */
    public static final int ERROR_CODE_SUCCESS = 0;
    /**
     * 参数错误。
     */
    public static final int ERROR_CODE_INVALID_PARAM = -1;
    /**
     * 不支持。
     */
    public static final int ERROR_CODE_NOT_SUPPORT = -10;
    /**
     * 没有找到服务。
     */
    public static final int ERROR_CODE_NOT_FIND_SERVICE = -11;
    /**
     * 网络请求错误。
     */
    public static final int ERROR_CODE_ATOP_REQUEST_ERROR = -20;
    /**
     * 下载文件错误。
     */
    public static final int ERROR_CODE_DOWNLOAD_FILE_FAILED = -30;
    /**
     * 模板配置错误。
     */
    public static final int ERROR_CODE_TEMPLATE_CONFIG_ERROR = -2000;
    /**
     * 人脸关键标点检测错误。
     */
    public static final int ERROR_CODE_DETECT_FACE_LANDMARKS_FAILED = -2050;
    /**
     * 合成视频错误
     */
    public static final int ERROR_CODE_COMPOSE_VIDEO_FAILED = -2100;
    /**
     * 未定义错误
     */
    public static final int ERROR_CODE_UNKNOWN = -999;
}
