/*
 * Keeps a slider row's id and progress, and lets the list push in a new value and learn whether it
 * changed.
 */
package com.tuya.smart.camera.adapter.item;

/**
 * A settings row holding one slider's progress.
 */
public class SeekBarItem implements IDisplayableItem {
    String id;
    int progress;

    public SeekBarItem(String id, int progress) {
        this.id = id;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean updateValues(Object[] obj) {
        // Stores obj[0] and returns true only when it is an Integer that differs from the current
        // progress. With progress 30, {45} stores 45 and returns true. {30}, {"45"}, an empty
        // array or null each return false and keep 30.
        if (obj == null || obj.length < 1 || !(obj[0] instanceof Integer) || (int) obj[0] == progress) {
            return false;
        }
        progress = (int) obj[0];
        return true;
    }
}
