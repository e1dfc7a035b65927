package com.calverex.smart.plugin.tuniblepairingmanager.help.fragment;

/**
 * Gets the result of a permission request made through {@link PermissionFragmentHelp}.
 */
public interface PermissionCallback {
    void onPermissionResult(String[] permissions, int[] grantResults);
}
