/*
 * Requests permissions and registers the listener that receives the matching result.
 */
package com.calverex.smart.jsbridge.base;

public interface PermissionAwareInterceptor {
    void requestPermissionsWith(String[] permission, int requestCode, PermissionListener listener);
}
