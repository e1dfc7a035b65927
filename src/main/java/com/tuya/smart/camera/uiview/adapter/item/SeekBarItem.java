/*
 * Holds a slider row's id and int progress. updateValues replaces the progress only when given a
 * new Integer and reports whether it did. The row has no child rows.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * Slider row holding one progress; updateValues reads an Integer first element.
 */
public class SeekBarItem implements IDisplayableItem {
    public String id;
    public int progress;

    public SeekBarItem(String id, int progress) {
        this.id = id;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public boolean updateValues(Object[] objects) {
        // A null or empty array, a non-Integer first element, or the current value all return
        // false with no change. With progress 50, {50} and {"60"} give false, and {60} gives true.
        if (objects == null || objects.length < 1 || !(objects[0] instanceof Integer)
                || (Integer) objects[0] == progress) {
            return false;
        }
        progress = (Integer) objects[0];
        return true;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List getSubObjects() {
        return null;
    }
}
