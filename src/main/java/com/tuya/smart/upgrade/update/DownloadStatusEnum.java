/*
 * Download lifecycle states, saved as the int type in STATUS. to() maps a stored int back and
 * returns null for unknown values.
 */
package com.tuya.smart.upgrade.update;

public enum DownloadStatusEnum {

    INIT(0),//初始
    DOWNLOADING(1),
    DOWNLOADED(2),
    INSTALLED(3), //已经安装
    INSTALLING(4);//正在安装

    public int type;

    private DownloadStatusEnum(int type) {
        this.type = type;
    }

    public static DownloadStatusEnum to(int type) {
        for (DownloadStatusEnum item : DownloadStatusEnum.values()) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }
}
