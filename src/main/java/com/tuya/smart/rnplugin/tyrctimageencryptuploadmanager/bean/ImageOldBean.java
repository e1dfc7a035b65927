/*
 * Plain data holder for one image upload: its source, title, ids, keys, origin and destination
 * paths, error code and message, and file size.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

import androidx.annotation.Keep;

@Keep
public class ImageOldBean {

    public String image;
    public String title;
    public String fileId;
    public int uniqueId;
    public String localKey;
    public String cloudKey;


    public String originPath;
    public String destPath;

    public int errorCode;
    public String error;
    public long fileSize;



}
