package com.tuya.smart.camera.adapter.item;

/**
 * A header row of a settings list: a title only.
 */
public class TitleItem extends NormaItem {

    @Override
    public boolean updateValues(Object[] obj) {
        return false;
    }
}
