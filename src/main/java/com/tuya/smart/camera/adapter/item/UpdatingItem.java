package com.tuya.smart.camera.adapter.item;

/**
 * A settings row that shows a progress (an upgrade, a format) under its title.
 */
public class UpdatingItem extends NormaItem {
    int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean updateValues(Object[] obj) {
        if (obj == null || obj.length < 1 || !(obj[0] instanceof Integer) || (int) obj[0] == progress) {
            return false;
        }
        progress = (int) obj[0];
        return true;
    }
}
