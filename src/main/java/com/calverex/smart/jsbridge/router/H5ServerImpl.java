package com.calverex.smart.jsbridge.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.H5Service;

/**
 * The app's H5Service (the router hands it each http, https and file URL): opens the URL in the
 * web container through its "hybrid_browser" route, which reads the address from "Uri".
 */
public class H5ServerImpl extends H5Service {

    @Override
    public void openUrl(Context ctx, String uri, Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putString("Uri", uri);
        UrlRouter.execute(UrlRouter.makeBuilder(ctx, "hybrid_browser", extras));
    }
}
