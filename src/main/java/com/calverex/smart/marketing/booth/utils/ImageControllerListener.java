/*
 * Glide request listener that ties one view's visibility to how an image load ends: a failure is
 * logged and hides the view, and a success is logged and shows it.
 */
package com.calverex.smart.marketing.booth.utils;

import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calverex.smart.android.common.utils.L;

public class ImageControllerListener<T> implements RequestListener<T> {
    private View view;

    public ImageControllerListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        L.w("ImageControllerListener", "onFailure: " + (e != null ? e.getMessage() : null));
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Both callbacks return false, so Glide still does its default handling, such as putting
        // the resource or error drawable into the target.
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        L.i("ImageControllerListener", "onResourceReady: " + resource);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
