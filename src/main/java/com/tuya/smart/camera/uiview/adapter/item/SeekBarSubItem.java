package com.tuya.smart.camera.uiview.adapter.item;

/**
 * Slider row with an icon on its left and its own range (0 to 100 unless set).
 */
public class SeekBarSubItem extends SeekBarItem {
    public int leftImgId;
    public int min = 0;
    public int max = 100;

    public SeekBarSubItem(String id, int leftImgId) {
        super(id, 0);
        this.leftImgId = leftImgId;
    }

    public int getLeftImgId() {
        return leftImgId;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
