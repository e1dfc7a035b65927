/*
 * Screen that runs a device network check and shows its progress and outcome. The presenter, built
 * from the launching intent, drives the view through showCheckState and updateResults. The screen
 * switches between a checking layout with a rotating-line animation and a result layout. It
 * colours the status bar, toolbar and result panel by whether the outcome is good. The retry
 * button forwards its view id to the presenter, and the presenter's retry callback restores the
 * normal toolbar and status bar colours.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.presenter.NetworkCheckPresenter;
import com.tuya.smart.panel.base.view.INetworkCheck;
import com.tuya.smart.panel.usecase.panelmore.bean.NetworkCheckBean;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import unnamed.NetworkCheckAdapter;
import unnamed.PanelAnims;
import unnamed.PanelColors;
import unnamed.PanelIds;
import unnamed.PanelLayouts;
import unnamed.PanelStrings;
import com.calverex.smart.utils.CommonUtil;

public class NetworkCheckActivity extends BaseActivity implements INetworkCheck.INetworkCheckView {
    public NetworkCheckPresenter presenter;

    public RecyclerView recyclerView;
    public RelativeLayout checkingLayout;
    public RelativeLayout startLayout;
    public RelativeLayout resultLayout;
    public ImageView resultIcon;
    public ImageView rotateLine;
    public TextView stateText;
    public NetworkCheckAdapter adapter;
    public Button retryButton;
    public static void start(Context context, String devId) {
        Intent intent = new Intent(context, NetworkCheckActivity.class);
        String log = "devid=" + devId;
        // The device id is passed under the "devId" key; the presenter receives this whole intent.
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    /**
     * The initial state shows the checking layout and hides the result layout, before the
     * presenter reports anything.
     */
    public final void initView() {
        hideTitleBarLine();
        startLayout = (RelativeLayout) findViewById(PanelIds.rl_net_state_start);
        checkingLayout = (RelativeLayout) findViewById(PanelIds.rl_checking);
        resultIcon = (ImageView) findViewById(PanelIds.iv_panel_check_net_result_iv);
        resultLayout = (RelativeLayout) findViewById(PanelIds.rl_check_result);
        retryButton = (Button) findViewById(PanelIds.btn_check_again);
        recyclerView = (RecyclerView) findViewById(PanelIds.rv_recycler_net_check);
        rotateLine = (ImageView) findViewById(PanelIds.iv_rorate_line);
        stateText = (TextView) findViewById(PanelIds.tv_net_state);
        adapter = new NetworkCheckAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        startLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        checkingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
    }

    public final void startRotateAnimation() {
        Animation rotate = AnimationUtils.loadAnimation(this, PanelAnims.panel_rotate_wifi);
        LinearInterpolator interpolator = new LinearInterpolator();
        // The animation is started only if loading returned one; the linear interpolator keeps the
        // rotation speed constant.
        if (rotate != null) {
            rotate.setInterpolator(interpolator);
            rotateLine.startAnimation(rotate);
        }
    }

    public final void stopRotateAnimation() {
        rotateLine.clearAnimation();
    }

    public final void initPresenter() {
        Intent intent = getIntent();
        presenter = new NetworkCheckPresenter(this, intent, this);
        // A failed check switches the toolbar and status bar to failure colours, so a retry must
        // put the normal ones back.
        presenter.setRetryListener(new NetworkCheckPresenter.RetryListener() {
            @Override
            public void onRetry() {
                getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_tool_bar_background));
                CommonUtil.setStatusBarColor(NetworkCheckActivity.this, getResources().getColor(PanelColors.panel_check_net_toobar), false, false);
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)  {
                ViewTrackerAgent.onClick(v);
                // The presenter decides what to do from the clicked view's id instead of receiving
                // a dedicated retry call.
                presenter.onViewClick(v.getId());
            }
        });
    }

    @Override
    public void showCheckState(boolean isStart, boolean isGood) {
        if (isStart) {
            checkingLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            startRotateAnimation();
        } else {
            stopRotateAnimation();
            checkingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }

        // The good branch does not reset the toolbar background; after a failure, that is left to
        // the retry callback.
        if (isGood) {
            CommonUtil.setStatusBarColor(this, getResources().getColor(PanelColors.panel_check_net_toobar), false, false);
            stateText.setText(getString(PanelStrings.ty_dndr_good));
            resultIcon.setBackground(getResources().getDrawable(R.drawable.panel_check_net_result_success));
            resultLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        } else {
            CommonUtil.setStatusBarColor(this, getResources().getColor(PanelColors.panel_check_net_failure_tool_bar), false, false);
            stateText.setText(getString(PanelStrings.ty_dndr_bad));
            resultIcon.setBackground(getResources().getDrawable(R.drawable.panel_check_net_result_failure));
            if (getToolBar() != null) {
                getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_failure_tool_bar_background));
            }
            resultLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_failure_background));
        }
    }

    @Override
    public void updateResults(List<NetworkCheckBean> list, boolean ll) {
        // The start area's background is reset to the normal one before the new result rows are
        // handed to the adapter.
        startLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        adapter.updateItems(list, ll);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // A white back icon whose click goes through onBackPressed, after the tracker records the
        // click.
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        hideTitleBarLine();
        getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_tool_bar_background));
        setReturnTitle(getString(PanelStrings.ty_device_network_title)).setTextColor(getResources().getColor(PanelColors.white));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PanelLayouts.panel_activity_network_check);
        // The status bar starts in the normal check colour; showCheckState and the retry callback
        // change it later.
        CommonUtil.setStatusBarColor(this, getResources().getColor(PanelColors.panel_check_net_toobar), false, false);
        initToolbar();
        initView();
        // initView must run before initPresenter, because initPresenter attaches a listener to
        // retryButton.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run without the presenter having been created.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "NetworkCheckActivity";
    }
}
