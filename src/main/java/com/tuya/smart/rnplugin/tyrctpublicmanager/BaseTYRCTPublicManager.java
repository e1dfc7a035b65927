/*
 * Exposes device information, UI helpers and sharing to React Native JavaScript under the module
 * name TYRCTPublicManager. Module constants and getMobileInfo both build the same map through
 * getMobileInfoInner, and a subclass hook fills in base fields first. Battery, receiver and
 * screen-on calls go through a presenter that is created lazily from the current activity and
 * released on host destroy. While no activity or catalyst instance exists, those calls return
 * without invoking their callbacks. Dialog, loading, status bar and back calls are posted to the
 * UI thread, and most of them first check that the activity exists and is not finishing.
 * getWiFiSsid may hold back its callback until a location permission result arrives.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.common.utils.WiFiUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.ReadableArrayConverter;
import unnamed.RnVersionProvider;
import unnamed.TyRctResourceIds;
import unnamed.PublicPresenter;
import unnamed.BottomListAdapter;
import unnamed.StatusBarUtils2;
import unnamed.LoadingHelper;
import unnamed.FileUriHelper;
import unnamed.TimeFormatUtil;

/**
 * Subclasses only have to supply getMobileBaseInfo. The class registers itself as a lifecycle
 * listener in initialize so that onHostDestroy can release the presenter.
 */
public abstract class BaseTYRCTPublicManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ReactModuleWithSpec, ITYRCTPublicManagerSpec {


    /**
     * Stays null until getPresenter finds both a current activity and an active catalyst instance.
     * onHostDestroy resets it to null, so the next call builds a new one for whichever activity is
     * current then.
     */
    private PublicPresenter mPresenter;


