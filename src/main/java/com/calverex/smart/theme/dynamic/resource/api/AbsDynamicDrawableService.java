package com.calverex.smart.theme.dynamic.resource.api;

import android.net.Uri;

import com.calverex.smart.api.service.MicroService;

/**
 * Service of the dynamic resources: the uri of a drawable that replaces one of the app's, or null
 * where the app's own drawable stands.
 */
public abstract class AbsDynamicDrawableService extends MicroService {

    public abstract Uri getDrawableUri(int drawableResId);
}
