package com.calverex.smart.light.scene.plug.data;

/**
 * One slider value of the light-scene editor: the device or group it belongs to, the value, and
 * whether it is the colour DP 1 channel rather than the main one.
 */
public class LightProgressData {

    private String name;
    private int progress;
    private boolean colorDp1;

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setColorDp1(boolean colorDp1) {
        this.colorDp1 = colorDp1;
    }
}
