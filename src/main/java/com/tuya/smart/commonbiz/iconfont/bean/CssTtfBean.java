/*
 * Holds the font description returned by the server: the icon name saved to preferences, the ttf
 * source passed to the downloader, the Base64 MD5 the downloaded file must match, and the expected
 * file size.
 */
package com.tuya.smart.commonbiz.iconfont.bean;

public class CssTtfBean {
    private String iconname;
    private String ttf;
    private String ttfFileMd5;
    private int ttfFileSize;

    public String getIconname() {
        return iconname;
    }

    public String getTtf() {
        return ttf;
    }

    public String getTtfFileMd5() {
        return ttfFileMd5;
    }

    public int getTtfFileSize() {
        return ttfFileSize;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public void setTtf(String ttf) {
        this.ttf = ttf;
    }

    public void setTtfFileMd5(String ttfFileMd5) {
        this.ttfFileMd5 = ttfFileMd5;
    }

    public void setTtfFileSize(int ttfFileSize) {
        this.ttfFileSize = ttfFileSize;
    }
}
