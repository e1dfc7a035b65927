/*
 * Wraps an optional list of category beans, and the list itself may be null.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class PixelImageCategoryListBean {
    @Nullable
    public List<PixelImageCategoryBean> imageCategory;
}
