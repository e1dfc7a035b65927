package com.tuya.smart.camera.uiview.adapter.item;

import com.tuya.smart.camera.adapter.item.NormaItem;

/**
 * Group title row of a settings list; theme 1 is the main title (larger, up to three lines).
 */
public class TitleItem extends NormaItem {
    public int theme;

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public boolean updateValues(Object[] objects) {
        return false;
    }
}
