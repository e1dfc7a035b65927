/*
 * Receives the request code, permissions and grant results of a permission request.
 */
package com.calverex.smart.jsbridge.base;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantReuslts);
}
