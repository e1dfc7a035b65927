/*
 * An activity that lists cloud AI detection items and lets the user flip a master detection switch
 * and per-item switches through CameraAICloudPresenter. onCreate builds the presenter from mDevId,
 * then sets up the toolbar, the list and the switch listener, and then queries the config. The
 * query callback sorts the items, stores them in configBean and fills the adapter. Each switch
 * change is sent to the presenter, and configBean, the switch and the adapter change only after
 * the request succeeds. On back, the current master switch state goes back to the caller as the
 * DetectConfigSwitch extra.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.panelimpl.cloud.CameraAICloudPresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.CloudAITagConfigListAdapter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraAICloudDetectConfigView;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Comparator;

public class CameraCloudAIDetectConfigActivity extends BaseCameraActivity implements ICameraAICloudDetectConfigView, CloudAITagConfigListAdapter.OnItemClickListener {
    private CloudAITagConfigListAdapter adapter;
    private RecyclerView recyclerView;
    private CameraAICloudPresenter presenter;
    private SwitchButton switchButton;
    /**
     * Null until the first successful query, and while it is null, master toggles are ignored and
     * onBackPressed returns no switch extra. Its item list is the list the adapter shows, with one
     * blank item added at the end.
     */
    private AIDetectConfigBean configBean;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        switchButton = findViewById(R.id.b2);
        recyclerView = findViewById(R.id.U1);
        presenter = new CameraAICloudPresenter(mDevId, this);
        initToolbar();
        // init creates the adapter that the callback of loadConfigData fills, so it runs first.
        init();
        bindSwitchListener();
        loadConfigData();
    }

    private void init() {
        adapter = new CloudAITagConfigListAdapter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.D0));
        // Passing null makes the overridden setDisplayHomeAsUpEnabled below install a listener
        // that calls onBackPressed, so the toolbar back button also returns the result extra.
        setDisplayHomeAsUpEnabled(null);
    }


    private void bindSwitchListener() {
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The switch is locked while the request runs so that repeated taps cannot stack
                // requests, and both callbacks unlock it.
                switchButton.setEnabled(false);
                toggleDetect();
            }
        });
    }

    private void toggleDetect() {
        if (configBean == null) {
            return;
        }
        // The value sent is the opposite of the stored state, not the checked value given to the
        // listener. For example, switchState 1 sends false and any other state sends true.
        presenter.updateAIDetectSwitch(!(1 == configBean.getSwitchState()), new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                switchButton.setEnabled(true);
                // The local state flips only after the request succeeds. setCheckedNoEvent updates
                // the switch without firing the listener, which would otherwise send another
                // request.
                configBean.setSwitchState(1 == configBean.getSwitchState() ? 0 : 1);
                switchButton.setCheckedNoEvent(1 == configBean.getSwitchState());
                adapter.setDetectEnabled(1 == configBean.getSwitchState());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String error) {
                switchButton.setEnabled(true);
                // On failure the switch snaps back to the unchanged stored state, which undoes the
                // user's visual toggle.
                switchButton.setCheckedNoEvent(1 == configBean.getSwitchState());
            }
        });
    }


    private void loadConfigData() {
        presenter.queryAITagList(new IThingResultCallback<AIDetectConfigBean>() {
            @Override
            public void onSuccess(AIDetectConfigBean aIDetectConfigBean) {
                if (aIDetectConfigBean == null) {
                    return;
                }
                // Sorting happens before the blank item is added, so that item stays last.
                sortAiItems(aIDetectConfigBean);
                configBean = aIDetectConfigBean;
                switchButton.setEnabled(true);
                if (configBean.getAiItemList() == null) {
                    configBean.setAiItemList(new ArrayList<>());
                }
                // A blank AIDetectEventBean is added as an extra trailing row. If its aiCode is
                // null or empty, onItemClick ignores taps on it.
                configBean.getAiItemList().add(new AIDetectEventBean());
                adapter.setDetectEnabled(1 == configBean.getSwitchState());
                adapter.setData(configBean.getAiItemList());
                switchButton.setCheckedNoEvent(1 == aIDetectConfigBean.getSwitchState());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.error("CameraCloudAIDetectConfigActivity", "queryConfigData errorCode=" + errorCode + " errorMessage=" + errorMessage);
                // After a failed query the switch stays disabled and configBean stays null, so the
                // master switch cannot be used.
                switchButton.setEnabled(false);
            }
        });
    }

    private void sortAiItems(AIDetectConfigBean aIDetectConfigBean) {
        if (aIDetectConfigBean == null || aIDetectConfigBean.getAiItemList() == null) {
            return;
        }
        aIDetectConfigBean.getAiItemList().sort(new Comparator<AIDetectEventBean>() {
            @Override
            public int compare(AIDetectEventBean o1, AIDetectEventBean o2) {
                // Sorts by orderValue in ascending order, so values 3, 1 and 2 come out as 1, 2
                // and 3.
                return o1.getOrderValue() - o2.getOrderValue();
            }
        });
    }


    @Override
    public void onItemClick(AIDetectEventBean tag) {
        // Items with no aiCode send no request.
        if (TextUtils.isEmpty(tag.getAiCode())) {
            return;
        }
        // The new state inverts the item's current one: 1 becomes 0, and any other value becomes
        // 1.
        int newState = 1 == tag.getConfigState() ? 0 : 1;
        // The loading dialog is shown before the request, and both callbacks dismiss it.
        CameraDialogUtil.getInstance().showLoading(this, "", true);
        presenter.updateAIDetectEventSwitch(tag.getAiCode(), newState, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The item object inside configBean's list is changed in place, so a full adapter
                // refresh is enough to redraw it.
                tag.setConfigState(newState);
                adapter.notifyDataSetChanged();
                CameraDialogUtil.getInstance().dismissLoading();
            }

            @Override
            public void onError(String errorCode, String error) {
                CameraDialogUtil.getInstance().dismissLoading();
            }
        });
    }

    @Override
    public void initSystemBarColor() {
        // Theme id 1 gets the fixed #161616 bar color. Every other id gets white with the
        // light-mode flag set.
        boolean isLightMode = CameraUIThemeUtils.getCurrentThemeId() != 1;
        CommonUtil.setSystemBarColor(this, isLightMode ? Color.WHITE : Color.parseColor("#161616"), true, isLightMode);
    }

    @Override
    protected String getPageName() {
        return "CameraCloudAIDetectConfigActivity";
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar != null) {
            // The navigation button's content description comes from another module's string
            // resources.
            mToolBar.setNavigationContentDescription(getResources().getString(com.calverex.smart.ipc.camera.ui.R.string.g));
            if (null != listener)
                mToolBar.setNavigationOnClickListener(listener);
            else
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraCloudAIDetectConfigActivity.this.onBackPressed();
                    }
                });
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set even when the config never loaded. In that case the intent carries no
        // DetectConfigSwitch extra, so the caller must fall back to a default.
        Intent data = new Intent();
        if (configBean != null) {
            data.putExtra("DetectConfigSwitch", configBean.getSwitchState());
        }
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
