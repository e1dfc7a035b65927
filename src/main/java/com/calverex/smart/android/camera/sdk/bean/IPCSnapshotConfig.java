package com.calverex.smart.android.camera.sdk.bean;

/** Where a camera snapshot goes: folder, file name, mode and whether it is also saved to the album. */
public class IPCSnapshotConfig {
    private String dictionary;
    private String fileName;
    private int mode;
    private boolean saveToAlbum;
    private int rotateMode;

    public String getDictionary() {
        return dictionary;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSaveToAlbum() {
        return saveToAlbum;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    public int getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
    }
}
