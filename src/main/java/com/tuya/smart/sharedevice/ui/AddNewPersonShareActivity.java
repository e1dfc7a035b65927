/*
 * Screen where the user enters an account to share devices or a group with a new person. onCreate
 * sets up the toolbar, binds views, creates the presenter, reads intent extras into fields and
 * only then calls presenter.init. Typing in the phone field enables or greys out the toolbar
 * commit item. Tapping it sends deviceIds, gwId or groupId to one of three presenter commit
 * methods chosen by userType. For device shares, initData looks up a gateway through the first
 * device's mesh id or parent id, shows it, and replaces gwId with that gateway's id.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.utils.KeyboardStateObserver;
import com.tuya.smart.sharedevice.view.IAddNewPersonShareView;

import java.util.ArrayList;

import unnamed.AddNewPersonSharePresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ColorRes5;
import unnamed.IdRes8;
import unnamed.InputValidator;
import unnamed.LayoutRes12;
import unnamed.MenuRes3;
import unnamed.ShareDeviceHelper;
import unnamed.StringRes12;

/**
 * 添加新朋友共享
 *
 */
public class AddNewPersonShareActivity extends BaseActivity implements IAddNewPersonShareView {
    public TextView countryNameView;
    public EditText phoneEdit;
    public AddNewPersonSharePresenter presenter;
    public RelativeLayout gatewayLayout;
    public SimpleDraweeView deviceIcon;
    public TextView deviceNameView;
    public TextView devicePositionView;
    public TextView tipsView;
    /**
     * Read from the "add share user type" extra with -1 as default; 65537 and 65538 pick the
     * device and group commits, any other value the plain share.
     */
    public int userType;   //查询设备还是家庭or白名单
    public ArrayList<String> deviceIds;
    /**
     * Starts as the "add share device gw id" extra, but initData overwrites it with the id of the
     * gateway it resolves.
     */
    public String gwId;
    /**
     * Stays -1 when the intent has no "groups list to share" extra.
     */
    public long groupId;
    public Menu menu;

