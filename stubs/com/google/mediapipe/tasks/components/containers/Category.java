// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.tasks.components.containers;

/** A classification: a() category name, b() display name, c() index, d() score. */
public final class Category {
    private final String categoryName;
    private final String displayName;
    private final int index;
    private final float score;

    public Category(String categoryName, String displayName, int index, float score) {
        this.categoryName = categoryName;
        this.displayName = displayName;
        this.index = index;
        this.score = score;
    }

    public String a() {
        return categoryName;
    }

    public String b() {
        return displayName;
    }

    public int c() {
        return index;
    }

    public float d() {
        return score;
    }
}
