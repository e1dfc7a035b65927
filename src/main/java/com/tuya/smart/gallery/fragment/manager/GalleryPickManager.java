/*
 * Holds one app-wide picking session: the maximum selection size, the selected items keyed by path
 * in insertion order, and a listener for picked items. canAddMore and isSelected let callers test
 * the state, because addImage and removeImage do no limit checks of their own.
 */
package com.tuya.smart.gallery.fragment.manager;

import com.calverex.smart.gallery.bean.GalleryBean;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GalleryPickManager {

    public volatile static GalleryPickManager instance;

    // 最大选择数
    public int maxCount;

    //存放已选择的图片
    public LinkedHashMap<String, GalleryBean> selectedImages;

    public interface GalleryPickListener {
        void onGalleryPicked(GalleryBean pickBean);
    }

    public GalleryPickListener pickListener;

    /**
     * Uses double-checked locking; the volatile field ensures other threads see a fully built
     * instance.
     */
    public static GalleryPickManager getInstance() {
        if (instance == null) {
            synchronized (GalleryPickManager.class) {
                if (instance == null) {
                    instance = new GalleryPickManager();
                }
            }
        }
        return instance;
    }

    public GalleryPickListener getPickListener() {
        return pickListener;
    }

    public void setPickListener(GalleryPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public GalleryPickManager() {
        selectedImages = new LinkedHashMap<>();
    }

    /**
     * Returns the live map, so changes made through it alter the selection.
     */
    public HashMap<String, GalleryBean> getSelectedImages() {
        return selectedImages;
    }

    /**
     * maxCount starts at 0, so nothing can be added until setMaxCount is called; e.g. with max 9
     * and 9 selected this returns false.
     */
    public boolean canAddMore() {
        return selectedImages.size() < maxCount;
    }

    public int getSelectedCount() {
        return selectedImages.size();
    }

    public void clear() {
        selectedImages.clear();
    }

    public boolean isSelected(String path) {
        return selectedImages.containsKey(path);
    }

    /**
     * Adding a path already present replaces its bean without changing the count or its place in
     * the order.
     */
    public void addImage(String path, GalleryBean gallery) {
        selectedImages.put(path, gallery);
    }

    public void removeImage(String path) {
        selectedImages.remove(path);
    }
}