    /**
     * Runs before the fixed keys are written, so any subclass value under a shared key such as os,
     * lang or platform is overwritten by the base value.
     */
    protected abstract void getMobileBaseInfo(Map<String, Object> map);

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // React Native reads this when it collects the module constants, so these values,
        // including the timestamp t, are a snapshot of that moment. getMobileInfo returns a
        // freshly built map each time it is called.
        Map<String, Object> constants = new HashMap<>();
        constants.put("mobileInfo", getMobileInfoInner());
        return constants;
    }


    private Map<String, Object> getMobileInfoInner() {
        Map<String, Object> mobileInfo = new HashMap<>();
        getMobileBaseInfo(mobileInfo);
        mobileInfo.put("os", "Android");
        mobileInfo.put("osSystem", Build.VERSION.RELEASE);
        mobileInfo.put("lang", ThingUtil.getLang(MicroContext.getService()));
        mobileInfo.put("ele", "");
        mobileInfo.put("platform", Build.MODEL);
        // An empty string is passed as the fallback country code.
        mobileInfo.put("countryCode", FileUriHelper.getCountryCode(MicroContext.getService(), ""));
        User user = ThingHomeSdk.getUserInstance().getUser();
        // phoneCode is added only when a logged-in user object exists; otherwise the key is absent
        // rather than null.
        if (user != null) {
            mobileInfo.put("phoneCode", user.getPhoneCode());
        }
        mobileInfo.put("service", FenriRaNetWork.getRegion());
        mobileInfo.put("appRnVersion", RnVersionProvider.getVersion());
        mobileInfo.put("googleMap", ThingSdk.isForeginAccount());
        // The timestamp comes from TimeStampManager, not from System.currentTimeMillis.
        mobileInfo.put("t", TimeStampManager.instance().getCurrentTimeStamp());
        TimeZone timeZone = TimeZone.getDefault();
        // timezoneId is written only when a default time zone is returned.
        if (timeZone != null) {
            mobileInfo.put("timezoneId", timeZone.getID());
        }
        return mobileInfo;
    }

    @ReactMethod
    public void registerReceiver(String action) {
        // Without a presenter the call is silently dropped, and JavaScript gets no error.
        if (getPresenter() == null) {
            return;
        }
        getPresenter().registerReceiver(action);
    }

    @ReactMethod
    public void unregisterReceiver(String action) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().unregisterReceiver(action);
    }

    @ReactMethod
    public void battery(Callback callback) {
        // When no presenter can be built, the callback is never invoked, so a JavaScript caller
        // waiting on it gets no reply.
        if (getPresenter() == null) {
            return;
        }
        // The battery receiver is registered on every call, and the level is read immediately
        // afterwards from the presenter's battery info.
        getPresenter().registerReceiver("receiver_battery");
        callback.invoke(getPresenter().getBatteryInfo().getLevel());
    }


    @ReactMethod
    public void screenAlwaysOn(boolean awakeFlage) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().setScreenAlwaysOn(awakeFlage);
    }

    @ReactMethod
    public void deviceIsCharging(Callback callback) {
        if (getPresenter() == null) {
            return;
        }
        // Uses the same register-then-read sequence as battery, but reports the charging flag
        // instead of the level.
        getPresenter().registerReceiver("receiver_battery");
        callback.invoke(getPresenter().getBatteryInfo().isCharging());
    }

    @ReactMethod
    public void getNetworkType(Callback callback) {
        WritableMap networkStatusEventMap = Arguments.createMap();
        String netConnType = NetworkUtil.getNetConnType(MicroContext.getService());
        // The connection type string is upper-cased before it is returned.
        networkStatusEventMap.putString("type", netConnType.toUpperCase());
        callback.invoke(networkStatusEventMap);
    }

    public BaseTYRCTPublicManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public void initialize() {
        // Registration is needed for onHostDestroy to be called, and that callback is where the
        // presenter gets released.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    public PublicPresenter getPresenter() {
        // All three conditions must hold. If the activity is missing or the catalyst instance is
        // inactive, this returns null and every presenter-backed method exits early.
        if (mPresenter == null && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
            mPresenter = new PublicPresenter(getCurrentActivity());
        }
        return mPresenter;
    }

    @Override
    public String getName() {
        return "TYRCTPublicManager";
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Calls onDestroy on the presenter, then clears the field so a later request builds a new
        // presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }


    @ReactMethod
    public void showLoading(final ReadableMap options) {
        // The activity is captured before posting to the UI thread, and that captured reference is
        // what gets checked there. The show calls themselves read getCurrentActivity again.
        final Activity currentActivity = getCurrentActivity();
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    if (options.hasKey("title")) {
                        LoadingHelper.show(getCurrentActivity(), options.getString("title"));
                    } else {
                        LoadingHelper.show(getCurrentActivity(), "");
                    }

                    // Defaults apply per key. For example, {title:"Saving"} shows "Saving" with
                    // dimAmount 0.3 and alpha 0.6, and {dimAmount:0.5} shows an empty title with
                    // 0.5 and 0.6. These values are set after show.
                    float dimAmount = options.hasKey("dimAmount") ? (float) options.getDouble("dimAmount") : 0.3f;
                    float alpha = options.hasKey("alpha") ? (float) options.getDouble("alpha") : 0.6f;
                    LoadingHelper.setDimAndAlpha(dimAmount, alpha);
                }
            }
        });
    }

    @ReactMethod
    public void hideLoading() {
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Hiding does not depend on an activity being present.
                LoadingHelper.hide();
            }
        });
    }


    @ReactMethod
    public void back() {
        // The check runs on the calling thread, and the runnable reads getCurrentActivity again
        // when it executes.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // The activity is finished first, and then the slide-in-left and slide-out-right
                // transition is applied.
                getCurrentActivity().finish();
                getCurrentActivity().overridePendingTransition(TyRctResourceIds.anim.slide_in_left, TyRctResourceIds.anim.slide_out_right);
            }
        });

    }


    @ReactMethod
    public void jumpTo(String action) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        // The action string is handed to UrlRouter unchanged, opened from the current activity.
        UrlRouter.open(getCurrentActivity(), action);
    }


    @ReactMethod
    public void setSystemBarColor(final String colorStr) {

        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // The colour string is passed through unparsed, with false as the last argument.
                StatusBarUtils2.setSystemBarColor(getCurrentActivity(), colorStr, false);
            }
        });

    }


    @ReactMethod
    public void getMobileInfo(Callback callback) {
        callback.invoke(getMobileInfoInner());
    }


    @ReactMethod
    public void showPromptDialog(String title, String message, String hint, final Callback successCallback, final Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        // Each button dismisses the dialog before invoking its callback. Confirm passes the
        // entered text, and cancel passes nothing.
        DialogUtil.showInputDialog(getCurrentActivity(), title, message, hint, false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onConfirm(DialogInterface dialog, String text) {
                dialog.dismiss();
                successCallback.invoke(text);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                cancelCallback.invoke();
            }
        });
    }


    @ReactMethod
    public void bottomListDialog(final ReadableArray data, final String enableStr, final Callback callback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        // This uses the activity's own runOnUiThread rather than the React UI queue that the other
        // dialogs use.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

        // The layout is inflated with a null parent because the dialog's content view is supplied
        // later, by showBottomDialog.
        ViewGroup customDialogView = (ViewGroup) ((LayoutInflater) getReactApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(TyRctResourceIds.layout.dialog_bottom_list, null);
        final Dialog dialog = new Dialog(getCurrentActivity(), TyRctResourceIds.style.Theme_CustomDialog_Fullscreen_Animation);
        ListView listView = (ListView) customDialogView.findViewById(TyRctResourceIds.id.list_view);
        final BottomListAdapter adapter = new BottomListAdapter(getCurrentActivity());
        // The JavaScript array is converted to a list and handed to the adapter together with
        // enableStr.
        adapter.setData(ReadableArrayConverter.toList(data), enableStr);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                dialog.dismiss();
                // Only items that are Strings are reported back, and a null callback is tolerated.
                // The dialog is dismissed either way.
                Object currentItem = adapter.getItem(position);
                if (currentItem instanceof String && callback != null) {
                    callback.invoke((String) currentItem);
                }
            }
        });
        // The cancel button only dismisses the dialog; it does not invoke the callback.
        customDialogView.findViewById(TyRctResourceIds.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dialog.dismiss();
            }
        });
        com.syteno.stencil.utils.DialogUtil.showBottomDialog(dialog, customDialogView, getCurrentActivity());
            }
        });
    }


    @ReactMethod
    public void is24Hour(Callback callback) {
        // Reports the result of TimeFormatUtil.is24Hour for the application service context.
        callback.invoke(TimeFormatUtil.is24Hour(MicroContext.getService()));
    }

    @ReactMethod
    public void showEditDialog(final String content, final String hint, final Callback saveCallback, final Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Title-related arguments are empty strings, and the button labels come from the
                // save and cancel string resources.
                FamilyDialogUtils.showEditDialog(getCurrentActivity(), content, "", "", hint, getCurrentActivity().getString(TyRctResourceIds.string.save), getCurrentActivity().getString(TyRctResourceIds.string.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String text) {
                        saveCallback.invoke(text);
                        // Returning true after the save callback is how this listener reports that
                        // the save was handled.
                        return true;
                    }

                    @Override
                    public void onCancel() {
                        cancelCallback.invoke();
                    }
                });
            }
        });

    }


    @ReactMethod
    public void shareMsg(final ReadableMap readableMap) {
        // Unlike the dialogs, this method does not check for an activity, because the chooser is
        // started from the application context.
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        String imagePath;
        if (readableMap.hasKey("imagePath")) {
            imagePath = readableMap.getString("imagePath");
        } else {
            imagePath = "";
        }
        if (imagePath != null && !imagePath.equals("")) {
            imagePath = imagePath.replace("file://", "");
            File file = new File(imagePath);
            // A path that does not exist or is a directory falls back to a plain-text share
            // without a stream.
            if (file.exists() && file.isFile()) {
                share_intent.setType("image/jpg");
                Uri uri = FileUriHelper.getUriForFile(MicroContext.getService(), file);
                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                share_intent.setType("text/plain");
            }
        } else {
            share_intent.setType("text/plain");
        }

        if (readableMap.hasKey("text")) {
            String text = readableMap.getString("text");
            share_intent.putExtra(Intent.EXTRA_TEXT, text);
        }

        // text and url are written to the same EXTRA_TEXT key, so when both are given the url
        // replaces the text.
        if (readableMap.hasKey("url")) {
            String url = readableMap.getString("url");
            share_intent.putExtra(Intent.EXTRA_TEXT, url);
        }

        // Any failure to launch the chooser is swallowed, and JavaScript receives no signal.
        try {
            Intent chooser = Intent.createChooser(share_intent, "");
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(chooser);
        } catch (Exception ignored) {
        }


    }

    @ReactMethod
    public void simpleConfirmDialog(final String title, final String msg, final Callback confirm, final Callback cancel) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                FamilyDialogUtils.showConfirmAndCancelDialog(getCurrentActivity(), title, msg, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        confirm.invoke();
                    }

                    @Override
                    public void onCancelClick() {
                        cancel.invoke();
                    }
                });
            }
        });


    }


    @ReactMethod
    public void simpleTipDialog(final String msg, final Callback confirm) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                FamilyDialogUtils.showTipDialog(getCurrentActivity(), getCurrentActivity().getString(TyRctResourceIds.string.ty_simple_confirm_title), msg, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        confirm.invoke();
                    }
                });
            }
        });


    }

    /**
     * {
     *     WIFI_SSID:XXXXXX
     * }
     * @param callback
     */
    @ReactMethod
    public void getWiFiSsid(Callback callback){
        // The result starts with an empty WIFI_SSID, so every path that answers without reading
        // Wi-Fi returns "".
        WritableMap result = Arguments.createMap();
        result.putString("WIFI_SSID","");

        Activity ctx = getCurrentActivity();
        // Marks whether the answer will come later from the permission listener rather than at the
        // end of this method.
        boolean pendingResult = false;
        if (ctx != null){

            CheckPermissionUtils permissionUtils = new CheckPermissionUtils(getCurrentActivity());
            //新版本需要申请定位的权限才能获取到wifi名称
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // On API 26 and above, missing fine location permission sends the flow into the
                // permission request branch; otherwise the SSID is read directly.
                if (!permissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // If the activity cannot request permissions, this stays false and the
                    // callback receives the empty result at once.
                    pendingResult = ctx instanceof PermissionAwareActivity;
                    if (ctx instanceof PermissionAwareActivity) {

                        PermissionAwareActivity activity = (PermissionAwareActivity) ctx;
                        final Callback finalCallback = callback;
                        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 11376, new PermissionListener() {
                            @Override
                            public boolean onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
                                // Only results that carry this request code are handled; other
                                // codes are passed over, but true is still returned.
                                if (requestCode == 11376){
                                    WritableMap result2 = Arguments.createMap();
                                    result2.putString("WIFI_SSID","");

                                    // The SSID is read only if fine location appears in the
                                    // results and is granted.
                                    for (int i = 0; i < permission.length; i++){
                                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission[i])
                                                && grantResults[i] == PackageManager.PERMISSION_GRANTED){
                                            getSsId(result2,ctx);
                                            break;
                                        }
                                    }

                                    // The callback fires whether or not the permission was
                                    // granted. On denial it carries the empty SSID.
                                    finalCallback.invoke(result2);
                                }

                                return true;
                            }
                        });
                    }

                }else{
                    getSsId(result,ctx);
                }

            }else{
                getSsId(result,ctx);
            }


        }

        // Paired with pendingResult so that the callback is invoked here or in the listener, not
        // in both.
        if (!pendingResult){
            callback.invoke(result);
        }

    }

    private void getSsId(WritableMap writableMap,Activity activity){
        // All three checks must pass: the SSID is non-empty, Wi-Fi is reported as open, and the
        // value is not the "<unknown ssid>" placeholder (compared case-insensitively). Otherwise
        // the map is left unchanged.
        String ssid = WiFiUtil.getCurrentSSID(activity);
        WifiManager mWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!TextUtils.isEmpty(ssid) && WiFiUtil.isWifiOpen(mWifiManager) && !ssid.toLowerCase().equals("<unknown ssid>")) {
            writableMap.putString("WIFI_SSID", ssid);
        }

    }

    public void audioRecorderChange(ReadableMap config) {

    }

    public void networkStateChange(ReadableMap config) {

    }

    public void enterBackgroundEvent(ReadableMap config) {

    }

    public void enterForegroundEvent(ReadableMap config) {

    }

    public void scanResult(ReadableMap map) {

    }

    public void linkMember(ReadableMap map) {

    }

    public void addMember(ReadableMap map) {

    }
}
