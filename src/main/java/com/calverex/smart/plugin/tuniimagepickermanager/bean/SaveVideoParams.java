/*
 * saveVideoToPhotosAlbum's request: the video file and a creation-date flag.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * saveVideoToPhotosAlbum's parameters.
 */
public class SaveVideoParams {
    public String filePath;
    public boolean modifyCreationDate;
}
