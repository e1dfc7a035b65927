/*
 * Loads images for MistNode views through the ResProvider from MistCore's config, using one lazily
 * created shared instance. Remote loads pass a parameter map with size, env, placeholder, view and
 * callbacks to obtainRemote and apply the result in its callback; local loads go through
 * obtainLocal. Placeholder drawables from defaultRes are put into mDrawableCache and looked up
 * there first.
 */
package com.tuya.android.mist.util;

import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.text.TextUtils;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.core.MistNode;

import unnamed.hq;

public class ImageLoader {

    private hq<String, Drawable> mDrawableCache;
    private Config.ResProvider imageProvider;

    /**
     * Reads the ResProvider once, so MistCore's config must hold it before the first getInstance
     * call. The int cast comes before the division: a native heap of 67108864 bytes gives
     * 16777216, and anything under 4096 bytes is raised to the 1024 floor.
     */
    private ImageLoader(){
        imageProvider = MistCore.getInstance().getConfig().getResProvider();
        int cacheSize = (int) Debug.getNativeHeapSize() / 4;
        KbdLog.d("ImageLoader Cache Size:" + Math.max(cacheSize, 1024));
        mDrawableCache = new hq<>(Math.max(cacheSize, 1024));
    }

    private static ImageLoader sInstance;
    private static final Object sLock = new Object();

    /**
     * Creation is guarded by sLock so concurrent first calls build only one instance.
     */
    public static ImageLoader getInstance(){
        synchronized (sLock){
            if(sInstance == null){
                sInstance = new ImageLoader();
            }
        }
        return sInstance;
    }

    public static int[] getNearestImageSize(int wantedWidth, int wantedHeight){
        return getNearestImageSize(new int[]{wantedWidth, wantedHeight});
    }

    /**
     * Keeps the requested size when the provider returns null, fewer than two entries or a zero
     * width or height; the array passed in is then returned as is.
     */
    public static int[] getNearestImageSize(int[] size){
        int[] cdnSize = getInstance().imageProvider.obtainCdnSize(size[0], size[1]);
        if(cdnSize == null || cdnSize.length < 2 || cdnSize[0] == 0 || cdnSize[1] == 0){
            return size;
        }
        return cdnSize;
    }

    public static void loadOriginImage(Env env, MistNode holder, String imagePath, String defaultRes, int wantedWidth, int wantedHeight, final OnImageDownloadCallback callback, OnImageDisplayCallback displayer, String bizId){
        getInstance().loadImageInternal(env, holder, imagePath, defaultRes, wantedWidth, wantedHeight, true, callback, displayer, bizId);
    }

    public static void loadImage(Env env, MistNode holder, String imagePath, String defaultRes, int wantedWidth, int wantedHeight, boolean origin, final OnImageDownloadCallback callback, OnImageDisplayCallback displayer, String bizId){
        getInstance().loadImageInternal(env, holder, imagePath, defaultRes, wantedWidth, wantedHeight, origin, callback, displayer, bizId);
    }

    /**
     * Returns whatever the callback stored in result by the time obtainLocal returns, which is
     * null if the provider calls back later. With loadToLayout, a non-null drawable is set as the
     * image of an image view, or as the background when setBackground is true or the node is no
     * image view.
     */
    public static Drawable loadLocalImage(Env env, final MistNode holder, String resId, final boolean setBackground, final boolean loadToLayout){

        Config.ResProvider.ResParam resParam = new Config.ResProvider.ResParam();
        resParam.value = resId;
        resParam.put("env", env);
        resParam.put("view", holder.getView());
        final Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();
        MistCore.getInstance().getConfig().getResProvider().obtainLocal("image", resParam, new Config.ResProvider.Callback() {
            @Override
            public void onCallback(Config.ResProvider.ResResult resResult) {
                Drawable drawable = (Drawable)resResult.value;
                result.value = drawable;
                if(loadToLayout && drawable != null){
                    if(!setBackground && holder.isImageView()){
                        holder.setImageDrawable(drawable);
                    }else{
                        holder.setBackgroundDrawable(drawable);
                    }
                }
            }
        }, false);
        return (Drawable) result.value;
    }

    private void loadImageInternal(Env env, final MistNode holder, final String imagePath, String defaultRes, int wantedWidth, int wantedHeight, boolean origin, final OnImageDownloadCallback callback, final OnImageDisplayCallback displayer, String bizId){
        if(holder == null){
            return;
        }
        Drawable defaultResDrawable = null;
        // Placeholders are fetched only for image views, keyed as package + "$" + defaultRes; a
        // null load is not stored and is tried again next time.
        if(holder.isImageView() && !TextUtils.isEmpty(defaultRes)){
            final String cacheKey = env.packageName + "$" + defaultRes;
            defaultResDrawable = mDrawableCache.get(cacheKey);
            if(defaultResDrawable == null) {
                try {
                    defaultResDrawable = loadLocalImage(env, holder, defaultRes, false, false);
                } catch (Throwable e) {
                    KbdLog.e("Can't get drawable from resource with id=" + defaultRes + " in package '" + env.packageName + "'");
                }
                if(defaultResDrawable != null) {
                    mDrawableCache.put(cacheKey, defaultResDrawable);
                }
            }
        }
        // With no path the placeholder is shown directly; for a non-image view it is always null
        // here, so the background is cleared.
        if(TextUtils.isEmpty(imagePath)){
            if(holder.isImageView()){
                holder.setImageDrawable(defaultResDrawable);
            }else{
                holder.setBackgroundDrawable(defaultResDrawable);
            }
        }else{
            Config.ResProvider.ResParam resParam = new Config.ResProvider.ResParam();
            resParam.value = imagePath;
            // Size snapping applies only to paths not starting with "http" and only when at least
            // one wanted dimension is positive.
            if ((wantedWidth > 0 || wantedHeight > 0) && isNotHttpUrl(imagePath)){
                int[] size = getNearestImageSize(wantedWidth, wantedHeight);
                wantedWidth = size[0];
                wantedHeight = size[1];
            }
            resParam.put("width", wantedWidth);
            resParam.put("height", wantedHeight);
            resParam.put("env", env);
            resParam.put("defaultRes", defaultResDrawable);
            resParam.put("origin", origin);
            resParam.put("bizId", bizId);
            resParam.put("view", holder.getView());
            resParam.put("downloadCallback", callback);
            imageProvider.obtainRemote("image", resParam, new Config.ResProvider.Callback() {
                @Override
                public void onCallback(Config.ResProvider.ResResult resResult) {
                    // Non-Drawable results are ignored; a displayer returning true takes over,
                    // otherwise only image views receive the drawable.
                    if(resResult.value != null && resResult.value instanceof Drawable){
                        Drawable drawable = (Drawable)resResult.value;
                        if(displayer != null){
                            if(displayer.display(imagePath, drawable)){
                                return;
                            }
                        }
                        if(holder.isImageView()){
                            holder.onImageDrawableLoaded(imagePath, drawable);
                        }
                    }
                }
            }, true);
        }
    }

    /**
     * True for null or empty paths too; any path starting with "http", https ones included, counts
     * as a URL.
     */
    public static boolean isNotHttpUrl(String imagePath) {
        if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http")) {
            return false;
        }
        return true;
    }

    public interface OnImageDownloadCallback {
        void onSuccess(Drawable drawable, String url, int width, int height);

        void onFailure(String url, Throwable e);
    }

    /**
     * Returning true from display means the drawable was handled and the loader does not pass it
     * to the node.
     */
    public interface OnImageDisplayCallback {
        boolean display(String url, Drawable drawable);
    }

}
