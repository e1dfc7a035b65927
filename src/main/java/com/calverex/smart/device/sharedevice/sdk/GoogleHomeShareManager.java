/*
 * Google Home sharing for Matter devices, in three steps a caller chains. checkShareSupport
 * decides whether to show the entry, startCommissioning asks the device for a fresh setup code,
 * and launchGoogleHomeCommissioning hands that code to the Home app by explicit intent. The
 * support check always answers through onSuccess, with false for any failed precondition.
 * startCommissioning shows a loading dialog before the device command, dismisses it in both
 * callback paths, and parses the returned code with the Matter activator before launching.
 * Failures surface through onError with -10070, -10071, or the device's own code.
 */
package com.calverex.smart.device.sharedevice.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.RequiresApi;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.sharedevice.sdk.utils.DialogUtil;
import com.calverex.smart.device.sharedevice.sdk.utils.GMSHelper;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.api.IThingMultipleFabricCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

/*
 * OpenAPI for Google Home share capability SDK.
 * Define methods for share capability and implement their functions.
 */

public class GoogleHomeShareManager implements IGoogleHomeShareManager {
    /**
     * Check if the devId support share by Google Home.
     * To share a device by using Google Home， firstly check if the devId support share,
     *  show Google Home share entry point if this device support, or hide it.
     *
     * @param devId    Device id
     * @param callback Check callback result and support status
     */
    public void checkShareSupport(final String devId, final IThingResultCallback<Boolean> callback) {
        // With no device plugin the answer is false rather than an error.
        final IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            callback.onSuccess(false);
            return;
        }
        // The device is looked up here but only checked after the environment checks, so a null
        // bean is still reported as false.
        final DeviceBean devBean = plugin.getDevListCacheManager().getDev(devId);

        // Only the international region qualifies; every other region value gives false.
        if (ThingAppConfig.getRegion() != ThingRegionEnum.INTERNATION) {
            callback.onSuccess(false);
            return;
        }

        // The pack config flag defaults to false when unset, so the entry stays hidden unless it
        // is enabled.
        if (!PackConfig.getBoolean("is_support_google_home_app_api",false)) {
            callback.onSuccess(false);
            return;
        }

        // The Home app flow needs Google Play services on the device.
        if (!GMSHelper.isGmsInstalled()) {
            callback.onSuccess(false);
            return;
        }

        IThingMatterDevicePlugin matterDevicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        // A missing plugin and a missing activator collapse into one null test; the activator is
        // needed later to parse setup codes.
        if ((matterDevicePlugin == null ? null : matterDevicePlugin.getMatterDevActivatorInstance()) == null) {
            callback.onSuccess(false);
            return;
        }

        if (devBean == null) {
            callback.onSuccess(false);
            return;
        }

        // Devices for which isThingMatter is false are rejected, even when they are Matter devices
        // of another kind.
        if (!devBean.isThingMatter()) {
            callback.onSuccess(false);
            return;
        }

