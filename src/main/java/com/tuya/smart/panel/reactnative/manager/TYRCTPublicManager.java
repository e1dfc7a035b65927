/*
 * Exposes host-app services to React Native scripts under the module name held in TAG: battery and
 * screen state through a presenter, device and app info, network type, a loading overlay,
 * navigation, status bar color and several dialogs. Results go back to JavaScript through Callback
 * arguments rather than return values, while getConstants supplies a mobileInfo map when React
 * Native asks for the module's constants. Several view-building methods post their work to the
 * activity's UI thread, since React methods run on a background thread. The receiver, battery and
 * screen methods call the presenter passed to the four-argument constructor.
 */
package com.tuya.smart.panel.reactnative.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.utils.DialogUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.adapter.SimpleListAdapter;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.TuyaLocationManager;
import com.calverex.stencil.utils.PreferencesGlobalUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.stencil.utils.TimeUtil;
import com.syteno.stencil.utils.UrlParser;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import unnamed.FullScreenUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.NetworkTypeUtil;
import unnamed.PublicPresenter;
import unnamed.ResultUtil;

public class TYRCTPublicManager extends ReactContextBaseJavaModule {

    /**
     * Host activity; used for dialogs, UI-thread posting, navigation, the status bar and location
     * lookup.
     */
    private Activity mActivity;
    private final String mDevId;
    private static final String TAG = "TYRCTPublicManager";
    /**
     * Set only by the four-argument constructor; the receiver, battery and screen methods call it
     * directly.
     */
    private PublicPresenter mPresenter;

    public TYRCTPublicManager(ReactApplicationContext reactContext, Activity activity, String devId) {
        super(reactContext);
        mActivity = activity;
        mDevId = devId;
    }

    public TYRCTPublicManager(ReactApplicationContext reactContext, Activity activity, String devId, PublicPresenter presenter) {
        super(reactContext);
        mActivity = activity;
        mDevId = devId;
        mPresenter = presenter;
    }

    @ReactMethod
    public void registerReceiver(String receiverName) {
        mPresenter.registerReceiver(receiverName);
    }

    @ReactMethod
    public void unregisterReceiver(String receiverName) {
        mPresenter.unregisterReceiver(receiverName);
    }

    @ReactMethod
    public void battery(Callback callback) {
        // Registers the battery receiver before reading, so the presenter has battery data to
        // report; the percent goes back as the callback's single argument.
        mPresenter.registerReceiver("receiver_battery");
        callback.invoke(mPresenter.getBatteryInfo().getPercent());
    }

    @ReactMethod
    public void screenAlwaysOn(boolean isKeep) {
        mPresenter.setScreenAlwaysOn(isKeep);
    }

    @ReactMethod
    public void deviceIsCharging(Callback callback) {
        // Same registration as battery, but reports whether the device is charging instead of the
        // percent.
        mPresenter.registerReceiver("receiver_battery");
        callback.invoke(mPresenter.getBatteryInfo().isCharge());
    }


