/*
 * One backup Wi-Fi entry with name, hash and password; toString prints all three, labelling the
 * password as pwd.
 */
package com.tuya.smart.sdk.api.wifibackup.api.bean;

public class BackupWifiBean {
    public String ssid;
    //base64
    public String hash;
    //base64
    public String passwd;
    @Override
    public String toString() {
        return "BackupWifiBean{" +
                "ssid='" + ssid + '\'' +
                ", hash='" + hash + '\'' +
                ", pwd='" + passwd + '\'' +
                '}';
    }
}
