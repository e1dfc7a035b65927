/*
 * Request to resize images: a required device id and the list of file paths.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class ResizeImageBean {
    @NonNull
    public String devId;
    @NonNull
    public List<String> fileList;

}
