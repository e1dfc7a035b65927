package com.tuya.smart.panel.firmware.activity;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.calverex.ota.R;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.firmware.fragment.DownloadingFragment;
import com.tuya.smart.panel.firmware.fragment.OTABaseFragment;
import com.tuya.smart.panel.firmware.fragment.OTAInfoFragment;
import com.tuya.smart.panel.firmware.fragment.OTAInstallFragment;
import com.tuya.smart.panel.firmware.fragment.OTARemindFragment;
import com.tuya.smart.panel.firmware.model.IOTANewCallback;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.OTAPresenter;
import unnamed.OTAStateHolder;
import com.calverex.smart.utils.ToastUtil;

/**
 * ota的Activity
 */
public abstract class OTAActivity extends BaseActivity implements OTABaseFragment.OnFragmentInteractionListener, IOTANewCallback.IOTANewView {

    private static final String TAG = "OTAActivity";
    /**
     * Messages from fragments; onFragmentInteraction dispatches on the URI authority, so OTA_START
     * arrives as "start". The authority in OTA_CHECK_NETWORK has no case and is ignored.
     */
    public static final String OTA_BACK_URI = "ota://back/";
    public static final String OTA_CHECK_NETWORK = "ota://fragment_setup_network/";
    public static final String OTA_PACKAGE_INSTALL = "ota://install/";
    public static final String OTA_FILE_DOWNLOAD_URI = "ota://download/";
    public static final String OTA_SUCCESS = "ota://success/";
    public static final String OTA_FAILED = "ota://failed/";
    public static final String OTA_GET_UPDATE_INFO = "ota://update_info/";
    public static final String OTA_START = "ota://start/";
    protected boolean nightMode = false;
    protected OTAInfoFragment otaInfoFragment;
    protected OTARemindFragment otaRemindFragment;
    protected DownloadingFragment downloadingFragment;
    protected OTAInstallFragment otaInstallFragment;
    public String devId;
    public FragmentManager fragmentManager;
    public OTAPresenter otaPresenter;
    private String newFirmwareVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ota_activity_ota);
        initView();
        initData();
    }

    public void initData() {
        devId = getIntent().getStringExtra("devId");
        otaPresenter = new OTAPresenter(this, this, devId);
        otaPresenter.getUpgradeInfo();
        ProgressUtils.showLoading(this);
    }


    protected void initView() {
        otaInfoFragment = new OTAInfoFragment();
        otaRemindFragment = new OTARemindFragment();
        // devId is read here as well, because initView runs before initData.
        devId = getIntent().getStringExtra("devId");
        downloadingFragment = DownloadingFragment.getInstance(devId, OTAStateHolder.installStates.get(devId), nightMode);
        otaInstallFragment = new OTAInstallFragment();

        fragmentManager = getSupportFragmentManager();
    }


    @Override
    public void onFragmentInteraction(Uri uri) {
        // The start step commits allowing state loss, so it does not throw if the activity's state
        // was already saved; the other steps use commit, which does throw then.
        switch (uri.getAuthority()) {

            case "start":
                //开始更新
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right,
                                R.anim.slide_out_left)
                        .replace(R.id.container, otaRemindFragment)
                        .commitAllowingStateLoss();
                break;
            case "download":
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .replace(R.id.container, downloadingFragment)
                        .commit();
                // Progress from this download reaches the fragment only once it is resumed; see
                // onProgress.
                otaPresenter.startDownload();
                break;
            case "install":
                //跳到安装界面
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_left).replace(R.id.container, otaInstallFragment).commit();
                // Marks the device as installing, so a later onUpdating with status 2 opens the
                // install screen instead of the download screen.
                OTAStateHolder.installStates.put(devId, "installing");
                break;
            case "success":
                //升级成功之后的回调
                afterSuccess();
                break;
            case "failed":
                afterFailed();
                break;
            case "update_info":
                otaPresenter.getUpgradeInfo();
                break;
            case "back":
                finish();
                break;
        }
    }

    @Override
    public void showOTAInfo(List<UpgradeInfoBean> data, boolean isSame) {
        ProgressUtils.dismiss();
        L.d(TAG, "showOTAInfo");

        //if the OTAInfoFragment is the top,then to change the upgrade info
        if (otaInfoFragment.isResumed()){
            otaInfoFragment.getFirmwareInfo(data,isSame);
        }else {
            otaInfoFragment = OTAInfoFragment.newInstance(data.get(0));
            fragmentManager.beginTransaction()
                    .replace(R.id.container, otaInfoFragment)
                    .commitNow();

        }
    }

    @Override
    public void onUpdating(List<UpgradeInfoBean> data) {
        ProgressUtils.dismiss();
        for (UpgradeInfoBean infoBean : data) {
            //检测升级是否在更新中,status==2
            if (infoBean.getUpgradeStatus() == 2) {
                //直接跳到正在安装页面还是回到正在下载页面？
                if (OTAStateHolder.installStates.get(devId) != null && OTAStateHolder.installStates.get(devId).equals("installing")){
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right,
                            R.anim.slide_out_left).replace(R.id.container, otaInstallFragment).commitNow();
                }else {
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right,
                            R.anim.slide_out_left).replace(R.id.container, downloadingFragment).commitNow();
                }
                // Only the first entry with status 2 picks the screen; the break skips the rest.
                break;
            }
        }
    }


    @Override
    public void onCheckInfoFailed(String code, String error) {
        ProgressUtils.dismiss();
        // Shows the code and message joined by a colon, then closes the screen.
        ToastUtil.showToast(OTAActivity.this, code + ":" + error);
        finish();
    }

    @Override
    public void onProgress(int type, int progress) {
        // Progress arriving while the download screen is not resumed is dropped.
        if (downloadingFragment != null && downloadingFragment.isResumed()) {
            downloadingFragment.downloadProgress(type, progress);
        }
    }

    @Override
    public void onSuccess(int type) {
        // The install marker is removed before the result is shown, even when no fragment is
        // resumed to receive it.
        OTAStateHolder.installStates.remove(devId);
        if (otaInstallFragment != null && otaInstallFragment.isResumed()) {
            otaInstallFragment.onSuccess(type);
        } else if (downloadingFragment != null && downloadingFragment.isResumed()) {
            downloadingFragment.onSuccess(type);
        }
    }

    @Override
    public void onFailed(int type, String code, String error) {
        OTAStateHolder.installStates.remove(devId);
        if (downloadingFragment != null && downloadingFragment.isResumed()) {
            downloadingFragment.onFailed(type, code, error);
        } else if (otaInstallFragment != null && otaInstallFragment.isResumed() && !code.equals("16")) {
            otaInstallFragment.onFailed(type, code, error);
        }
    }

    public abstract boolean isNightMode();

    public abstract void afterFailed();

    public abstract void afterSuccess();


    @Override
    protected String getPageName() {
        return TAG;
    }
}
