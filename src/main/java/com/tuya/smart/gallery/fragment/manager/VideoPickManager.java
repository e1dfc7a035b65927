/*
 * Lazily created singleton that only carries the listener to notify when a video is picked. It
 * uses the same volatile double-checked locking as GalleryPickManager.
 */
package com.tuya.smart.gallery.fragment.manager;

import com.calverex.smart.gallery.bean.GalleryBean;

public class VideoPickManager {

    public volatile static VideoPickManager instance;

    public interface VideoPickListener {
        void onVideoPicked(GalleryBean pickBean);
    }

    public VideoPickListener pickListener;

    public static VideoPickManager getInstance() {
        if (instance == null) {
            synchronized (VideoPickManager.class) {
                if (instance == null) {
                    instance = new VideoPickManager();
                }
            }
        }
        return instance;
    }

    public VideoPickListener getPickListener() {
        return pickListener;
    }

    public void setPickListener(VideoPickListener pickListener) {
        this.pickListener = pickListener;
    }



}
