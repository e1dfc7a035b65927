package com.tuya.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseService;

/**
 * Opens a URL in a web view with optional extras.
 */
public abstract class H5Service extends BaseService {
    public abstract void openUrl(Context ctx, String uri, Bundle bundle);
}
