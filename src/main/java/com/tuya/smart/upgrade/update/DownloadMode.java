/*
 * Download mode, stored as the record's silent int: 1 means silent and 0 means notify. to()
 * returns null for any other value.
 */
package com.tuya.smart.upgrade.update;

public enum DownloadMode {


    SILENT(1), NOTIFY(0);
    public int type;

    private DownloadMode(int type) {
        this.type = type;
    }

    public static DownloadMode to(int type) {
        for (DownloadMode item : DownloadMode.values()) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }
}
