package com.calverex.smart.plugin.tuniscancodemanager.bean;

import androidx.annotation.NonNull;

/**
 * Input for scan-to-login; content is sent under the bundle key "token".
 */
public class ScanLoginBean {
    /**
     * 作为 token 传递，key 为 "token"
     */
    @NonNull
    public String content;

}
