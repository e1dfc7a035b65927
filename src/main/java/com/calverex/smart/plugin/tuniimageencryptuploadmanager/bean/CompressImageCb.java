package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** The paths of the compressed files, in the order of the request's files. */
public class CompressImageCb {
    public List<String> fileList;
}
