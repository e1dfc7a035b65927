/*
 * Shows the current Wi-Fi network and takes its password, and leaves the work to
 * WifiChoosePresenter. onViewCreated binds the views, reads the config type from the arguments and
 * builds the presenter with this fragment as its IWifiChooseView. The presenter has three layers
 * of setup. initReceiver and unregisterReceiver bracket the view's life, register and unregister
 * bracket each resume, and setPaused follows both the resume state and the user-visible hint.
 * showSSID, showNoWifi and setWifiPass update the screen, and getSSID and getPwd read back what is
 * shown.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.base.view.IWifiChooseView;
import com.syteno.stencil.R;
import com.calverex.stencil.base.fragment.BaseFragment;

import unnamed.WifiChoosePresenter;
import com.calverex.smart.utils.ViewUtils;

public class WifiChooseFragment extends BaseFragment implements IWifiChooseView {

    private TextView mTvSsidName;
    private TextView mTvSsid;
    private EditText mEtPwd;
    private WifiChoosePresenter mPresenter;
    /**
     * Read from the "config_type" argument. It stays 0 when there are no arguments, and it is
     * given to the presenter only at creation.
     */
    private int mConfigTypeValue;

    /**
     * Confirm goes to the presenter. The "no this" option opens the system Wi-Fi settings directly
     * through useOtherWifi, without going through the presenter.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(view.getId() == R.id.tv_confirm){
                mPresenter.onConfirm();
            } else if (view.getId() == R.id.tv_no_this){
                useOtherWifi();
            }

        }
    };

    /**
     * This can be called before onViewCreated, while mPresenter is still null, so that case
     * returns early. After that, the presenter is paused when the fragment is hidden and unpaused
     * when it is shown, the same as onResume and onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mPresenter == null) {
            return;
        }
        if (isVisibleToUser) {
            mPresenter.setPaused(false);
        } else {
            mPresenter.setPaused(true);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        if (getArguments() != null) {
            mConfigTypeValue = getArguments().getInt("config_type");
        }
        // The presenter is created only after the views are bound and the config type is read.
        // Then initReceiver and initData run in that order.
        mPresenter = new WifiChoosePresenter(getContext(), this, mConfigTypeValue);
        mPresenter.initReceiver(getContext());
        mPresenter.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // register is paired with unregister in onPause, and refreshWifi runs on every resume, not
        // just the first.
        mPresenter.register();
        mPresenter.refreshWifi();
        mPresenter.setPaused(false);
    }

    @Override
    public void onPause() {
        // This reverses onResume: it pauses first, then unregisters, and both happen before the
        // base onPause.
        mPresenter.setPaused(true);
        mPresenter.unregister();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mPresenter.unregisterReceiver();
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    private void initView(View view) {
        mTvSsidName = (TextView) view.findViewById(R.id.tv_current);
        mTvSsid = (TextView) view.findViewById(R.id.tv_current_wifi);
        mEtPwd = (EditText) view.findViewById(R.id.et_wifi_pwd);
        // The password field is made focusable and given focus right away, so it is the input
        // target when the page opens.
        mEtPwd.setFocusable(true);
        mEtPwd.setFocusableInTouchMode(true);
        mEtPwd.requestFocus();
        view.findViewById(R.id.tv_no_this).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tv_confirm).setOnClickListener(mOnClickListener);
    }

    @Override
    public void openIme(){
        InputMethodManager ipm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // showing hides it.
        ipm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void closeIme() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen=imm.isActive();//isOpen若返回true，则表示输入法打开
        // The keyboard is hidden only when the input method reports it is active and the password
        // field exists, using that field's window token. Otherwise nothing happens.
        if (isOpen) {
            InputMethodManager inputMethodManager = (InputMethodManager)  getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mEtPwd!=null) {
                inputMethodManager.hideSoftInputFromWindow(mEtPwd.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_choose, container, false);
    }

    @Override
    protected String getPageName() {
        return "WifiChooseFragment";
    }

    @Override
    public void showSSID(String ssid, boolean is5g) {
        // Makes the SSID label visible again, undoing showNoWifi, and then sets the caption and
        // the name.
        ViewUtils.show(mTvSsid);
        mTvSsidName.setText(R.string.ty_ez_current_wifi_android);
        mTvSsid.setText(ssid);
    }

    @Override
    public void useOtherWifi() {
        Intent starter = new Intent("android.settings.WIFI_SETTINGS");
        // The settings screen is started only if some activity resolves the intent, so a device
        // without one does nothing instead of throwing.
        if (starter.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(starter);
        } else {
            starter = new Intent("android.settings.WIFI_SETTINGS");
            if (starter.resolveActivity(getActivity().getPackageManager()) != null) {
                getActivity().startActivity(starter);
            }
        }
    }

    @Override
    public void showNoWifi() {
        // Hides the SSID label but keeps its text, so getSSID still returns the last name shown.
        ViewUtils.hide(mTvSsid);
        mTvSsidName.setText(R.string.ty_ez_current_no_wifi);

    }

    @Override
    public String getSSID() {
        // Reads the on-screen label, not the system's current network.
        return mTvSsid.getText().toString();
    }

    @Override
    public String getPwd() {
        return mEtPwd.getText().toString();
    }

    @Override
    public void setWifiPass(String pwd) {
        mEtPwd.setText(pwd);
    }
}
