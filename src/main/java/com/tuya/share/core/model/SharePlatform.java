/*
 * Targets passed to ShareInfo.Builder to choose where content is shared.
 */
package com.tuya.share.core.model;

public enum SharePlatform {
    WECHAT_SESSION,
    WECHAT_TIMELINE,
    QQ,
    QZONE,
    WEIBO
}
