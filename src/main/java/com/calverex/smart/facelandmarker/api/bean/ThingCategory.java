package com.calverex.smart.facelandmarker.api.bean;

/**
 * One blendshape of a face: its score, index and names as the detector gives them.
 */
public class ThingCategory {
    private final float score;
    private final int index;
    private final String categoryName;
    private final String displayName;

    public ThingCategory(float score, int index, String categoryName, String displayName) {
        this.score = score;
        this.index = index;
        this.categoryName = categoryName;
        this.displayName = displayName;
    }
}
