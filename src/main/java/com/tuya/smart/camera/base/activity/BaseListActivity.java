/*
 * Base activity for camera setting lists: onCreate sets up the theme, content layout, device id
 * check, toolbar and a vertical RecyclerView in that order, and updateSettingList then shows
 * whatever items it is given. The device id comes from saved state or the "extra_camera_uuid"
 * extra, and the screen closes when no device bean exists for an extra id. The activity can also
 * finish itself after a short delay posted on a caller's handler, and that delayed finish is
 * cancelled on destroy.
 */
package com.tuya.smart.camera.base.activity;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.CameraSettingCommonRecycleAdapter;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.utils.CommonUtil;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;
import com.calverex.smart.uispecs.component.ProgressUtils;

public abstract class BaseListActivity  extends BaseActivity implements OnItemOperateListener, IBaseListView{

    /**
     * Delay in milliseconds before finishActivity runs after delayToFinish.
     */
    private static final int DELAY_TIME = 150;
    public CameraSettingCommonRecycleAdapter mAdapter;
    public RecyclerView rv;
    public String mDevId;
    /**
     * The handler last passed to delayToFinish, kept so onDestroy can cancel the pending finish on
     * it.
     */
    private Handler mFinishHandler;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishActivity();
        }
    };

    public boolean isFront;

    /**
     * Returning -1 makes onCreate use the default list layout; subclasses return their own layout
     * id to replace it.
     */
    public int getContentViewId() {
        return -1;
    }

    /**
     * With neither an id nor an intent, finishCamera and finish are both called; with no id and no
     * extra, only finishCamera is called. An extra that is present replaces the id, and if the id
     * has no device bean, finishCamera and finish are called.
     */
    private void checkDevId() {
        Intent intent = getIntent();
        if (mDevId == null && intent == null) {
            com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
            finish();
            return;
        }

        if (mDevId == null && intent.getStringExtra("extra_camera_uuid") == null) {
            com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
            return;
        }

        if (intent.getStringExtra("extra_camera_uuid") != null) {
            mDevId = intent.getStringExtra("extra_camera_uuid");
            if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId) == null) {
                com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
                finish();
            }
        }
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled(null);
    }

    public abstract String getActivityTitle();

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        initTheme();
        int layoutId = getContentViewId();
        if (layoutId == -1) {
            layoutId = LayoutRes4.camera_activity_newui_base_list;
        }
        com.calverex.smart.camera.utils.ActivityUtils.addActivity(this);
        // The layout must be set before checkDevId, initTitleBar and initView, because the toolbar
        // and rv_common_list are looked up in it.
        setContentView(layoutId);
        checkDevId();
        initTitleBar();

        initView();
    }

    private void initView() {
        // The activity serves as both the context and the item listener of the adapter.
        mAdapter = new CameraSettingCommonRecycleAdapter(this,this);
        rv = (RecyclerView) findViewById(IdRes2.rv_common_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> settingList) {
        // Replaces the adapter items and redraws the whole list.
        mAdapter.setItems(settingList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void initSystemBarColor() {
        // Only theme id 1 gives the dark status bar color; any other id gives white.
        boolean themeLight = CameraUIThemeUtils.getCurrentThemeId() != 1;
        int color = themeLight ? Color.WHITE : Color.parseColor("#161616");
        CommonUtil.setStatusBarColor(this, color, true, themeLight);
    }

    public void initTheme() {
        setTheme(CameraUIThemeUtils.getCurrentThemeResId());
    }

    @Override
    public void initToolbar() {
        if (mToolBar == null)
            mToolBar = (Toolbar) findViewById(IdRes2.toolbar_top_view);
    }


    @Override
    public void onProgressChanged(String id, int progress) {
    }

    @Override
    public void gotoActivity(Intent intent) {
        ActivityUtils.startActivity(this, intent, 0, 0, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;

    }

    /**
     * Removing the runnable first means repeated calls on the same handler leave only one pending
     * finish, and each call restarts its 150 ms delay.
     */
    public void delayToFinish(Handler handler) {
        mFinishHandler = handler;
        mFinishHandler.removeCallbacks(finishRunnable);
        mFinishHandler.postDelayed(finishRunnable, DELAY_TIME);
    }

    @Override
    public String getPageName() {
        return "BaseListActivity";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.calverex.smart.camera.utils.ActivityUtils.removeActivity(this);
        // Cancels any pending delayed finish so that finishActivity does not run after destroy.
        if (mFinishHandler != null) {
            mFinishHandler.removeCallbacks(finishRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }
    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        // If there is no toolbar, nothing is wired. A null listener installs a default that
        // records the click for tracking and then acts like the back key.
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(StringRes5.auto_test_toolbar_navigation));
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }


    @Override
    public void onThirdSupportClick(String support) {

    }
}
