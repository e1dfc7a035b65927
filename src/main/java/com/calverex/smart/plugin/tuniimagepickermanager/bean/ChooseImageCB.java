package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/**
 * chooseImage's answer: the copied images.
 */
public class ChooseImageCB {
    public List<String> tempFilePaths;
    public List<TempFileCB> tempFiles;
}
