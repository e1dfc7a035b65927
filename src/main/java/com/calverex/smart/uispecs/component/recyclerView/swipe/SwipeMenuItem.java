/*
 * Every override calls the base setter and returns this typed as this subclass, so a whole chain
 * of calls stays on this type. setIcon, setTitle and setTitleColor forward to the overridden
 * setImage, setText and setTextColor, and so return the same object.
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An item of a swipe menu: its background, image, text and size. The one-letter setters are the
 * names that some callers use.
 */
public class SwipeMenuItem extends com.yanzhenjie.recyclerview.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }

    /**
     * Because the return type is narrowed to this class, a chain such as
     * setBackground(r).setIcon(i) compiles. The alias methods exist only here and could not be
     * reached through the base class's return type.
     */
    @Override
    public SwipeMenuItem setBackground(int resId) {
        super.setBackground(resId);
        return this;
    }

    @Override
    public SwipeMenuItem setBackground(Drawable drawable) {
        super.setBackground(drawable);
        return this;
    }

    @Override
    public SwipeMenuItem setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    @Override
    public SwipeMenuItem setBackgroundColorResource(int resId) {
        super.setBackgroundColorResource(resId);
        return this;
    }

    @Override
    public SwipeMenuItem setImage(int resId) {
        super.setImage(resId);
        return this;
    }

    /** The device link list's name for setImage. */
    public SwipeMenuItem setIcon(int resId) {
        // This calls the override above, so the value returned is this subclass and a chain can go
        // on.
        return setImage(resId);
    }

    /** The device link list's name for setText. */
    public SwipeMenuItem setTitle(int resId) {
        // This takes a string resource id; plain text has to go through setText(String).
        return setText(resId);
    }

    /** The device link list's name for setTextColor. */
    public SwipeMenuItem setTitleColor(int color) {
        return setTextColor(color);
    }

    @Override
    public SwipeMenuItem setImage(Drawable drawable) {
        super.setImage(drawable);
        return this;
    }

    @Override
    public SwipeMenuItem setText(int resId) {
        super.setText(resId);
        return this;
    }

    @Override
    public SwipeMenuItem setText(String text) {
        super.setText(text);
        return this;
    }

    @Override
    public SwipeMenuItem setTextColor(int color) {
        super.setTextColor(color);
        return this;
    }

    @Override
    public SwipeMenuItem setTextSize(int size) {
        super.setTextSize(size);
        return this;
    }

    @Override
    public SwipeMenuItem setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    @Override
    public SwipeMenuItem setHeight(int height) {
        super.setHeight(height);
        return this;
    }
}
