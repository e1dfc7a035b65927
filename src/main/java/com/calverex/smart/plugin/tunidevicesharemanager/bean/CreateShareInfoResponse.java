/*
 * Holds the three strings that come back when a share is created: code, shortUrl and content.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class CreateShareInfoResponse {
    @NonNull
    public String code;
    @NonNull
    public String shortUrl;
    @NonNull
    public String content;
}
