/*
 * Shows a network check screen that switches between a checking panel with a spinning line and a
 * result panel, and lists the check items in a vertical RecyclerView. onCreate sets the layout and
 * the normal status bar color, then builds the toolbar, binds the views and creates
 * NetworkCheckPresenter, passing this activity to it as its view. updateCheckState and
 * updateNetCheckList are the INetworkCheckView entry points that redraw the panels and the list.
 * The presenter's StateListener restores the normal toolbar and status bar colors, and the
 * presenter is shut down when the activity is destroyed.
 */
package com.tuya.netdiagnosis.panel.activity;

import android.content.Intent;
import android.content.res.Resources;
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
import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.presenter.NetworkCheckPresenter;
import com.tuya.netdiagnosis.panel.view.api.INetworkCheckView;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.NetCheckAdapter;
import unnamed.NetCheckItem;
import com.calverex.smart.utils.CommonUtil;
import unnamed.TitleBarIcon;

public class NetworkCheckActivity extends BaseActivity implements INetworkCheckView {

    public Button checkAgainButton;
    public RecyclerView netCheckList;
    public TextView stateText;
    public RelativeLayout checkingLayout;
    public RelativeLayout resultLayout;
    public RelativeLayout startStateLayout;
    public ImageView resultIcon;

    public NetCheckAdapter adapter;

    public NetworkCheckPresenter presenter;
    public ImageView rotateLine;


    /**
     * Returns the given activity's presenter field, which stays null until onCreate has reached
     * initPresenter.
     */
    public static NetworkCheckPresenter getPresenter(NetworkCheckActivity activity) {
        return activity.presenter;
    }

    /**
     * The two flags act independently: isChecking picks which panel is visible and whether the
     * line spins, while isChecked picks the text, icon, backgrounds and status bar color. For
     * example isChecking=false with isChecked=false stops the spin, shows the result panel and
     * paints it, the toolbar and the status bar with the failure resources.
     */
    @Override
    public void updateCheckState(boolean isChecking, boolean isChecked) {
        final Resources resources = getResources();
        if (isChecking) {
            checkingLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            startRotateAnimation();
        } else {
            stopRotateAnimation();
            checkingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
        if (isChecked) {
            CommonUtil.setStatusBarColor(this, resources.getColor(R.color.panel_check_net_toobar),
                    false, false);
            stateText.setText(getString(R.string.ty_dndr_good));
            resultIcon.setBackground(getResources().getDrawable(R.drawable.panel_check_net_result_success));
            resultLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        } else {
            CommonUtil.setStatusBarColor(this, resources.getColor(R.color.panel_check_net_failure_tool_bar),
                    false, false);
            stateText.setText(getString(R.string.ty_dndr_bad));
            resultIcon.setBackground(getResources().getDrawable(R.drawable.panel_check_net_result_failure));
            // Only the failure branch changes the toolbar background; the success branch leaves it
            // as it is, and the StateListener in initPresenter is what sets it back to the normal
            // background.
            if (getToolBar() != null) {
                getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_failure_tool_bar_background));
            }
            resultLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_failure_background));
        }
    }

    @Override
    public void updateNetCheckList(List<NetCheckItem> netCheckItems, boolean isChecked) {
        // The start panel's background is reset on every list update, then the items and the
        // overall result flag go to the adapter together.
        startStateLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        adapter.setData(netCheckItems, isChecked);
    }

    @Override
    public String getPageName() {
        return "NetworkCheckActivity";
    }

    /**
     * Installs a white back icon whose click is reported to ViewTrackerAgent before the normal
     * back press, then hides the title bar line and gives the toolbar its normal background and a
     * white title.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(TitleBarIcon.BACK_WHITE.getResId(), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        hideTitleBarLine();
        getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_tool_bar_background));
        setReturnTitle(getString(R.string.ty_device_network_title)).setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.panel_activity_network_check);

        // Starts with the normal status bar color; updateCheckState later switches between this
        // and the failure color.
        CommonUtil.setStatusBarColor(this, getResources().getColor(R.color.panel_check_net_toobar),
                false, false);
        // initPresenter must follow initViews, because it attaches a click listener to
        // checkAgainButton, which is null until initViews looks it up.
        initToolbar();
        initViews();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initPresenter has assigned the field.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Binds the view fields, wires the adapter into a vertical, non-reversed list, and opens in
     * the checking panel with the result panel hidden; the rotation itself is not started here.
     */
    public final void initViews() {
        hideTitleBarLine();
        startStateLayout = findViewById(R.id.rl_net_state_start);
        checkingLayout = findViewById(R.id.rl_checking);
        resultIcon = findViewById(R.id.iv_panel_check_net_result_iv);
        resultLayout = findViewById(R.id.rl_check_result);
        checkAgainButton = findViewById(R.id.btn_check_again);
        netCheckList = findViewById(R.id.rv_recycler_net_check);
        rotateLine = findViewById(R.id.iv_rorate_line);
        stateText = findViewById(R.id.tv_net_state);

        adapter = new NetCheckAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        netCheckList.setLayoutManager(linearLayoutManager);
        netCheckList.setAdapter(adapter);
        startStateLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        checkingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
    }

    public final void initPresenter() {
        Intent intent = getIntent();
        // The activity is passed twice, together with the Intent that launched this screen.
        presenter = new NetworkCheckPresenter(this, intent, this);
        presenter.setStateListener(new NetworkCheckPresenter.StateListener() {
            @Override
            public void onStateChanged() {
                // Undoes the failure toolbar background and status bar color that updateCheckState
                // sets.
                getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_tool_bar_background));
                CommonUtil.setStatusBarColor(NetworkCheckActivity.this, getResources().getColor(R.color.panel_check_net_toobar),
                        false, false);
            }
        });
        checkAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Only the clicked view's id reaches the presenter, which tells it which button
                // was pressed.
                presenter.onButtonClick(v.getId());
            }
        });
    }

    /**
     * The loaded animation is null-checked before use, and a linear interpolator is set on it so
     * the line turns at a constant speed.
     */
    public final void startRotateAnimation() {

        final Animation rotate = AnimationUtils.loadAnimation(this, R.anim.panel_rotate_wifi);
        LinearInterpolator lin = new LinearInterpolator();
        if (rotate != null) {
            rotate.setInterpolator(lin);
            rotateLine.startAnimation(rotate);
        }
    }

    /**
     * Stops the spin begun by startRotateAnimation; with no running animation the call changes
     * nothing.
     */
    public final void stopRotateAnimation() {
        rotateLine.clearAnimation();
    }
}
