package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * getVideoInfo's parameters: the video's path.
 */
public class GetVideoInfoParams {
    public String src;
}
