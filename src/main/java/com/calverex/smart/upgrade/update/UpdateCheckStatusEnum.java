/*
 * Lists the update-check states, each paired with an int code; to finds the constant whose code
 * matches the given number.
 */
package com.calverex.smart.upgrade.update;

public enum  UpdateCheckStatusEnum {

    NONEWVERSION(0),

    UNDOWNLOADING(1), // 未下载

    DOWNLOADING(2), // 下载中

    DOWNLOADED(3), // 已下载 待安装

    ERROR(4);

    public int type;

    UpdateCheckStatusEnum(int type) {
        this.type = type;
    }

    public UpdateCheckStatusEnum to(int type) {
        for (UpdateCheckStatusEnum item : values()) {
            if (item.type == type) {
                return item;
            }
        }
        // A code that matches no constant gives null.
        return null;
    }
}
