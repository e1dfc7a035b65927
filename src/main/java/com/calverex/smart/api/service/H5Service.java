/*
 * Abstract web-page service; loadUrl passes straight to openUrl, so both names behave alike.
 */
package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class H5Service extends MicroService {
    public abstract void openUrl(Context ctx, String uri, Bundle bundle);

    public void loadUrl(Context ctx, String uri, Bundle bundle) {
        openUrl(ctx, uri, bundle);
    }
}
