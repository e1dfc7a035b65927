/*
 * Wraps the BLE plugin from PluginManager for pairing tasks and builds an unlock key. Bond checks
 * and bond removal by device id first ask the plugin for that device's bluetooth state. They then
 * convert the reported MAC with ThingBleUtil.convertMac and check or remove the bond by that MAC,
 * reporting through the caller's callback. The key is a fixed prefix plus a fingerprint hashed
 * from the current user id and a UUID built from Android build properties.
 */
package com.calverex.smart.outdoor.utils;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.UUID;

public class BtUnlockUtil {
    public static void createBond2(String uuid, IResultCallback callback) {
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        thingBlePlugin.getThingBleOperator().createBond(uuid, callback);
    }

    public static void removeBond2(String mac, IResultCallback callback) {
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        thingBlePlugin.getThingBleOperator().removeBond(mac, callback);
    }

    public static void getBluetoothState2(String uuid, IThingResultCallback<BluetoothBondStateBean> resultCallback) {
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        thingBlePlugin.getThingBleManager().getBluetoothState(uuid, resultCallback);
    }

    /**
     * Compares the plugin's bond state with Android's BOND_BONDING constant, so both unbonded and
     * fully bonded states give false.
     */
    public static boolean isBonding(String mac) {
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        int bondState = thingBlePlugin.getThingBleOperator().getBondState(mac);
        return (bondState == BluetoothDevice.BOND_BONDING);
    }

    public static boolean isBonded(String mac) {
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        int bondState = thingBlePlugin.getThingBleOperator().getBondState(mac);
        return (bondState == BluetoothDevice.BOND_BONDED);
    }

    public static void checkBondState(String deviceId, IThingResultCallback<Boolean> resultCallback) {
        getBluetoothState2(deviceId, new IThingResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onSuccess(BluetoothBondStateBean pairedBtBean) {
                // The bond check runs synchronously inside the state callback, so the caller gets
                // true only when the converted MAC is bonded right now; a null callback simply
                // drops the result.
                String convertMac = ThingBleUtil.convertMac(pairedBtBean.mac);
                boolean bonded = isBonded(convertMac);
                if (resultCallback != null) {
                    resultCallback.onSuccess(bonded);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(code, error);
                }
            }
        });
    }

    public static void removeBondForDevice(String uuid, IResultCallback resultCallback) {
        getBluetoothState2(uuid, new IThingResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onSuccess(BluetoothBondStateBean pairedBtBean) {
                // Removal needs a MAC while callers hold a device id, so the MAC is resolved
                // first; the caller's callback is handed on and gets the plugin's removal result.
                String convertMac = ThingBleUtil.convertMac(pairedBtBean.mac);
                removeBond2(convertMac, resultCallback);
            }

            @Override
            public void onError(String code, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(code, error);
                }
            }
        });
    }

    public static String trimHash(String rawDeviceKey) {
        // Keeps characters 2 to 29, a 28-character slice, so the input must be at least 30
        // characters long or substring throws StringIndexOutOfBoundsException.
        return rawDeviceKey.substring(2, 30);
    }

    public static String getHardwareId() {
        String board = Build.BOARD;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String id = Build.ID;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String deviceInfo = board + brand + device + hardware + id + model + product;
        // Both halves come from int hash codes widened to long, so the same build values give the
        // same id, and removing dashes leaves 32 lowercase hex characters.
        UUID deviceUUID = new UUID(deviceInfo.hashCode(), product.hashCode());
        return deviceUUID.toString().replace("-", "");
    }

    public static String getCurrentUid() {
        // Stays empty when no user service is registered, so the fingerprint then hashes the
        // hardware id alone.
        String uid = "";
        IBaseUser iBaseUser = PluginManager.service(IBaseUser.class);
        if (iBaseUser != null) {
            uid = iBaseUser.getUid();
        }
        return uid;
    }

    public static String getDeviceFingerprint() {
        return trimHash(MD5Util.md5AsBase64(getCurrentUid() + getHardwareId()));
    }

    public static String getUnlockKey() {
        String prefix = "1" + "03";
        // The key is the three characters 103 followed by the 28-character fingerprint, 31
        // characters in total.
        String deviceFingerprint = getDeviceFingerprint();
        return String.format("%s%s", prefix, deviceFingerprint);
    }
}
