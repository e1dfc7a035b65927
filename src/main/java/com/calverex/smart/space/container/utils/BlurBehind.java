/*
 * Captures the current activity's window as a bitmap, blurs it on a background thread and parks
 * the result in a one-entry static cache until an activity applies it as its own window
 * background. blurWithRadius starts a task only from the IDLE state. The task's onPreExecute
 * captures the decor view on the UI thread, doInBackground blurs and caches the bitmap, and
 * onPostExecute releases the view, notifies the listener and returns to IDLE.
 * applyCachedBackground should run after the listener fires; it consumes the cached bitmap, so a
 * second call does nothing until another blur finishes.
 */
package com.calverex.smart.space.container.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

public class BlurBehind {

    private enum State {
        IDLE,
        CACHING
    }

    /**
     * Gates new blurs: a call made while CACHING is dropped silently, and its listener is never
     * invoked.
     */
    private State state = State.IDLE;

    /**
     * Drawable alpha is on a 0–255 scale, so the default 100 gives about 39% opacity (100/255).
     */
    private int alpha = 100;
    private int colorFilter = -1;
    private int fadeMode = 0;

    private static final String KEY_CACHE_BLURRED_BACKGROUND_IMAGE = "KEY_CACHE_BLURRED_BACKGROUND_IMAGE";
    /**
     * With the default entry-counting size, capacity 1 holds a single bitmap, and a new put evicts
     * the previous one.
     */
    private static final LruCache<String, Bitmap> blurCache = new LruCache<>(1);
    private static CacheBlurBehindAndExecuteTask cachedTask;
    private static BlurBehind sInstance;

    public static BlurBehind getInstance() {
        // Lazily creates the shared instance on the first call; the public constructor still
        // allows separate instances, which share the static cache and task.
        if (sInstance == null) {
            sInstance = new BlurBehind();
        }
        return sInstance;
    }

    public BlurBehind() {
    }

    public void blurWithRadius(Activity activity, int radius,
                               @NonNull final OnBlurCompleteListener onBlurCompleteListener) {
        if (this.state == State.IDLE) {
            this.state = State.CACHING;

            this.cachedTask =
                    new CacheBlurBehindAndExecuteTask(activity, radius, onBlurCompleteListener);
            this.cachedTask.execute();
        }
    }

    public void blur(Activity activity,
                     @NonNull final OnBlurCompleteListener onBlurCompleteListener) {
        // Convenience entry point that uses a fixed blur radius of 5.
        blurWithRadius(activity, 5, onBlurCompleteListener);
    }

    public void applyCachedBackground(Activity activity) {
        // The cache is empty before any blur completes, after the blurred bitmap was null, or
        // after an earlier apply consumed it; in each case the window background is left
        // unchanged.
        if (blurCache.size() != 0) {
            BitmapDrawable background = new BitmapDrawable(activity.getResources(),
                    blurCache.get(KEY_CACHE_BLURRED_BACKGROUND_IMAGE));
            background.setAlpha(this.alpha);
            if (this.colorFilter != -1) {
                background.setColorFilter(this.colorFilter, PorterDuff.Mode.DST_ATOP);
            }
            activity.getWindow().setBackgroundDrawable(background);
            // Removal happens after the drawable has taken the bitmap, so this window keeps it
            // while later calls become no-ops.
            blurCache.remove(KEY_CACHE_BLURRED_BACKGROUND_IMAGE);
            this.cachedTask = null;
        }
    }

    public BlurBehind setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    private class CacheBlurBehindAndExecuteTask extends AsyncTask<Void, Void, Void> {

        private View decorView;
        private Bitmap blurSource;
        private Activity activity;
        private int radius;
        private OnBlurCompleteListener listener;

        public CacheBlurBehindAndExecuteTask(Activity activity, int radius,
                                             @NonNull final OnBlurCompleteListener onBlurCompleteListener) {
            this.activity = activity;
            this.radius = radius;
            listener = onBlurCompleteListener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Downscales by 0.1 before blurring at the given radius; a null result caches nothing,
            // and the listener is still notified afterwards.
            Bitmap bitmap = BitmapUtils.blur(activity, this.blurSource, 0.1f, this.radius);
            if (bitmap != null) {
                BlurBehind.blurCache.put(
                        BlurBehind.KEY_CACHE_BLURRED_BACKGROUND_IMAGE, bitmap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Frees the drawing cache used for the capture and turns it off, and the references
            // are then dropped so the finished task does not hold the activity.
            decorView.destroyDrawingCache();
            decorView.setDrawingCacheEnabled(false);
            decorView = null;
            activity = null;
            BlurBehind.cachedTask = null;
            // The listener runs before state returns to IDLE, so a blur requested from inside
            // onBlurComplete is ignored.
            this.listener.onBlurComplete();
            BlurBehind.this.state = BlurBehind.State.IDLE;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, which guarantees blurSource is set
            // before the background step reads it.
            this.decorView = activity.getWindow().getDecorView();
            this.blurSource = BitmapUtils.captureActivity(activity);
        }
    }

    public interface OnBlurCompleteListener {
        void onBlurComplete();
    }
}
