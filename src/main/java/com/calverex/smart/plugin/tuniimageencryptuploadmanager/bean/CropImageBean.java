package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/** The images to crop, each with its rectangle, rotation and output size. */
public class CropImageBean {
    @NonNull
    public List<CropImageItemBean> cropFileList;
}
