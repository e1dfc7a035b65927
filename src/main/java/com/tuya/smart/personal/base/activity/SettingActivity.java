/*
 * Builds the settings screen: a menu list whose row clicks and switch toggles report to a
 * SettingPresenter, plus a logout button and a config button. onCreate sets up the toolbar and
 * title, then the listeners and list. It then shows an optional toast from the launch intent and
 * creates the presenter last. The presenter pushes menu rows back through showSettingMenus.
 * Activity results are forwarded to the presenter as well. The listeners only reach the presenter
 * when they are clicked, which is why creating it after them works.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal.base.model.ISettingView;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

import unnamed.AppResources3;
import unnamed.SettingMenuAdapter;
import unnamed.SettingPresenter;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class SettingActivity extends BaseActivity implements ISettingView {
    private SettingMenuAdapter adapter;
    /**
     * Built in initListeners before setupRecyclerView reads it. If setupRecyclerView ran first, it
     * would register a null listener on the adapter.
     */
    private MenuList2Adapter.OnItem2ClickListener itemClickListener;
    private MenuList2Adapter.OnSwitchButtonCheckedListener switchListener;
    /**
     * Assigned at the end of onCreate. Every click path and onActivityResult dereferences it.
     */
    private SettingPresenter presenter;

    @Override
    public void onCreate(final Bundle bundle) {
        AppMethodBeat.i(45135);
        super.onCreate(bundle);
        setContentView(AppResources3.layout.personal_activity_setting);
        initToolbar();
        initTitle();
        initListeners();
        handleIntentExtra();
        // Created after the adapter, so showSettingMenus finds a non-null adapter whenever the
        // presenter calls it.
        initPresenter();
        AppMethodBeat.o(45135);
    }

    // Shows the text passed in the "hello" extra as a toast.
    private void handleIntentExtra() {
        AppMethodBeat.i(45136);
        Intent intent = getIntent();
        if (intent != null) {
            String builder = intent.getStringExtra("hello");
            if (!TextUtils.isEmpty(builder)) {
                ToastUtil.showToast(this, builder);
            }
        }
        AppMethodBeat.o(45136);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(45137);
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever the request code, together with this activity so the
        // presenter can act on it.
        presenter.onActivityResult(this, requestCode, resultCode, data);
        AppMethodBeat.o(45137);
    }

    private void initPresenter() {
        AppMethodBeat.i(45138);
        presenter = new SettingPresenter(this, this);
        AppMethodBeat.o(45138);
    }

    private void setupRecyclerView(RecyclerView recyclerView, MenuList2Adapter adapter) {
        AppMethodBeat.i(45139);
        // Vertical and not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.setOnItem2ClickListener(itemClickListener);
        adapter.setOnSwitchButtonCheckedListener(switchListener);
        recyclerView.setAdapter(adapter);
        RecyclerViewUtils.applyDefaults(recyclerView);
        // Adds a one-pixel bottom offset under every row, leaving a thin gap between items. The
        // top, left and right offsets stay zero.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                AppMethodBeat.i(45130);
                outRect.set(0, 0, 0, 1);
                AppMethodBeat.o(45130);
            }
        });
        AppMethodBeat.o(45139);
    }

    private void initListeners() {
        AppMethodBeat.i(45140);
        itemClickListener = new MenuList2Adapter.OnItem2ClickListener() {

            @Override
            public void onItem2Click(MenuBean menuBean) {
                AppMethodBeat.i(45131);
                presenter.onMenuClick(menuBean);
                AppMethodBeat.o(45131);
            }
        };

        switchListener = new MenuList2Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onSwitchButtonChecked(MenuBean menuBean, boolean checkedDO) {
                AppMethodBeat.i(45132);
                presenter.onSwitchChecked(menuBean, checkedDO);
                AppMethodBeat.o(45132);
            }
        };

        RecyclerView settingRecycler = (RecyclerView) findViewById(AppResources3.id.recycler_setting_account);
        adapter = new SettingMenuAdapter(this);
        // Passes the adapter and the two listener fields built just above into the list setup.
        setupRecyclerView(settingRecycler, adapter);

        //click
        findViewById(AppResources3.id.stencil_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(45133);
                // Reports the click to the view tracker before handling it.
                ViewTrackerAgent.onClick(v);
                onStencilConfigClick();
                AppMethodBeat.o(45133);
            }
        });

        ViewUtil.setClickListener(findViewById(AppResources3.id.btn_logout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(45134);
                ViewTrackerAgent.onClick(v);
                // This listener is attached only to btn_logout, so the id check passes for that
                // button, and logout is delegated to the presenter.
                if (v.getId() == AppResources3.id.btn_logout) {
                    presenter.logout();
                }
                AppMethodBeat.o(45134);
            }
        });
        AppMethodBeat.o(45140);
    }

    private void initTitle() {
        AppMethodBeat.i(45141);
        setTitle(getString(AppResources3.string.activity_title_setting));
        setDisplayHomeAsUpEnabled();
        AppMethodBeat.o(45141);
    }

    /**
     * Called by the presenter with the menu rows; it replaces the adapter's data wholesale.
     */
    @Override
    public void showSettingMenus(List<MenuBean> menuBeans) {
        AppMethodBeat.i(45142);
        adapter.setData(menuBeans);
        AppMethodBeat.o(45142);
    }

    public void onStencilConfigClick() {

    }

    @Override
    public String getPageName() {
        return "SettingActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
