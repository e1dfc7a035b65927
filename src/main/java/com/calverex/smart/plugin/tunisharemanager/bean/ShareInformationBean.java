/*
 * Holds one share request: the share type and content kind, a title and message, and optional
 * file, recipients, image, mini-program info and web page URL.
 */
package com.calverex.smart.plugin.tunisharemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class ShareInformationBean {
    public @NonNull String type;
    public @NonNull String contentType;
    public @Nullable String filePath;
    public @Nullable List<String> recipients;
    public @NonNull String title;
    public @NonNull String message;
    public @Nullable String imagePath;
    public @Nullable MiniProgramInfo miniProgramInfo;
    public @Nullable String webPageUrl;

    /**
     * Sets type and contentType to defaults so both are non-null until a caller sets them.
     */
    public ShareInformationBean(){
        type = "WeChat";
        contentType = "text";
    }

}
