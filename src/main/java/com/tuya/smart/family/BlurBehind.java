/*
 * Blurs an activity's screen in the background and later installs the result as a window
 * background. blur captures the screen on the main thread in onPreExecute, blurs it in
 * doInBackground and stores it in blurCache under a fixed key, then calls the listener in
 * onPostExecute; applyCachedBlur takes that bitmap, applies alpha and optional tint, sets it on
 * the window and removes it from blurCache. state is 1 when idle and 2 while a blur runs.
 */
package com.tuya.smart.family;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import unnamed.BlurUtils;
import unnamed.t3;

public class BlurBehind {

    /**
     * Passed to BitmapDrawable.setAlpha, range 0 to 255, so the default 100 leaves the background
     * partly transparent.
     */
    public int alpha = 100;
    /**
     * -1 means no tint, so opaque white, which is also -1 as an int, cannot be chosen.
     */
    public int tintColor = -1;
    public int state = 1;
    public static final t3<String, Bitmap> blurCache = new t3<>(1);
    public static t3<String, Bitmap> getBlurCache() {
        return blurCache;
    }

    public static BlurBehind instance;
    public static BlurTask blurTask;

    public static BlurBehind getInstance() {
        if (instance == null) {
            instance = new BlurBehind();
        }
        return instance;
    }


    public void blur(Activity activity, OnBlurCompleteListener listener) {
        // A call while a blur is running is ignored and its listener is never called.
        if (state == 1) {
            state = 2;
            blurTask = new BlurTask(activity, listener);
            blurTask.execute();
        }
    }


    public interface OnBlurCompleteListener {
        void onBlurComplete();
    }

    public void applyCachedBlur(Activity activity) {
        t3<String, Bitmap> blurCache = getBlurCache();
        // Skips when nothing is cached, such as while the task runs or after the blur returned
        // null.
        if (blurCache.size() != 0) {
            BitmapDrawable blurredDrawable = new BitmapDrawable(activity.getResources(), blurCache.get("KEY_CACHE_BLURRED_BACKGROUND_IMAGE"));

            blurredDrawable.setAlpha(alpha);
            if (tintColor != -1) {
                blurredDrawable.setColorFilter(tintColor, PorterDuff.Mode.DST_ATOP);
            }
            activity.getWindow().setBackgroundDrawable(blurredDrawable);
            blurCache.remove("KEY_CACHE_BLURRED_BACKGROUND_IMAGE");
            blurTask = null;
        }
    }

    public BlurBehind setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public class BlurTask extends AsyncTask<Void, Void, Void> {
        public Activity activity;
        public OnBlurCompleteListener listener;
        public Bitmap blurSource;
        public View decorView;

        public BlurTask(Activity activity, OnBlurCompleteListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            decorView = this.activity.getWindow().getDecorView();
            // Capture the current screen content as the blur source
            blurSource = BlurUtils.captureActivity(activity);
        }

        @Override
        public Void doInBackground(Void... params) {
            //Perform blur using our custom util method
            Bitmap blurredBitmap = BlurUtils.blurBitmap(this.activity, blurSource, 0.1F, 12.0F);

            if (blurredBitmap != null)
                getBlurCache().put("KEY_CACHE_BLURRED_BACKGROUND_IMAGE", blurredBitmap);

            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            decorView.destroyDrawingCache();
            decorView.setDrawingCacheEnabled(false);
            activity = null;
            // Notify the listener and mark the blur as idle again
            this.listener.onBlurComplete();
            // Reset comes after the listener, so a blur call made from inside the listener is
            // ignored.
            state = 1;
        }
    }

}
