/*
 * Declares the scan plug-in's two calls. Each takes its request bean, a callback carrying a typed
 * result and a separate untyped error callback.
 */
package com.calverex.smart.plugin.tuniscancodemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeResult;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanLoginBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanLoginResult;

/**
 * The scan plug-in's calls: scanning a code and the scan-to-sign-in screen.
 */
public interface ITUNIScanCodeManagerSpec {

    /**
     * The bean picks which code types to read and which scanner entries to show; the typed
     * callback carries the text in a ScanCodeResult.
     */
    void scanCode(ScanCodeBean bean, ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The scan-to-sign-in screen's outcome comes back as a ScanLoginResult through the typed
     * callback.
     */
    void showScanLogin(ScanLoginBean bean, ITUNIChannelCallback<ThingPluginResult<ScanLoginResult>> callback, ITUNIChannelCallback<ThingPluginResult> error);
}
