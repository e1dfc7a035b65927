/*
 * Collects one route request in public fields that callers may also set directly: context, target,
 * an optional source url, a params Bundle and a request code. Every adding method, whatever its
 * name, ends in putExtras or putString on the same params Bundle and returns this, so calls chain.
 */
package com.calverex.smart.api.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.ref.Reference;

/**
 * One route request: the page or module target, its parameters and the request code (-1 for a
 * plain start). UrlRouter hands it to the SchemeService, which routes it.
 */
public class UrlBuilder {

    public Context context;
    public String target;
    public String originUrl;
    /**
     * Made with the builder, so merging never needs a null check; a later put under an existing
     * key overwrites the earlier value.
     */
    public Bundle params = new Bundle();
    public int requestCode = -1;
    private Reference<Fragment> fragmentReference;

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    public UrlBuilder(Context context, String target, String url) {
        this(context, target);
        this.originUrl = url;
    }

    public UrlBuilder(Context context, String target, String url, int requestCode, Bundle bundle) {
        this(context, target, url);
        this.requestCode = requestCode;
        // A null bundle adds nothing, so params then stay empty.
        putExtras(bundle);
    }

    public UrlBuilder putExtras(Bundle bundle) {
        if (bundle != null) {
            params.putAll(bundle);
        }
        return this;
    }

    public UrlBuilder setExtras(Bundle bundle) {
        return putExtras(bundle);
    }

    public UrlBuilder addParams(Bundle bundle) {
        return putExtras(bundle);
    }

    public UrlBuilder withExtras(Bundle bundle) {
        return putExtras(bundle);
    }

    public UrlBuilder putExtra(String key, String value) {
        return putString(key, value);
    }

    public UrlBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public UrlBuilder withParam(String key, String value) {
        return putString(key, value);
    }

    public UrlBuilder putParam(String key, String value) {
        return putString(key, value);
    }

    public UrlBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Reference<Fragment> getFragmentReference() {
        return fragmentReference;
    }

    /** The url this request was made from, or the app's own url of its target. */
    public Uri getUrl() {
        if (originUrl != null && !originUrl.isEmpty()) {
            return Uri.parse(originUrl);
        }
        return Uri.parse(UrlRouter.getScheme() + "://" + target);
    }

    /**
     * b, c and d are short aliases of putExtras, putString and setRequestCode, and behave the
     * same.
     */
    public UrlBuilder b(Bundle bundle) {
        return putExtras(bundle);
    }

    public UrlBuilder c(String key, String value) {
        return putString(key, value);
    }

    public UrlBuilder d(int requestCode) {
        return setRequestCode(requestCode);
    }
}
