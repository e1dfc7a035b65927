/*
 * Holds the data of one device as public mutable fields with no accessors or checks: ids, serial,
 * name, OEM data, push ids, bind times and type, config strings, hardware identifiers, and the
 * bound account as a nested TVSAccountInfo. It is Serializable, and TVSAccountInfo is Serializable
 * too, so the nested account is written out along with the device.
 */
package com.tencent.ai.tvs.core.common;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

public class TVSDevice implements Serializable {

    public long enrollTime;
    public long bindTime;
    public String deviceID;
    public String productID;
    public String deviceSerial;
    public String deviceName;
    public String deviceRemark;
    public String deviceType;
    public String deviceOEM;
    public String deviceOEMURL;
    public String dsn;
    public String pushID;
    public String pushIDExtra;
    public String guid;
    public TVSDeviceBindType bindType;
    public String extra;
    public String businessExtra;
    public String deviceConfig;
    public String deviceOEMToken;
    public String imei;
    public String mac;
    public String lc;
    public String qimei;
    public String qua;
    /**
     * This field may be null. toString does not print it.
     */
    public TVSAccountInfo accountInfo;
    /**
     * Kept fixed so that serialized devices stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = -3105478690499982856L;

    @NonNull
    @Override
    public String toString() {
        AppMethodBeat.i(74727);
        // Prints only dsn, the push ids, guid, bindType, extra, businessExtra and deviceConfig.
        // The ids, names, times and accountInfo are left out.
        String s = "TVSDevice{" +
                "dsn='" + dsn + '\'' +
                ", pushID='" + pushID + '\'' +
                ", pushIDExtra='" + pushIDExtra + '\'' +
                ", guid='" + guid + '\'' +
                ", bindType=" + bindType +
                ", extra='" + extra + '\'' +
                ", businessExtra='" + businessExtra + '\'' +
                ", deviceConfig='" + deviceConfig + '\'' +
                '}';
        AppMethodBeat.o(74727);
        return s;
    }
}
