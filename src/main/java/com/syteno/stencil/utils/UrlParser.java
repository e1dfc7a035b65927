package com.syteno.stencil.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/**
 * A url to open (a page of this app by its scheme, or a web page) with the extras that go with it;
 * startActivity hands both to the router.
 */
public class UrlParser {

    private final String url;
    private final Bundle extras = new Bundle();

    public UrlParser(String url) {
        this.url = url;
    }

    public UrlParser addExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public void startActivity(Context context) {
        UrlRouter.open(context, url, extras);
    }
}