    /**
     * JavaScript finds the module by this name, so changing TAG renames it for every script.
     */
    @Override
    public String getName() {
        return TAG;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {

        // Values are read when React Native requests constants, so lat, lon and t are a snapshot
        // of that moment; getMobileInfo gives current values on demand.
        Map<String, Object> mobileInfoMap = new HashMap<>();

        LocationBean locationBean = TuyaLocationManager.getInstance(mActivity).getLocation();
        mobileInfoMap.put("os", "Android");
        mobileInfoMap.put("appVersion", Wgine.appVersion);
        mobileInfoMap.put("osSystem", Build.VERSION.RELEASE);
        mobileInfoMap.put("lat", locationBean.getLat());
        mobileInfoMap.put("lon", locationBean.getLon());
        mobileInfoMap.put("lang", ThingUtil.getLang(mActivity));
        mobileInfoMap.put("ele", "");
        mobileInfoMap.put("platform", Build.MODEL);
        mobileInfoMap.put("ttid", Wgine.appTtid);
        mobileInfoMap.put("service", FenriRaNetWork.getRegion().name());
        mobileInfoMap.put("appRnVersion", "2.91");
        // Unlike getMobileInfo, this map also carries the map flag and the icon font name map.
        mobileInfoMap.put("googleMap", Boolean.valueOf(PreferencesUtil.getBoolean("GOOGLE_MAP")));
        mobileInfoMap.put("iconfontNameMap", PreferencesGlobalUtil.getString("fonts_icon_name"));
        mobileInfoMap.put("t", TimeStampManager.instance().getCurrentTimeStamp());
        Map<String, Object> infoMap = new HashMap<>();
        // Nested under one key, so scripts read these fields from the mobileInfo entry of the
        // module's constants.
        infoMap.put("mobileInfo", mobileInfoMap);
        return infoMap;
    }


    @ReactMethod
    public void getNetworkType(Callback callback) {
        // Returns the network type wrapped in a map under the key type rather than as a bare
        // string.
        WritableMap map = Arguments.createMap();
        map.putString("type", NetworkTypeUtil.getNetworkType(mDevId));
        callback.invoke(map);
    }

    @ReactMethod
    public void showLoading(final ReadableMap param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A missing title shows the overlay with empty text; dimAmount defaults to 0.3 and
                // alpha to 0.6, e.g. {title: "Saving"} shows "Saving" with dim 0.3 and alpha 0.6.
                if (param.hasKey("title")) {
                    ProgressUtils.show(mActivity, param.getString("title"));
                } else {
                    ProgressUtils.show(mActivity, "");
                }

                float dimAmount = 0.3f;
                if (param.hasKey("dimAmount")){
                    // JavaScript numbers arrive as doubles and are narrowed to float for the
                    // overlay.
                    dimAmount = (float) param.getDouble("dimAmount");
                }

                float alpha = 0.6f;
                if (param.hasKey("alpha")){
                    alpha = (float) param.getDouble("alpha");
                }

                // Applied after show, so the values act on the overlay that was just shown.
                ProgressUtils.setDimAndAlpha(dimAmount, alpha);
            }
        });

    }

    @ReactMethod
    public void hideLoading() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.dismiss();
            }
        });
    }

    @ReactMethod
    public void back() {
        // The transition override comes after finish so the exit uses the slide animation pair.
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @ReactMethod
    public void jumpTo(String url) {
        // The parser reads the url and starts the matching screen from the host activity.
        UrlParser urlParser = new UrlParser(url);
        urlParser.startActivity(mActivity);
    }

    @ReactMethod
    public void setSystemBarColor(final String color) {
        // Skipped when the activity is gone or finishing, so calls that arrive after the screen
        // closes do nothing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    FullScreenUtils.setStatusBarColor(mActivity, color, false);
                }
            });
        }
    }

    /**
     * Same fields as the constants' mobileInfo minus googleMap and iconfontNameMap, read anew on
     * each call; lat, lon and t are sent as numbers.
     */
    @ReactMethod
    public void getMobileInfo(Callback callback) {
        WritableMap map = Arguments.createMap();
        LocationBean locationBean = TuyaLocationManager.getInstance(mActivity).getLocation();
        map.putString("os", "Android");
        map.putString("appVersion", Wgine.appVersion);
        map.putString("osSystem", Build.VERSION.RELEASE);
        map.putDouble("lat", locationBean.getLat());
        map.putDouble("lon", locationBean.getLon());
        map.putString("lang", ThingUtil.getLang(mActivity));
        map.putString("ele", "");
        map.putString("platform", Build.MODEL);
        map.putString("ttid", Wgine.appTtid);
        map.putString("service", FenriRaNetWork.getRegion().name());
        map.putString("appRnVersion", "2.91");
        map.putDouble("t", TimeStampManager.instance().getCurrentTimeStamp());
        callback.invoke(map);
    }

    @ReactMethod
    public void showPromptDialog(String title, String content, String text, final Callback successCb, final Callback cancelCb) {
        // Each button dismisses the dialog and then invokes only its own callback; the positive
        // one passes the entered text.
        DialogUtil.simpleInputDialog(mActivity, title, content, text, false, new DialogUtil.SimpleInputDialogInterface() {

            @Override
            public void onPositive(DialogInterface dialog, String content) {
                dialog.dismiss();
               successCb.invoke(content);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                dialog.dismiss();
                cancelCb.invoke();
            }
        });
    }

    @ReactMethod
    public void bottomListDialog(final ReadableArray array, final String text, final Callback successCb) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


        // The list dialog is built from scratch on each call, on the UI thread because it inflates
        // and shows views.
        LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup viewGroup = (ViewGroup) mInflater.inflate(R.layout.dialog_bottom_list, null);
        final Dialog dialog = new Dialog(mActivity, R.style.Theme_CustomDialog_Fullscreen_Animation);

        ListView listView = (ListView) viewGroup.findViewById(R.id.list_view);

        final SimpleListAdapter adapter = new SimpleListAdapter(mActivity);
        // The JavaScript array is converted to a list of strings for the adapter.
        adapter.setData(ResultUtil.toStringList(array), text);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                Object obj = adapter.getItem(i);
                // Only String items are reported, and a null successCb is tolerated; the tapped
                // string is sent back.
                if (obj instanceof String && successCb != null) {
                    successCb.invoke((String) obj);
                }
            }
        });
        // Cancel closes the dialog without invoking any callback, so JavaScript gets no reply in
        // that case.
        viewGroup.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        com.syteno.stencil.utils.DialogUtil.customBottomDialog(dialog, viewGroup, mActivity);
            }
        });
    }


    @ReactMethod
    public void is24Hour(Callback callback) {
        // Reports the device's 24-hour time setting as a boolean.
        boolean is24 = TimeUtil.is24Hour(mActivity);
        callback.invoke(is24);
    }


    @ReactMethod
    public void showEditDialog(String title, String editString, final Callback resultCallback, final Callback cancelCb) {
        com.syteno.stencil.utils.DialogUtil.showEditDialog(mActivity, editString, title,
                new com.syteno.stencil.utils.DialogUtil.ConfirmAndCancelWithEditTextListener() {
            @Override
            public void cancel() {
                // Both actions close the dialog first; cancel then invokes cancelCb with no
                // arguments and confirm sends the edited text.
                com.syteno.stencil.utils.DialogUtil.cancelDialog();
                cancelCb.invoke();
            }

            @Override
            public void confirm(String text) {
                com.syteno.stencil.utils.DialogUtil.cancelDialog();
                resultCallback.invoke(text);
            }
        });

    }

    @ReactMethod
    public void simpleConfirmDialog(String title, String content, final Callback positiveCb, final Callback negativeCb) {
        DialogUtil.simpleConfirmDialog(mActivity, title, content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int result) {
                // Any other button code invokes neither callback.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    positiveCb.invoke();
                } else if (result == DialogInterface.BUTTON_NEGATIVE) {
                    negativeCb.invoke();
                }
            }
        });
    }

    @ReactMethod
    public void simpleTipDialog(String title, final Callback positiveCb) {
        DialogUtil.simpleTipDialog(mActivity, title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int result) {
                // Invoked for any button of the tip dialog, whichever was pressed.
                positiveCb.invoke();
            }
        });
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }
}