    @Override
    public String getPageName() {
        return "AddNewPersonShareActivity";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes12.sharedevice_activity_add_new_person_share);
        // Order matters: configureToolbar reads mToolBar, which initToolbar sets up, and initData
        // changes the visibility of views that initView binds.
        initToolbar();
        configureToolbar();
        initView();
        initPresenter();
        initData();
        // Runs last, after deviceIds, gwId, groupId and userType are filled.
        presenter.init();
    }


    public final void configureToolbar() {
        setTitle(getString(StringRes12.new_share));
        setMenu(MenuRes3.sharedevice_toolbar_stencil_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 65537 sends the device list with the gateway id, 65538 sends only the group id,
                // and every other value, including the -1 default, shares deviceIds alone.
                if (userType == 65537) {
                    presenter.commitDeviceShare(deviceIds, gwId);
                } else if (userType == 65538) {
                    presenter.commitGroupShare(groupId);
                } else {
                    presenter.commitShare(deviceIds);
                }

                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        // Colours the commit title with the theme colour now; initView's later
        // setCommitEnabled(false) recolours it to the disabled shade.
        menu = mToolBar.getMenu();
        MenuItem commitItem = menu.findItem(IdRes8.action_commit);
        SpannableString styledStr = new SpannableString(commitItem.getTitle());
        styledStr.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes5.ty_theme_color_m1)), 0, styledStr.length(), 0);
        commitItem.setTitle(styledStr);
        setDisplayHomeAsUpEnabled();
    }


    public final void initData() {
        Intent intent = getIntent();
        // Missing list or string extras come back null; missing numeric extras fall back to -1.
        deviceIds = intent.getStringArrayListExtra("devices list to share");
        gwId = intent.getStringExtra("add share device gw id");
        groupId = intent.getLongExtra("groups list to share", -1L);
        userType = intent.getIntExtra("add share user type", -1);
        boolean isDevice = intent.getBooleanExtra("add share device type", false);
        if (isDevice) {
            DeviceBean gatewayDevice = null;
            // Only the first id is used; with no ids or an unknown device the method returns early
            // and leaves the gateway row and tips as the layout set them.
            if (deviceIds != null && !deviceIds.isEmpty()) {
                gatewayDevice = ShareDeviceHelper.getDeviceBean(deviceIds.get(0));
            }
            if (gatewayDevice == null) {
                return;
            }
            // The mesh id is tried first and the parent id only when that finds no device. For
            // example, a sub-device whose mesh id resolves to nothing but whose parent is known
            // shows the parent as its gateway.
            DeviceBean gatewayBean = ShareDeviceHelper.getDeviceBean(gatewayDevice.getMeshId());
            if (gatewayBean == null) {
                gatewayBean = ShareDeviceHelper.getDeviceBean(gatewayDevice.getParentId());
            }
            if (gatewayBean == null) {
                gatewayLayout.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
                return;
            }
            gatewayLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
            // Replacing gwId here means commitDeviceShare receives the resolved gateway's id, not
            // the intent value.
            gwId = gatewayBean.getDevId();
            if (!TextUtils.isEmpty(gatewayBean.getIconUrl())) {
                deviceIcon.setImageURI(gatewayBean.getIconUrl());
            }
            deviceNameView.setText(gatewayBean.getName());
            //select position if has
            RelationBean relationBean = ShareDeviceHelper.getCurrentRelation();
            // Without a current relation the position text keeps its layout default.
            if (relationBean == null) {
                return;
            }
            devicePositionView.setText(relationBean.getName());
        } else {
            gatewayLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }
    }

    public final void initPresenter() {
        presenter = new AddNewPersonSharePresenter(this, this);
    }

    public final void initView() {
        countryNameView = (TextView) findViewById(IdRes8.country_name);
        countryNameView.setOnClickListener(clickListener);
        phoneEdit = (EditText) findViewById(IdRes8.phone);
        ImageView contactsQueryView = (ImageView) findViewById(IdRes8.query_contacts);
        contactsQueryView.setOnClickListener(clickListener);

        gatewayLayout = (RelativeLayout) findViewById(IdRes8.rl_gateway);
        deviceIcon = (SimpleDraweeView) findViewById(IdRes8.iv_device);
        deviceNameView = (TextView) findViewById(IdRes8.tv_device_name);
        devicePositionView = (TextView) findViewById(IdRes8.tv_device_position);
        tipsView = (TextView) findViewById(IdRes8.tv_select_tips);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-evaluates whether commit is enabled.
                onPhoneTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Commit starts disabled because the phone field is empty; this relies on configureToolbar
        // having already set the menu.
        setCommitEnabled(false);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            if (v.getId() == IdRes8.query_contacts) {
                presenter.queryContacts();
            } else if (v.getId() == IdRes8.country_name) {
                presenter.selectCountry();
            }
        }
    };

    @Override
    public String getAccount() {
        // Hands the presenter the field text after InputValidator.normalize, not the raw input.
        return InputValidator.normalize(phoneEdit.getText().toString());
    }

    @Override
    public String getNickName() {
        // Returns the first device id, or an empty string when deviceIds is null or empty.
        if (deviceIds != null && deviceIds.size() != 0) {
            return deviceIds.get(0);
        } else {
            return "";
        }
    }

    @Override
    public void showInviteResult(String account, String nickName) {
        countryNameView.setText(String.format("%s", account));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, so request codes are left to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public final void setCommitEnabled(boolean enable) {
        if (mToolBar != null && mToolBar.getMenu() != null) {
            // Treats the menu's first item as the commit action; when the toolbar or its menu is
            // missing, nothing is changed.
            MenuItem commitMenu = mToolBar.getMenu().getItem(0);
            if (commitMenu == null) {
                return;
            }
            // Enabled uses ty_theme_color_m1 and disabled ty_theme_color_m1_1. The span covers the
            // whole title, so a five-character title gets colour over characters 0 to 5.
            int color = enable ? ColorRes5.ty_theme_color_m1 : ColorRes5.ty_theme_color_m1_1;
            CharSequence title = commitMenu.getTitle();
            SpannableString styledStr = new SpannableString(title);
            styledStr.setSpan(new ForegroundColorSpan(getResources().getColor(color)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commitMenu.setEnabled(enable);
            commitMenu.setTitle(styledStr);
        }
    }

    public void onPhoneTextChanged(String text) {
        // Only emptiness is checked, so even a single space enables commit.
        setCommitEnabled(!TextUtils.isEmpty(text));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases KeyboardStateObserver for this activity, then lets the presenter tear down.
        KeyboardStateObserver.release(this);
        presenter.onDestroy();
    }




}
