/*
 * Holds category data for pixel image generation: a category list and two maps translating between
 * class names and integer indices.
 */
package com.calverex.smart.ai.image.generation.api.bean;

import java.util.List;
import java.util.Map;

/**
 * Pixel image class information bean for image generation.
 *
 */
public class PixelImageClassBean {

    public List<PixelImageCategoryItemBean> categories;
    public Map<String, Integer> class_to_index;
    public Map<Integer, String> index_to_class;

    // Getter methods
    public List<PixelImageCategoryItemBean> getCategories() {
        return categories;
    }

    /**
     * Returns the stored map itself, not a copy, so caller changes affect this bean.
     */
    public Map<String, Integer> getClassToIndex() {
        return class_to_index;
    }

    public Map<Integer, String> getIndexToClass() {
        return index_to_class;
    }

    // Setter methods
    public void setCategories(List<PixelImageCategoryItemBean> categories) {
        this.categories = categories;
    }

    /**
     * Setting one map leaves the other untouched; callers supply both to keep the lookups
     * consistent.
     */
    public void setClassToIndex(Map<String, Integer> class_to_index) {
        this.class_to_index = class_to_index;
    }

    public void setIndexToClass(Map<Integer, String> index_to_class) {
        this.index_to_class = index_to_class;
    }
}
