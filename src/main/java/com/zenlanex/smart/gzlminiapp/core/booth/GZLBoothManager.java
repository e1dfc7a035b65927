/*
 * Reports framework and container version info to the wrapper, and shows a booth view inside a
 * given container for mini apps of type 3 that pass the group-device check on their entry path and
 * launch time. launchBooth takes the booth id from the device name, shows the view, and then
 * switches the mini app to full screen.
 */
package com.zenlanex.smart.gzlminiapp.core.booth;

import android.content.Context;
import android.view.ViewGroup;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public class GZLBoothManager {

    public static void reportVersionInfo() {
        GZLWrapper.instance.initBoothKits(GZLFrameworkManager.getJssdkVersion(),
                GZLMiniAppVersion.getContainerVersion(), GZLMiniAppVersion.getContainerKits());
    }

    public static void launchBooth(Context context, ViewGroup containerView, MiniApp miniApp) {
        if (miniApp == null || containerView == null) {
            GZLLog.error("GZLBoothManager", "--miniApp: " + miniApp + ", containerView: " + containerView);
            return;
        }
        int appType = miniApp.getAppType();
        if (appType != 3) {
            return;
        }

        String devId = miniApp.getEntryPath();
        Long groupId = miniApp.getLaunchTime();
        // Returns without showing anything when the entry path and launch time do not describe
        // group device info for this app type.
        if (!GZLPanelUtils.isGroupDeviceInfo(devId, groupId, appType)) {
            return;
        }

        String productId = GZLWrapper.instance.getPanelProductId(devId, groupId);
        String deviceCode = GZLWrapper.instance.getDeviceName(devId, groupId);
        // A null device name leaves the array null, so boothId is empty. A name with no underscore
        // splits to a single element and is used whole. For example, "abc_01_x" gives "abc".
        String[] mDeviceCodes = deviceCode == null ? null : deviceCode.split("_");
        //boothId取deviceCode中第一个"_"之前的部分
        String boothId = mDeviceCodes != null ? mDeviceCodes[0] : "";
        boolean isFullScreen = miniApp.isFullScreen();
        GZLWrapper.instance.showBoothView(context, containerView, devId, groupId, productId, boothId, isFullScreen);
        // The full-screen flag is read before the view is shown, so the booth view receives the
        // app's original setting. Only afterwards is the app forced to full screen.
        if (!isFullScreen) {
            miniApp.setFullScreen(true);
        }
    }
}
