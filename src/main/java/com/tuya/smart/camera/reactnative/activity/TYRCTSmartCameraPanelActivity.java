/*
 * Hosts a React Native device panel. Intent extras choose the device, an optional bundle path and
 * a debug flag. These feed the launch options, the native package list and the bundle file that
 * the base activity asks for. onCreate sets that state before the base creation, then refreshes
 * the stored domain whitelist. Lifecycle callbacks keep the screen on while the panel is in front
 * and forward pause, resume and destroy to the camera package and presenter; results from the
 * device info page may close the panel or push a new title into React Native.
 */
package com.tuya.smart.camera.reactnative.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.views.text.ReactFontManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.reactnative.camera.panel.TYRCTCameraReactPackage;
import com.tuya.smart.camera.reactnative.presenter.TYRCTCameraPresnter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.panel.base.activity.BaseReactActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.calverex.stencil.app.GlobalConfig;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;

import java.util.Arrays;
import java.util.List;

import unnamed.DomainWhiteListBusiness;
import unnamed.SharedPreferencesUtil2;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.utils.ToastUtil;

public class TYRCTSmartCameraPanelActivity extends BaseReactActivity {

    private final static String TAG = "TYRCTSmartPanelActivity";
    private TYRCTCameraPresnter mPresenter;
    private String mDeviceId;
    private String mUiPath;
    private boolean isDebug;
    /**
     * Both request codes must match the ones used when the permissions are requested, because
     * onRequestPermissionsResult reacts only to these two values.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;

    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;

    private TYRCTCameraReactPackage mTYRCTPanelReactPackage;
    private static final String FONT_FAMILY_NAME = "iconfont";

    @Override
    protected String getMainComponentName() {
        return "TYRCTApp";
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        // Relies on mPresenter, which onCreate sets before calling super.onCreate.
        return mPresenter.getLaunchOptions();
    }

    @Override
    protected boolean getUseDeveloperSupport() {
        // In debug builds, developer support is on either when the preference is set or when the
        // launching intent asks for it.
        return GlobalConfig.DEBUG && (PreferencesUtil.getBoolean("tyrct_is_rn_debug", false) || isDebug);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1092: request code of the device info page
        if (requestCode == 1092
                && resultCode == Activity.RESULT_OK && data != null) {
            // A requested exit wins; a title change is only considered when the page does not ask
            // the panel to close.
            boolean needExit = data.getBooleanExtra("extra_result_need_exit", false);
            if (needExit) {
                finish();
            } else {
                String changeTitle = data.getStringExtra("extra_result_change_title");
                if (!TextUtils.isEmpty(changeTitle)) {
                    // mTYRCTPanelReactPackage is created in getPackages, so this path assumes the
                    // React packages have already been built.
                    mTYRCTPanelReactPackage.devInfoChanged(changeTitle);
                }
            }
        }
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // The package is kept in a field so lifecycle calls, permission-free callbacks and title
        // changes can reach the same instance that React Native uses.
        mTYRCTPanelReactPackage = new TYRCTCameraReactPackage(this, mDeviceId);
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                mTYRCTPanelReactPackage);
    }

    @Nullable
    @Override
    protected String getJSBundleFile() {
        // With no uiPath extra the base class's bundle is used; otherwise the bundle is loaded
        // from the downloaded UI path.
        return TextUtils.isEmpty(mUiPath) ? super.getJSBundleFile() : TYRCTFileUtil.RNUIMainPath(mUiPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Device id, bundle path and presenter are prepared before super.onCreate, so they are in
        // place for getLaunchOptions, getPackages and getJSBundleFile if the base creation calls
        // them.
        initParams();
        initFonts();
        ThingBarUtils.setStatusBarColor(this, Color.parseColor("#000000"));
        mPresenter = new TYRCTCameraPresnter(this, mDeviceId);
        super.onCreate(savedInstanceState);
        // Uses the same store-if-absent-or-changed rule for the "whiteList" preferences as the
        // cloud storage presenter, through a different preferences helper.
        requestWhiteList();
    }

    private void requestWhiteList() {
        DomainWhiteListBusiness browserBusiness = new DomainWhiteListBusiness();
        browserBusiness.request(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject demoBean, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (result.containsKey("domainWhiteList")) {
                    String domainWhiteList = result.getString("domainWhiteList");
                    if (!TextUtils.isEmpty(domainWhiteList)) {
                        SharedPreferencesUtil2 sharedPreferencesUtil2 = new SharedPreferencesUtil2(getApplicationContext(), "whiteList");
                        String oldDomainWhiteList = sharedPreferencesUtil2.getString("domainWhiteList", (String) null);
                        if (oldDomainWhiteList == null) {
                            sharedPreferencesUtil2.putString("domainWhiteList", domainWhiteList);
                        } else if (!oldDomainWhiteList.equals(domainWhiteList)) {
                            sharedPreferencesUtil2.putString("domainWhiteList", domainWhiteList);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeping the screen on is limited to the time the panel is in the foreground; onResume
        // adds the flag back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The null check covers a pause before getPackages has created the package.
        if (mTYRCTPanelReactPackage != null) {
            mTYRCTPanelReactPackage.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mTYRCTPanelReactPackage != null) {
            mTYRCTPanelReactPackage.onResume();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void initParams() {
        mDeviceId = getIntent().getStringExtra("devId");
        mUiPath = getIntent().getStringExtra("uiPath");
        isDebug = getIntent().getBooleanExtra("debug", false);

        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDeviceId);

        // A missing id or an unknown device shows an error and closes the activity; finish does
        // not stop onCreate, which still runs its remaining steps.
        if (TextUtils.isEmpty(mDeviceId) || deviceBean == null) {
            ToastUtil.showToast(this, R.string.system_error);
            finish();
        }
    }

    private void initFonts() {
        try {
            // Registers the downloaded icon font under the "iconfont" family name so React Native
            // text using that family can render it.
            Typeface typeface = Typeface.createFromFile(TYRCTFileUtil.getFontsFileName());
            ReactFontManager.getInstance().setTypeface(FONT_FAMILY_NAME, Typeface.NORMAL, typeface);
        } catch (RuntimeException e) {
            // A font file that fails to load is deleted, and the family stays unregistered for
            // this launch.
            TYRCTFileUtil.deleteFontsFile();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "cameraPanelActivity onDestroy");

        // The package and the presenter are released before the base activity tears down React
        // Native; either may be null if creation ended early.
        if (mTYRCTPanelReactPackage != null) {
            mTYRCTPanelReactPackage.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE: {
                // Only the first result is checked; an empty result array, as from a cancelled
                // request, counts as a denial and shows the toast.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.showToast(this, getString(com.tuya.smart.camera.R.string.pps_not_storage));
                }
                break;
            }
            case EXTERNAL_AUDIO_REQ_CODE: {
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.showToast(this, getString(com.tuya.smart.camera.R.string.pps_not_recording));
                }
                break;
            }
        }
    }
}
