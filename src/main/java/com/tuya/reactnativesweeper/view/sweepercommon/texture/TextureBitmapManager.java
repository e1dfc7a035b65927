/*
 * Loads a batch of image URLs through the Fresco pipeline on a background task and keeps mutable
 * copies of the decoded bitmaps in a map keyed by URL. loadBitmaps decides whether a fetch is
 * needed, creates a latch sized to the URL count, then calls fetchBitmap for each URL. Every
 * subscriber callback counts that latch down, and when it reaches zero the task clears the busy
 * flag and notifies the listener. The latch must exist before fetchBitmap runs, because both
 * callbacks call countDown on it.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.TaskExecutor;

public class TextureBitmapManager {
    /**
     * Guarded by synchronizing on the map itself, because callbacks write to it on whichever
     * thread delivers results.
     */
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    public CountDownLatch latch;
    /**
     * False while a batch is loading; volatile so the background task's reset is seen by later
     * calls.
     */
    public volatile boolean idle = true;

    public interface ILoadTextureBitmap {
        void onLoaded();
    }

    public final void fetchBitmap(final String url, final Context context) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        final DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bp) {
                if (dataSource.isFinished() && bp != null) {
                    dataSource.close();
                    // The cached bitmap is a separate mutable copy, made after the data source is
                    // closed.
                    Bitmap copy = bp.copy(Bitmap.Config.ARGB_8888, true);
                    synchronized (bitmapCache) {
                        bitmapCache.put(url, copy);
                    }
                }
                // Counted down even when nothing was cached, so each URL releases one count.
                latch.countDown();
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                latch.countDown();
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * An empty list yields false.
     */
    public final boolean hasMissingBitmap(List<String> urls) {
        synchronized (bitmapCache) {
            for (String url : urls) {
                if (!bitmapCache.containsKey(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadBitmaps(final List<String> urls, final Context context, final ILoadTextureBitmap listener) {
        if (urls == null || urls.size() == 0) {
            listener.onLoaded();
            return;
        }
        // A batch is already in flight, so this call returns without notifying its listener.
        if (!idle) {
            return;
        }
        if (!hasMissingBitmap(urls)) {
            listener.onLoaded();
            return;
        }
        idle = false;
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Example: three URLs give a count of 3, and await returns after three callbacks,
                // successes and failures alike.
                latch = new CountDownLatch(urls.size());
                for (String url : urls) {
                    fetchBitmap(url, context);
                }
                try {
                    latch.await();
                    idle = true;
                    listener.onLoaded();
                } catch (InterruptedException e) {
                    idle = true;
                    listener.onLoaded();
                }
            }
        });
    }
}
