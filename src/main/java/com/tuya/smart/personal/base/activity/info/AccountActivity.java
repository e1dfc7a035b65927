/*
 * Shows the account and security menu list and routes its actions through an AccountPresenter,
 * with this activity as the IAccountView callback. Menus are not loaded in onCreate but on every
 * onResume, so the list is rebuilt each time the screen returns to the foreground. Switch toggles
 * reach the presenter with request code 100. onActivityResult handles code 100 along with 110 and
 * 120, updating the stored user or a preference and in some branches reloading the menus.
 */
package com.tuya.smart.personal.base.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.personal.base.controller.AccountController;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

import unnamed.AppResources3;
import unnamed.DividerItemDecoration;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.stencil.utils.RecyclerViewUtils;

public class AccountActivity extends BaseActivity implements AccountController.IAccountView {
    /**
     * Created before the adapter; the list callbacks, onResume and onActivityResult all use it.
     */
    private AccountController.AccountPresenter controller;
    private RecyclerView recyclerView;
    private MenuList2Adapter adapter;

    @Override
    public void onCreate(final Bundle bundle) {
        AppMethodBeat.i(45145);
        super.onCreate(bundle);
        setContentView(AppResources3.layout.personal_activity_account);
        initToolbar();
        initHomeAndTitle();
        initController();
        // Runs after initHomeAndTitle, so this account_security title replaces the personal_center
        // title set there.
        initTitle();
        // initViews must come before initAdapter, which configures recyclerView.
        initViews();
        initAdapter();
        AppMethodBeat.o(45145);
    }

    private void loadAccount() {
        AppMethodBeat.i(45146);
        controller.loadMenus();
        AppMethodBeat.o(45146);
    }

    private void initController() {
        AppMethodBeat.i(45147);
        controller = new AccountController.AccountPresenter(this, this);
        AppMethodBeat.o(45147);
    }

    private void initAdapter() {
        AppMethodBeat.i(45148);
        adapter = new MenuList2Adapter(this);
        adapter.setOnItem2ClickListener(new MenuList2Adapter.OnItem2ClickListener() {
            @Override
            public void onItem2Click(MenuBean menuBean) {
                AppMethodBeat.i(45143);
                controller.onMenuClick(AccountActivity.this, menuBean);
                AppMethodBeat.o(45143);
            }
        });
        adapter.setOnSwitchButtonCheckedListener(new MenuList2Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onSwitchButtonChecked(MenuBean menuBean, boolean checkedDO) {
                AppMethodBeat.i(45144);
                // Passes request code 100, the value onActivityResult checks to handle the outcome
                // of a switch toggle.
                controller.onSwitchChanged(AccountActivity.this, 100, menuBean, checkedDO);
                AppMethodBeat.o(45144);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtils.applyDefaults(recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView, layoutManager, adapter));
        recyclerView.setAdapter(adapter);
        AppMethodBeat.o(45148);
    }

    private void initViews() {
        AppMethodBeat.i(45149);
        recyclerView = (RecyclerView) findViewById(AppResources3.id.rv_account);
        AppMethodBeat.o(45149);
    }

    private void initTitle() {
        AppMethodBeat.i(45150);
        setTitle(AppResources3.string.account_security);
        AppMethodBeat.o(45150);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(45151);
        super.onResume();
        // Reloads the menus on each resume, which also covers the first display after onCreate.
        loadAccount();
        AppMethodBeat.o(45151);
    }

    private void initHomeAndTitle() {
        AppMethodBeat.i(45152);
        setDisplayHomeAsUpEnabled();
        setTitle(getString(AppResources3.string.personal_center));
        AppMethodBeat.o(45152);
    }

    /**
     * Called by the presenter; it replaces all rows and triggers a full rebind.
     */
    @Override
    public void showMenus(List<MenuBean> menuBeans) {
        AppMethodBeat.i(45153);
        adapter.setData(menuBeans);
        adapter.notifyDataSetChanged();
        AppMethodBeat.o(45153);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(45154);
        super.onActivityResult(requestCode, resultCode, data);
        L.i("AccountActivity", "requestCode: " + requestCode + "  resultCode: " + resultCode);
        // Request codes other than 100, 110 and 120 only produce the log line above.
        switch (requestCode) {
            case 100:
                // For code 100, RESULT_OK stores false under setting_gesture_password; any other
                // result shows the cancel toast.
                if (Activity.RESULT_OK == resultCode) {
                    PreferencesUtil.set("setting_gesture_password", false);
                } else {
                    ToastUtil.showToast(this, AppResources3.string.cancel);
                }
                break;
            case 110:
                if (resultCode == Activity.RESULT_OK) {
                    L.i("AccountActivity", "bind phone success!");
                    // The "phone" extra holds either an email or a phone number. A value
                    // ValidatorUtil accepts as an email replaces the user's email. Otherwise the
                    // mobile is stored as the country code, a hyphen and the number: country_code
                    // "1" and phone "5551234" give "1-5551234".
                    String codeOrEmail = data.getStringExtra("phone");
                    User user = ThingHomeSdk.getUserInstance().getUser();
                    if (ValidatorUtil.isEmail(codeOrEmail)) {
                        user.setEmail(codeOrEmail);
                    } else {
                        user.setMobile(data.getStringExtra("country_code") + "-" + codeOrEmail);
                    }
                    // The user is saved through the SDK before loadMenus, so the reload runs after
                    // the new values are stored.
                    ThingHomeSdk.getUserInstance().saveUser(user);
                    controller.loadMenus();
                }
                break;
            case 120:
                // This branch checks for result code 100, not RESULT_OK. The user is changed only
                // when the email extra is non-empty, but the menus reload either way.
                if (resultCode == 100) {
                    if (!TextUtils.isEmpty(data.getStringExtra("email"))) {
                        String email = data.getStringExtra("email");
                        User user = ThingHomeSdk.getUserInstance().getUser();
                        user.setEmail(email);
                        ThingHomeSdk.getUserInstance().saveUser(user);
                    }
                    controller.loadMenus();
                }
                break;
        }
        AppMethodBeat.o(45154);
    }

    @Override
    public String getPageName() {
        return "AccountActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
