/*
 * saveImageToPhotosAlbum's request: the image file and a creation-date flag.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * saveImageToPhotosAlbum's parameters.
 */
public class SaveImageParams {
    public String filePath;
    public boolean modifyCreationDate;
}
