/*
 * Immutable entry holding a name, label, URL and selected flag, all set once in the constructor
 * and read through getters; the three strings are marked non-null.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

import androidx.annotation.NonNull;

public class GZLBoardItem {
    @NonNull
    private String label;
    @NonNull
    private String name;
    @NonNull
    private String url;
    private boolean selected;

    /**
     * Arguments come as name, label, url, unlike the field order, so call sites must not swap name
     * and label.
     */
    public GZLBoardItem(@NonNull String name, @NonNull String label, @NonNull String url, boolean selected) {
        this.name = name;
        this.label = label;
        this.url = url;
        this.selected = selected;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }
}
