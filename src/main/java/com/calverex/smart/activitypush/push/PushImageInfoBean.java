/*
 * Holds two nullable image URLs, a nullable image type and an int encrypted value. With only
 * private fields and toString, the values are set through reflection.
 */
package com.calverex.smart.activitypush.push;

import androidx.annotation.Nullable;

public class PushImageInfoBean {
    @Nullable
    private String bigImageUrl;

    @Nullable
    private String thumbnailUrl;

    @Nullable
    private String imageType;

    private int encrypted;

    @Override
    public String toString() {
        return "PushImageInfoBean{" +
                "bigImage='" + bigImageUrl + '\'' +
                ", thumbnail='" + thumbnailUrl + '\'' +
                ", type='" + imageType + '\'' +
                ", encrypted=" + encrypted +
                '}';
    }
}
