package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** saveToAlbum's image: its encrypted file's url, the key and the rotation to apply. */
public class ImageEncryptBean {
    public String url;
    public String encryptKey;
    public int orientation;
}
