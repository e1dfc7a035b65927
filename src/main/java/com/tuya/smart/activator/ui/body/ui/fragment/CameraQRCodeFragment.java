/*
 * Shows a QR code for a camera to scan during pairing, either generated from network name,
 * password and token or supplied ready-made as an APN code. Arguments are read into fields first,
 * the presenter is built from those fields, and initData then asks it to create or show the code,
 * which comes back through showQrCode. The scan animation, tip and confirm texts come from the
 * category display settings when they exist, and otherwise from the base page.
 */
package com.tuya.smart.activator.ui.body.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView;
import com.tuya.smart.activator.ui.body.ui.fragment.basepage.BaseQRCodePageFragment;

import org.jetbrains.annotations.Nullable;

import unnamed.ActivatorConfig;
import unnamed.CameraQRCodePresenter;
import unnamed.LayoutIds;

public class CameraQRCodeFragment extends BaseQRCodePageFragment<CameraQRCodePresenter> implements ICameraView {
    public String ssid;
    public String password;
    public String token;
    public String apnQrCode;
    public CameraQRCodePresenter presenter;
    public CategoryLevelThirdBean categoryBean;

    /**
     * Builds a page that shows a given APN code; the credential keys are not set, so those fields
     * read back as null.
     */
    public static CameraQRCodeFragment newApnInstance(String qrCode) {
        CameraQRCodeFragment cameraQRCodeFragment = new CameraQRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("camera_apn_qrCode", qrCode);
        cameraQRCodeFragment.setArguments(bundle);
        return cameraQRCodeFragment;
    }

    /**
     * Builds a page whose code is generated from credentials; no APN key is set, so apnQrCode
     * stays null and initData takes the generate branch.
     */
    public static CameraQRCodeFragment newInstance(String ssid, String password, String token) {
        CameraQRCodeFragment cameraQRCodeFragment = new CameraQRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("camera_config_ssid", ssid);
        bundle.putString("camera_config_pass", password);
        bundle.putString("camera_config_token", token);
        cameraQRCodeFragment.setArguments(bundle);
        return cameraQRCodeFragment;
    }
    @Override
    public int getLayoutId() {
        return LayoutIds.activator_fragment_qrcode_camera_layout;
    }

    @Override
    public void readArguments(@Nullable Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            ssid = arguments.getString("camera_config_ssid");
            password = arguments.getString("camera_config_pass");
            token = arguments.getString("camera_config_token");
            apnQrCode = arguments.getString("camera_apn_qrCode");
        }
        // Read from the shared activator config even when there are no arguments; it may be null,
        // which the text getters handle.
        categoryBean = ActivatorConfig.INSTANCE.getCategoryBean();
    }


    @Nullable
    @Override
    public String getScanGifUrl() {
        // A null bean or a null display block falls back to the base page's default; the tip and
        // confirm getters use the same check.
        if (categoryBean == null || categoryBean.getDisplay() == null) {
            return super.getScanGifUrl();
        }
        return categoryBean.getDisplay().getQcScanGifUrl();
    }

    @Nullable
    @Override
    public String getScanTipText() {
        if (categoryBean == null || categoryBean.getDisplay() == null) {
            return super.getScanTipText();
        }
        return categoryBean.getDisplay().getQcScanTips();
    }

    @Nullable
    @Override
    public String getConfirmText() {
        if (categoryBean == null || categoryBean.getDisplay() == null) {
            return super.getConfirmText();
        }
        return categoryBean.getDisplay().getQcVoiceBtn();
    }

    @Override
    public void initData() {
        super.initData();
        // A null or empty APN code means the code is generated from credentials; any other value
        // is shown as given.
        if (TextUtils.isEmpty(apnQrCode)) {
            presenter.createQRCode();
        } else {
            presenter.showApnQRCode(apnQrCode);
        }
    }

    @Nullable
    @Override
    public CameraQRCodePresenter createPresenter() {
        // The presenter gets the credential fields as they stand now, so readArguments must
        // already have filled them or it receives nulls; the typed reference is kept so the
        // camera-specific methods can be called.
        presenter = new CameraQRCodePresenter(getActivity(), this, ssid, password, token);
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter built in createPresenter after the base teardown.
        presenter.onDestroy();
    }
}
