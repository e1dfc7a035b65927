/*
 * Declares an abstract micro-service that turns Android resource ids into drawables, colors, color
 * state lists, dimensions, booleans and integers. Drawables, colors and color state lists also
 * have overloads that take a Theme. The three methods at the end are concrete and only forward to
 * the matching themed abstract overload. A subclass therefore implements every lookup, and those
 * three names come with it.
 */
package com.calverex.android.dynamic_resource_api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsThingResourceService extends MicroService {

    public abstract Drawable getDrawable(int id);

    public abstract Drawable getDrawable(int id, Resources.Theme theme);

    public abstract Boolean getBoolean(int id);

    public abstract ColorStateList getColorStateList(int id, Resources.Theme theme);

    public abstract ColorStateList getColorStateList(int id);

    /**
     * Dimensions come in three forms: a raw float, a pixel offset and a pixel size, mirroring the
     * Resources methods of the same names.
     */
    public abstract Float getDimension(int id);

    public abstract Integer getColor(int id, Resources.Theme theme);

    public abstract Integer getColor(int id);

    public abstract Integer getDimensionPixelOffset(int id);

    public abstract Integer getDimensionPixelSize(int id);

    public abstract Integer getInteger(int id);

    /** {@link #getColorStateList(int, Resources.Theme)} under the name ThingResourceApi calls. */
    public ColorStateList getThemedColorStateList(int id, Resources.Theme theme) {
        return getColorStateList(id, theme);
    }

    /** {@link #getColor(int, Resources.Theme)} under the name ThingResourceApi calls. */
    public Integer getThemedColor(int id, Resources.Theme theme) {
        return getColor(id, theme);
    }

    /** {@link #getDrawable(int, Resources.Theme)} under the name ThingResourceApi calls. */
    public Drawable getThemedDrawable(int id, Resources.Theme theme) {
        return getDrawable(id, theme);
    }
}
