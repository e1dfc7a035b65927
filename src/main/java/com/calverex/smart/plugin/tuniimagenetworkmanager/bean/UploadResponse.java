package com.calverex.smart.plugin.tuniimagenetworkmanager.bean;

/**
 * The upload's result, as JSON text.
 */
public class UploadResponse {
    public String result;
}
