/*
 * Holds palette color strings and copies the array on set and get; getColors throws until
 * setColors runs.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypePaletteBean extends AbsContentTypeViewBean {

    private String[] colors;

    public String[] getColors() {
        return colors.clone();
    }

    public void setColors(String[] colors) {
        this.colors = colors.clone();
    }
}
