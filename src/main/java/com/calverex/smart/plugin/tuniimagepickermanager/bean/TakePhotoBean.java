package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * takePhoto's parameters, handed on to the take_photo screen.
 */
public class TakePhotoBean {
    public boolean isLocalModel;
    public boolean isShowScan;
    public Object guideInfo;
    public boolean isLaunchGuideImg;
    public String bizSource;
    public boolean crop;
}
