/*
 * Plain holder of the title, desc, img_url and link strings for sharing.
 */
package com.tuya.smart.jsbridge.data;

public class ShareData {
    public String title;
    public String desc;
    public String img_url;//图片链接
    public String link;//网址

}
