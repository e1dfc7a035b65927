/*
 * Plain holder pairing a category name with its list of label strings, both marked non-null.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class PixelImageCategoryBean {
    @NonNull
    public String categoryName;
    @NonNull
    public List<String> categoryLabel;
}
