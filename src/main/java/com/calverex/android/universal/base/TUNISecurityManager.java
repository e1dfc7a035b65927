package com.calverex.android.universal.base;

import androidx.annotation.NonNull;

/**
 * 安全管理器
 */
public interface TUNISecurityManager {

    /**
     * 是否有敏感权限
     *
     * @param permissionTag 权限定义标识符
     * @return Is the permission standard for this function satisfied
     */
    boolean hasPermission(@NonNull String permissionTag);

    /**
     * 安全管理器上报
     * @param traceId         识别码
     * @param event       行为
     * @param extraMsg    额外信息说明
     */
    void reportSecurityEvent(@NonNull String traceId, @NonNull String event, @NonNull String extraMsg);


    /**
     * 是否被安全管理器加固
     * @return Is it protected by a security manager
     */
    boolean isSecure();
}
