/*
 * Holds image URI strings and a color-filter flag that defaults to true; the array is copied on
 * both set and get.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeChooseImageBean extends AbsContentTypeViewBean {

    private String[] imageUris;
    private boolean needColorFilter = true;

    /**
     * Throws NullPointerException if setImageUris was never called.
     */
    public String[] getImageUris() {
        return imageUris.clone();
    }

    public boolean isNeedColorFilter() {
        return needColorFilter;
    }

    public void setImageUris(String[] imageUris) {
        this.imageUris = imageUris.clone();
    }

    public void setNeedColorFilter(boolean needColorFilter) {
        this.needColorFilter = needColorFilter;
    }
}
