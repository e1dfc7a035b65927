/*
 * Debug launcher for the React Native panel. It lets the user enter a gateway id, device id and UI
 * path, then opens ThingRCTSmartPanelActivity with them. initParams loads stored values into
 * fields, which initView copies into the edit texts. The text fields are saved on pause and before
 * opening. The debug switch and map switch save on each toggle. The debug host is kept separately
 * in default SharedPreferences with the port appended, and is saved only when its submit button is
 * tapped.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.panel.R;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import com.calverex.smart.utils.ToastUtil;

public class TYRCTBeforeActivity extends BaseActivity {
    private static final String TAG = "TYRCTBeforeActivity";
    /**
     * These fields are read from preferences only to fill the views initially. After initView, the
     * edit texts hold the live values.
     */
    private String mGwId, mDeviceId, mUiPath;
    private String mRnIp;
    private boolean mIsRnDebug;

    private final static String TYRCT_GW_ID = "tyrct_gw_id";
    private final static String TYRCT_DEVICE_ID = "tyrct_device_id";
    private final static String TYRCT_UI_PATH = "tyrct_ui_path";
    public final static String TYRCT_IS_RN_DEBUG = "tyrct_is_rn_debug";
    /**
     * Unlike the other keys, this one is stored in the default SharedPreferences through
     * setIp/getIp, not through PreferencesUtil.
     */
    public final static String TYRCT_DEBUG_HTTP_HOST = "debug_http_host";


    private static final String TYRCT_PORT = ":8081";

    EditText mGwIdET;
    EditText mDeviceIdET;
    EditText mUiPathET;
    EditText mRnIpET;
    SwitchButton mRnDebugSB;
    TextView mRnIpSubmitTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_rn);
        // initParams must run before initView, because initView copies the loaded fields into the
        // views.
        initToolbar();
        initMenu();
        initParams();
        initView();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the three text fields are saved here. The IP and the switches persist through their
        // own listeners.
        saveParams();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Open").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            // Saves before launching, so the stored values match the extras sent.
            saveParams();
            gotoTYRCTSmartPanel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initMenu() {
        setTitle("React Native");
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    private void initView() {
        mGwIdET = (EditText) findViewById(R.id.gw_id);
        mDeviceIdET = (EditText) findViewById(R.id.device_id);
        mUiPathET = (EditText) findViewById(R.id.ui_path);
        mRnIpET = (EditText) findViewById(R.id.rn_ip);
        mRnIpSubmitTV = (TextView) findViewById(R.id.rn_ip_submit);
        mRnDebugSB = (SwitchButton) findViewById(R.id.rn_debug);

        mGwIdET.setText(mGwId);
        mDeviceIdET.setText(mDeviceId);
        mUiPathET.setText(mUiPath);
        mRnIpET.setText(mRnIp);

        // The state is applied before the listener is attached, so loading does not write the
        // preference back.
        mRnDebugSB.setCheckedImmediatelyNoEvent(mIsRnDebug);
        mRnDebugSB.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtil.set(TYRCT_IS_RN_DEBUG, isChecked);
            }
        });

        mRnIpSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The IP persists only when this button is tapped. Editing the field alone is
                // never saved.
                setIp(mRnIpET.getText().toString());
                ToastUtil.showToast(TYRCTBeforeActivity.this, R.string.success);
            }
        });

        ((SwitchButton) findViewById(R.id.sb_map)).setChecked(PreferencesUtil.getBoolean("GOOGLE_MAP", false));

        ((SwitchButton) findViewById(R.id.sb_map)).setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            // The "GOOGLE_MAP" flag is written on every toggle and read above with a default of
            // false.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtil.set("GOOGLE_MAP", isChecked);
            }
        });

    }

    private void initParams() {
        // Empty strings are the defaults when nothing has been saved yet.
        mGwId = PreferencesUtil.getString(TYRCT_GW_ID, "");
        mDeviceId = PreferencesUtil.getString(TYRCT_DEVICE_ID, "");
        mUiPath = PreferencesUtil.getString(TYRCT_UI_PATH, "");
        mRnIp = getIp();
        mIsRnDebug = PreferencesUtil.getBoolean(TYRCT_IS_RN_DEBUG, false);
    }

    private void saveParams() {
        PreferencesUtil.set(TYRCT_GW_ID, mGwIdET.getText().toString());
        PreferencesUtil.set(TYRCT_DEVICE_ID, mDeviceIdET.getText().toString());
        PreferencesUtil.set(TYRCT_UI_PATH, mUiPathET.getText().toString());
    }

    private void gotoTYRCTSmartPanel() {
        Intent intent = new Intent(this, ThingRCTSmartPanelActivity.class);
        intent.putExtra("gwId", mGwIdET.getText().toString());
        intent.putExtra("devId", mDeviceIdET.getText().toString());
        intent.putExtra("uiPath", mUiPathET.getText().toString());
        // Always true, whatever the debug switch shows.
        intent.putExtra("debug", true);
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    private void setIp(String ip) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TYRCT_DEBUG_HTTP_HOST, ip + TYRCT_PORT);
        editor.apply();
    }

    private String getIp() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to a fixed host when nothing has been stored yet. replace() removes every
        // occurrence of the port suffix.
        String ip = sp.getString(TYRCT_DEBUG_HTTP_HOST, "192.168.20.229");
        ip = ip.replace(TYRCT_PORT, "");
        return ip;
    }
}
