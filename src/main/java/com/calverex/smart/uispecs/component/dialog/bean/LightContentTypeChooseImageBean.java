package com.calverex.smart.uispecs.component.dialog.bean;

/**
 * The images a light dialog offers to choose from, the ones shown as chosen, and whether they are
 * shown big (one image a cell of three) rather than small.
 */
public class LightContentTypeChooseImageBean extends ContentTypeChooseImageBean {

    private String[] selectedUris;
    private boolean big;

    public String[] getSelectedUris() {
        return selectedUris == null ? getImageUris() : selectedUris.clone();
    }

    public void setSelectedUris(String[] selectedUris) {
        this.selectedUris = selectedUris.clone();
    }

    public boolean isBig() {
        return big;
    }

    public void setBig(boolean big) {
        this.big = big;
    }
}
