/*
 * Extends LocationService with one abstract method that subclasses implement to request a location
 * from an Activity, given URL parameters, a permission bridge and a listener for immediate
 * results.
 */
package com.calverex.stencil.location;

import android.app.Activity;

import com.syteno.listener.IPermissionAwareListener;
import com.syteno.listener.IPermissionRequireBridge;
import com.calverex.listener.LocationImmediateListener;

import java.util.Map;

/**
 * 需要权限的 定位
 */
public abstract class LocationRequireService extends LocationService {

    /**
     * Abstract, so each subclass decides how the bridge and immediateListener are used and what
     * IPermissionAwareListener it hands back to the caller.
     */
    public abstract IPermissionAwareListener requestLocationWithPermission(Activity context, Map<String, Object> urlParams,
                                                                           IPermissionRequireBridge bridge,
                                                                           LocationImmediateListener immediateListener);
}
