package com.calverex.smart.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/** Starts the image loader (Fresco) once for the app. */
public final class FrescoManager {

    private static final FrescoManager INSTANCE = new FrescoManager();

    private FrescoManager() {
    }

    public static FrescoManager getInstance() {
        return INSTANCE;
    }

    /** Shows the image at the url in the view, when the view is one of the loader's. */
    public void load(String url, ImageView view) {
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(url == null ? null : Uri.parse(url));
        }
    }

    /** Whether the image loader has been started. */
    public static boolean isInitialized() {
        return Fresco.hasBeenInitialized();
    }

    /** Starts the image loader unless it already runs. */
    public static synchronized void initialize(Context context) {
        if (context != null && !Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
    }
}
