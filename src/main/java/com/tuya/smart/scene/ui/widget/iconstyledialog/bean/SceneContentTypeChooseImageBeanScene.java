/*
 * Carries the image URIs for an image-choosing content view, plus a flag for tinting, which starts
 * true; the array is copied on the way in and out.
 */
package com.tuya.smart.scene.ui.widget.iconstyledialog.bean;

public class SceneContentTypeChooseImageBeanScene extends SceneAbsContentTypeViewBean {
    private String[] imageUris;
    private boolean needColorFilter = true;

    public String[] getImageUris() {
        // The clone keeps callers from changing the stored array, so setImageUris must run first
        // because a null array cannot be cloned.
        return (String[]) imageUris.clone();
    }

    public void setImageUris(String[] uris) {
        this.imageUris = (String[]) uris.clone();
    }

    public boolean isNeedColorFilter() {
        return needColorFilter;
    }

    public void setNeedColorFilter(boolean needColorFilter) {
        this.needColorFilter = needColorFilter;
    }
}
