/*
 * Keeps the link state of one device: virtual device id, login key, uuid and scanned device. It
 * also keeps the configuration and notification listeners registered for that device. Listeners
 * are added and removed through the register methods, and other code reads the lists to deliver
 * callbacks. Two instances are equal when their uuids match, so a hash-based collection of them
 * holds one entry per uuid.
 */
package com.tuya.smart.ble.bean;

import android.util.Log;

import com.calverex.smart.android.common.utils.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BLELinkBean {
    private static final String TAG ="BLELinkBeanHuohuo";
    String virtualDevId;
    String loginKey;
    String uuid;
    BLEScanDevBean devBean;

    /**
     * Copy-on-write lists: code iterating over them while delivering callbacks sees a snapshot,
     * and a listener that registers or unregisters during the loop does not disturb it.
     */
    private List<OnBLEConfigListener> mOnBLEConfigListenerList = new CopyOnWriteArrayList<>();
    private List<OnBLENotifyListener> mOnBLENotifyListenerList = new CopyOnWriteArrayList<>();

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the scan bean set by setDevBean, or null after resetScanInfo.
     */
    public BLEScanDevBean getConfigBean() {
        return devBean;
    }

    public void setDevBean(BLEScanDevBean devBean) {
        this.devBean = devBean;
    }

    public String getVirtualDevId() {
        return virtualDevId;
    }


    public void setVirtualDevId(String virtualDevId) {
        this.virtualDevId = virtualDevId;
    }


    /**
     * Ignores null and listeners already in the list, so registering the same listener twice still
     * leaves one entry.
     */
    public void registerOnBLENotifyListener(OnBLENotifyListener onBLENotifyListener) {
        if (onBLENotifyListener != null && !mOnBLENotifyListenerList.contains(onBLENotifyListener))
            mOnBLENotifyListenerList.add(onBLENotifyListener);
    }

    public void unregisterOnBLENotifyListener(OnBLENotifyListener onBLENotifyListener) {
        if (onBLENotifyListener != null) mOnBLENotifyListenerList.remove(onBLENotifyListener);
    }

    /**
     * Logs the current list size before adding. Null and duplicates are skipped as for notify
     * listeners.
     */
    public void registerOnBLEConfigListener(OnBLEConfigListener onBLEConfigListener) {
        L.e(TAG,"registerOnBLEConfigListener ~~~~~" + onBLEConfigListener +" callbakc size "+ mOnBLEConfigListenerList.size());
        if (onBLEConfigListener != null && !mOnBLEConfigListenerList.contains(onBLEConfigListener))
            mOnBLEConfigListenerList.add(onBLEConfigListener);
    }

    public void unregisterOnBLEConfigListener(OnBLEConfigListener onBLEConfigListener) {
        Log.e(TAG,"unregisterOnBLEConfigListener.." + onBLEConfigListener);
        if (onBLEConfigListener != null) mOnBLEConfigListenerList.remove(onBLEConfigListener);
    }

    /**
     * Returns the live list, not a copy. Iterating it works on a snapshot, and adding to it
     * directly skips the duplicate check.
     */
    public List<OnBLENotifyListener> getOnBLENotifyListenerList() {
        return mOnBLENotifyListenerList;
    }

    public List<OnBLEConfigListener> getOnBLEConfigListenerList() {
        return mOnBLEConfigListenerList;
    }

    /**
     * 重置扫描相关数据
     */
    public void resetScanInfo() {
        // Only the scan bean is cleared; ids, login key and listeners stay.
        this.devBean = null;
    }

    /**
     * Compares uuid only and treats two null uuids as equal. hashCode follows the same rule, so
     * uuid must not change while the bean sits in a hash-based collection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BLELinkBean that = (BLELinkBean) o;

        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;

    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BLELinkBean{" +
                "virtualDevId='" + virtualDevId + '\'' +
                ", loginKey='" + loginKey + '\'' +
                ", uuid='" + uuid + '\'' +
                ", devBean=" + devBean +
                '}';
    }

    /**
     * Notification callbacks: a command acknowledgement, and data point status passed as a string.
     */
    public interface OnBLENotifyListener {
        void onCmdAckSucc();

        void onNotifyDpStatus(String s);
    }

    /**
     * Configuration outcome callbacks: success with ids and bind token, an error with code,
     * message and url, or a disconnection.
     */
    public interface OnBLEConfigListener {
        void onConfigSuccess(String virtualDevId, String devIdString, String bindToken);

        void onError(String virtualId,String uuid, String code, String error, String url);

        void onDisConnect(String virtualId,String uuid, String devIdString, boolean deviceMessage);
    }
}
