package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** The paths of the cropped files, in the order of the request's items. */
public class CropImageCb {
    public List<String> fileList;
}
