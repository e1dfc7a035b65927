/*
 * Supplies panel settings through overridable methods, each with a default: full screen on,
 * vertical full screen off, top-right item and AOV logo shown, getEventTimeErrorRangeSecond
 * returning 1, three AOV dp codes and the OSD code "ipc_float_osd". The class is abstract but
 * declares no abstract methods, so a subclass overrides only what differs, and the constructor
 * keeps the device id in mDevId for subclasses. queryCloudInfo does nothing by default, so its
 * callback is not called unless it is overridden; CloudInfo and QueryCloudInfoCallback carry its
 * result.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class ICameraStorageCustomListener {
    protected String mDevId;
    public ICameraStorageCustomListener(String devId) {
        mDevId = devId;
    }

    public boolean needsProductAbilityValidation() {
        return true;
    }
    public boolean isSupportVerticalFullScreen() {
        return false;
    }
    public boolean isSupportFullScreen() {
        return true;
    }
    public String getTitle(Context context) {
        return null;
    }
    public boolean isOSDMarkCenterPosition() {
        return false;
    }
    public boolean isShowTopRightItem() {
        return true;
    }
    public boolean isShowAOVLogo() {
        return true;
    }
    public int getEventTimeErrorRangeSecond() {
        return 1;
    }
    /**
     * Builds a new array on every call, so a caller that changes the returned array does not
     * affect later calls.
     */
    public String[] getDpCodesForAOVModeSupported() {
        return new String[] {
                "record_mode_aov_switch",
                "record_aov_mode",
                "record_aov_mode_customize"
        };
    }

    public boolean isPortraitEventImage(){
        return false;
    }

    public void queryCloudInfo(QueryCloudInfoCallback callback) {

    }

    public String getOsdCode(){
        return "ipc_float_osd";
    }

    public static class CloudInfo {
        public boolean show;
        public long durationMs;
        public String description;
        public String url;

        @NonNull
        @Override
        public String toString() {
            return "CloudInfo{" +
                    "show=" + show +
                    ", durationMs=" + durationMs +
                    ", description='" + description + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
    public interface QueryCloudInfoCallback {
        void onSuccess(CloudInfo info);
        void onFailure(int code, String error);
    }
}
