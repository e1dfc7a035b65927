/*
 * Caches a PNG snapshot of a widget's web view on disk so it can be returned as a Drawable on a
 * later load. The file name is an MD5 of the widget's deploy settings plus the current orientation
 * and light or dark theme, so a snapshot is only found under the same settings, layout and theme.
 * saveWidgetSnapshot waits, draws the view on the main thread and writes the file from a pool
 * thread. getCachedDrawable reads the file back once and deletes it. Both do nothing unless the
 * widget's config enables caching.
 */
package com.zenlanex.smart.gzlminiapp.widget.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LoadCache {

    @Nullable
    private static String buildCacheFilePath(GodzillaMiniWidget widget) {
        if (widget == null) {
            return null;
        }
        List<GodzillaMiniWidgetDeploy> deployList = widget.getDeployList();
        if (deployList == null || deployList.isEmpty()) {
            return null;
        }
        StringBuilder hashText = new StringBuilder();
        for (GodzillaMiniWidgetDeploy deploy : deployList) {
            if (deploy == null) {
                continue;
            }
            hashText.append(deploy.getDeployKey()).append(deploy.getSourcePath()).append(deploy.getWidgetPath());
            GodzillaMiniWidgetStyle style = deploy.getDefaultStyle();
            if (TextUtils.equals(style.getStyleName(), "custom")) {
                hashText.append(style.getScale());
            } else {
                hashText.append(style.getStyleName());
            }
        }
        int orientation = Resources.getSystem().getConfiguration().orientation;
        hashText.append(orientation);
        String theme = MiniAppThemeUtil.isDarkThemeEnabled() ? "dark" : "light";
        hashText.append(theme);
        String cachePath = GZLSandboxMiniApp.getInstance().getWidgetCachePath();
        cachePath = cachePath + File.separator + MD5Utils.md5(hashText.toString()) + ".png";
        return cachePath;
    }

    @Nullable
    public static Drawable getCachedDrawable(GodzillaMiniWidget widget) {
        if (widget == null || !widget.getWidgetConfig().isCacheEnabled()) {
            return null;
        }
        String cachePath = buildCacheFilePath(widget);
        // Each file is read once: deletion is queued on a pool thread right after decoding,
        // whether or not a bitmap came out, so later calls find nothing until a new snapshot is
        // saved.
        if (cachePath != null && new File(cachePath).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(cachePath);
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    GZLFileUtils.deleteFile(cachePath);
                }
            });
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(widget.getContext().getResources(), bitmap);
                return drawable;
            }
        }
        return null;
    }

    public static void saveWidgetSnapshot(GodzillaMiniWidget widget, View webView) {
        if (widget == null || !widget.getWidgetConfig().isCacheEnabled()) {
            return;
        }
        // All work runs on a pool thread, so the delay and the file write do not block the caller.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        // Waits the configured snapshot delay before capturing; an interruption is
                        // printed and capturing continues.
                        Thread.sleep(widget.getWidgetConfig().getSnapshotDelay());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (widget == null || webView == null) {
                        return;
                    }
                    int width = webView.getWidth();
                    int height = webView.getHeight();
                    // A view that has not been laid out has zero size, and Bitmap.createBitmap
                    // rejects zero dimensions, so nothing is saved.
                    if (width <= 0 || height <= 0) {
                        return;
                    }
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    try {
                        final Canvas canvas = new Canvas(bitmap);
                        // The draw is posted to the main thread, and the latch makes this thread
                        // wait until it ends. drawOk records whether drawing succeeded, because
                        // the finally block counts the latch down even after an exception.
                        final CountDownLatch drawn = new CountDownLatch(1);
                        final boolean[] drawOk = new boolean[1];
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.draw(canvas);
                                    drawOk[0] = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    drawn.countDown();
                                }
                            }
                        });
                        drawn.await();
                        if (!drawOk[0]) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    FileOutputStream out = null;
                    try {
                        // The path is computed after the delay and the draw, so it reflects the
                        // orientation and theme at save time.
                        String cachePath = buildCacheFilePath(widget);
                        if (cachePath == null) {
                            return;
                        }
                        out = new FileOutputStream(cachePath);
                        // PNG is lossless, so the quality argument 80 has no effect on the file.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                        GZLLog.info("", "---save widget webview image success ---");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (webView != null) {
                            webView.setDrawingCacheEnabled(false);
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Throwable thrown) {
                    // Any throwable, including checked ones, is rethrown unchanged out of run().
                    // sneakyThrow's generic cast lets it pass as unchecked, so it is not wrapped.
                    throw sneakyThrow(thrown);
                }
            }

            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }
}
