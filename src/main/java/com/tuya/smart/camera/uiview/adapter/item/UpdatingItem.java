package com.tuya.smart.camera.uiview.adapter.item;

import com.tuya.smart.camera.adapter.item.NormaItem;

/**
 * Row showing a running progress (an upgrade, a format) under its title; updateValues reads an
 * Integer first element.
 */
public class UpdatingItem extends NormaItem {
    public int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean updateValues(Object[] objects) {
        if (objects == null || objects.length < 1 || !(objects[0] instanceof Integer)
                || (Integer) objects[0] == progress) {
            return false;
        }
        progress = (Integer) objects[0];
        return true;
    }
}
