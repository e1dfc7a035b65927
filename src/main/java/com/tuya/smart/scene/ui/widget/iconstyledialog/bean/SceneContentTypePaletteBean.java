package com.tuya.smart.scene.ui.widget.iconstyledialog.bean;

/** A palette page of the icon style dialog: its colours ("#RRGGBB"); the picked one is the current object. */
public class SceneContentTypePaletteBean extends SceneAbsContentTypeViewBean {
    private String[] colors;

    public String[] getColors() {
        return colors;
    }

    public void setColors(String[] colors) {
        this.colors = colors;
    }
}
