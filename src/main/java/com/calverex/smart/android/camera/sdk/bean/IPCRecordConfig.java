package com.calverex.smart.android.camera.sdk.bean;

/** How a camera recording is kept: whether it is also saved to the album. */
public class IPCRecordConfig {
    private boolean saveToAlbum;

    public boolean isSaveToAlbum() {
        return saveToAlbum;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }
}
