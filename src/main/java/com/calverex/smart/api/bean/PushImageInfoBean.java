/*
 * Data holder for a push's image details: big image and thumbnail strings, a type and an encrypted
 * number. Any string field may be null.
 */
package com.calverex.smart.api.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * push image info
 */
@Keep
public class PushImageInfoBean {
    @Nullable
    private String bigImage;
    @Nullable
    private String thumbnail;
    @Nullable
    private String type;
    /**
     * An int that starts at 0 when never set. The code doesn't say which values mean encrypted.
     */
    private int encrypted;

    @Nullable
    public String getBigImage() {
        return bigImage;
    }

    public int getEncrypted() {
        return encrypted;
    }

    @Nullable
    public String getThumbnail() {
        return thumbnail;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public void setBigImage(@Nullable String bigImage) {
        this.bigImage = bigImage;
    }

    public void setEncrypted(int encrypted) {
        this.encrypted = encrypted;
    }

    public void setThumbnail(@Nullable String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PushImageInfoBean{" +
                "bigImage='" + bigImage + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", type='" + type + '\'' +
                ", encrypted=" + encrypted +
                '}';
    }
}
