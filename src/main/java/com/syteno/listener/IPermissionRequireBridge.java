package com.syteno.listener;

import android.app.Activity;

/**
 * The caller's way to ask the user for permissions on a service's behalf (the React Native panel asks through its
 * PermissionAwareActivity); the answer goes back to the IPermissionAwareListener that the service returned.
 */
public interface IPermissionRequireBridge {

    void requestPermissions(Activity activity, String[] permissions, int requestCode);
}
