/*
 * Contract for reshaping a view from its layout attributes, paired with the view class it targets.
 */
package com.calverex.android.dynamic_resource_api;

import android.util.AttributeSet;
import android.view.View;

/**
 * 影响View属性，xml布局中等相关属性转换
 */
public interface ViewAttributesTransformer {

    View transform(View view, AttributeSet attributeSet);
    Class<? extends View> getTargetViewClass();

}
