package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/**
 * chooseMedia's answer: the media type (image, video) and its files.
 */
public class ChooseMediaCB {
    public String type;
    public List<TempMediaFileCB> tempFiles;
}
