/*
 * Abstract MicroService declaring lookups by id for drawable, color, color-state-list and
 * dimension resources. The drawable, color and color-state-list lookups also have themed variants
 * that take an explicit Resources.Theme. Subclasses decide where the resources come from.
 */
package com.tuya.android.dynamic_resource_api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calverex.smart.api.service.MicroService;

/**
 * 资源管理服务
 */
abstract public class AbsTuyaResourceService extends MicroService{

    /**
     * 获取drawable资源
     */
    abstract public Drawable getDrawable(int id);

    /**
     * 获取具备主题的drawable资源，单App内多主题时使用
     */
    abstract public Drawable getDrawableWithTheme(int id,Resources.Theme theme);

    /**
     * 获取color资源
     */
    abstract public int getColor(int id);

    /**
     * 获取具备主题的color资源，单App内多主题时使用
     */
    abstract public int getColorWithTheme(int id,Resources.Theme theme);

    /**
     * 获取ColorStateList资源
     */
    abstract public ColorStateList getColorStateList(int id);

    /**
     * 获取具备主题的ColorStateList资源，单App内多主题时使用
     */
    abstract public ColorStateList getColorStateListWithTheme(int id,Resources.Theme theme);

    /**
     * 获取dimen资源，返回float类型
     */
    abstract public float getDimension(int id);

    /**
     * 获取dimen资源，返回int类型
     */
    abstract public int getDimensionPixelSize(int id);

    /**
     * Named after Resources.getDimensionPixelOffset, which truncates the float value, whereas
     * getDimensionPixelSize rounds it.
     */
    abstract public int getDimensionPixelOffset(int id);
}