        // Any positive protocol attribute rejects the device; zero or a negative value passes.
        if (devBean.getProtocolAttribute() > 0) {
            callback.onSuccess(false);
            return;
        }
        // Reached only when every check above passes.
        callback.onSuccess(true);
    }


    /**
     * Launch Google Home App commission process.
     *
     * @param activityContext Current Activity Context
     * @param payload         Set up code parsed payload.
     *                        You can get it from the Matter activator's parseSetupCode(String setupCode)
     * @param callback        Callback for result.
     */
    public void launchGoogleHomeCommissioning(final Context activityContext, SetupPayload payload,
                                              final IResultCallback callback) {
        //1)Construct the intent for calling the [Matter] commission device.
        Intent intent = new Intent();
        // The extras forward the payload's manual pairing code, vendor ID and product ID, with an
        // empty device name.
        intent.setAction("com.google.android.gms.home.matter.ACTION_COMMISSION_DEVICE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_MANUAL_PAIRING_CODE", payload.manualCode);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_DEVICE_NAME", "");
        // The expiry is an elapsedRealtime timestamp 120000 ms (two minutes) ahead; for example,
        // at an uptime of 5000 ms it is 125000.
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_COMMISSIONING_WINDOW_EXPIRATION", SystemClock.elapsedRealtime() + 120000);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_VENDOR_ID", payload.vendorId);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_PRODUCT_ID", payload.productId);

        // The explicit class name pins the intent to one activity. If that app is absent,
        // startActivity throws ActivityNotFoundException, which startCommissioning catches.
        intent.setClassName("com.google.android.apps.chromecast.app", "com.google.android.apps.chromecast.app.setup.discovery.packages.matter.proxy.MatterSetupProxyActivity");
        activityContext.startActivity(intent);
        // onSuccess means the intent was dispatched, not that commissioning finished; nothing
        // comes back from the Home app.
        callback.onSuccess();
    }

    /**
     * Launch Commission process.
     *
     * @param activityContext Activity Context
     * @param devId           Device ID to share.
     * @param callback        Result callback
     */

    public void startCommissioning(final Context activityContext, String devId, final IResultCallback callback) {
        // A missing plugin and a missing device instance both report -10070 with the same message.
        final IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (plugin == null) {
            callback.onError("-10070", "service is null");
            return;
        }
        final IThingMatterMultipleFabricDevice newMatterMultipleFabricDevice = plugin.newMatterMultipleFabricDeviceInstance(devId);
        if (newMatterMultipleFabricDevice == null) {
            callback.onError("-10070", "service is null");
            return;
        }
        // The loading dialog stays up until one of the two callback paths below dismisses it.
        DialogUtil.showLoading(activityContext);
        // The true flag is passed straight to the device command, which answers asynchronously
        // with a setup code or an error.
        newMatterMultipleFabricDevice.sendEnhancedCommissioningCommand(true, new IThingMultipleFabricCallback() {
            @Override
            public void onNetworkInfo(String ssid) {
                // Network info is only logged.
                L.i("GoogleHomeShareManager", "startCommissioning - ssid: " + ssid);
            }

            @Override
            @RequiresApi
            public void onSuccess(IThingMatterMultipleFabricDevice.SetupCodePayload setupCodePayload) {
                // The dialog is dismissed first, so every outcome below runs with it closed.
                DialogUtil.dismissLoading();
                SetupPayload payload;
                // The activator is fetched again here; if it is now missing, the code is treated
                // as invalid.
                if (plugin.getMatterDevActivatorInstance() == null) {
                    payload = null;
                } else {
                    payload = plugin.getMatterDevActivatorInstance().parseSetupCode(setupCodePayload.setupCode);
                }
                // A null payload, from a missing activator or an unparsable code, shows a toast
                // and reports -10071.
                if (payload == null) {
                    DialogUtil.showToast(activityContext, activityContext.getString(R.string.invalidMatterCodeTip));
                    L.w("GoogleHomeShareManager", "matterCode is invalid");
                    callback.onError("-10071", "matterCode is invalid");
                } else {
                    try {
                        // Launch failures are logged and reported to the caller through onError.
                        launchGoogleHomeCommissioning(activityContext, payload, callback);
                    } catch (Throwable t) {
                        L.w("GoogleHomeShareManager", t.getLocalizedMessage());
                        // String.valueOf turns a null message into the text "null" rather than
                        // passing null on.
                        callback.onError("-10070", String.valueOf(t.getLocalizedMessage()));
                    }
                }


            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Device errors also show the invalid-code toast, then pass the device's own code
                // and message through unchanged.
                DialogUtil.dismissLoading();
                DialogUtil.showToast(activityContext, activityContext.getString(R.string.invalidMatterCodeTip));
                callback.onError(errorCode, errorMsg);
                L.w("GoogleHomeShareManager", String.format("startCommissioning error : %s, %s", errorCode, errorMsg));

            }
        });
    }


}
