package com.calverex.smart.dynamic.resource.api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Resource lookups by id that may stand in for the packaged ones; null where there is none.
 */
public interface IThingResource {
    Integer getInteger(int id);

    Boolean getBoolean(int id);

    ColorStateList getColorStateList(int id);

    ColorStateList getThemedColorStateList(int id, Resources.Theme theme);

    Integer getColor(int id);

    Integer getThemedColor(int id, Resources.Theme theme);

    Drawable getDrawable(int id);

    Drawable getThemedDrawable(int id, Resources.Theme theme);

    Integer getDimensionPixelSize(int id);

    Float getDimension(int id);
}
