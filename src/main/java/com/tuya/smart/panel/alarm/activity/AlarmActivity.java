/*
 * Lists a device's alarm timers and lets the user add, open, long-press or remove them. onCreate
 * reads the intent extras first, then builds the views, then the AlarmPresenter, then the list
 * adapter. The presenter loads timers and calls back through showTimers, updateTimer and
 * removeTimer. Item clicks on the adapter and the add buttons feed user actions back into the
 * presenter.
 */
package com.tuya.smart.panel.alarm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.presenter.IAlarmPresenter;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener;
import com.calverex.smart.utils.DialogUtil;
import com.syteno.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LoopsFormatter;
import unnamed.StringRes;

/**
 * 定时器首页
 */
public class AlarmActivity extends BaseActivity implements IAlarmListView {

    public RecyclerView recyclerView;
    public View tipsView;
    public TextView addView;
    public TextView emptyFuncView;

    public IAlarmPresenter presenter;
    /**
     * Data point descriptions parsed from the "extra_dp" JSON extra. readIntentExtras turns a null
     * parse into an empty list.
     */
    public List<AlarmDpBean> dpBeans;
    public String gwId;
    public String devId;
    /**
     * Holds -1 when no "extra_group_id" extra was passed.
     */
    public long groupId;
    public String taskName;

    public AlarmListAdapter adapter;
    public TextView timerTipView;

    /**
     * Zero means no color was passed, and the toolbar keeps its default color.
     */
    public int titleBackgroundColor = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.panel_activity_alarm);
        // Must come first, because initView reads titleBackgroundColor and initPresenter needs the
        // ids and dpBeans.
        readIntentExtras();
        initToolbar();
        initView();
        // The presenter must exist before initList, which registers it as the adapter's modify
        // listener.
        initPresenter();
        initList();
    }


    /** A timer saved on the setting page (opened for REQUEST_SETTING) shows in the list anew. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast holds because initPresenter only ever creates an AlarmPresenter.
        if (requestCode == AlarmPresenter.REQUEST_SETTING && resultCode == RESULT_OK) {
            ((AlarmPresenter) presenter).loadTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    public void addTimer() {
        presenter.onAddClick();
    }

    @Override
    public void showTimers(ArrayList<AlarmTimerBean> clockList) {
        // A null or empty list shows the empty-state tips and hides the list, the timer tip and
        // the add button.
        if (clockList != null && clockList.size() > 0) {
            if (adapter != null) {
                // setData only replaces the adapter's data, so notifyDataSetChanged is what
                // redraws the rows.
                adapter.setData(clockList);
                adapter.notifyDataSetChanged();
            }
            tipsView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            timerTipView.setVisibility(View.VISIBLE);
            addView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            timerTipView.setVisibility(View.GONE);
            addView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTimer(AlarmTimerBean timerBean) {
        adapter.updateItem(timerBean);
    }

    @Override
    public void removeTimer(AlarmTimerBean timerBean) {
        if (adapter != null) {
            adapter.removeItem(timerBean);
            // Removing the last timer switches to the empty-state tips. This branch leaves
            // addView's visibility unchanged.
            if (adapter.getItemCount() < 1) {
                tipsView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                timerTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public void initPresenter() {
        presenter = new AlarmPresenter(this, this, gwId, devId, taskName, dpBeans);
    }

    /**
     * Needs readIntentExtras to have run, since it applies titleBackgroundColor to the toolbar.
     */
    public final void initView() {
        hideTitleBarLine();
        recyclerView = (RecyclerView) findViewById(IdRes.rv_lv_clock_time);
        tipsView = findViewById(IdRes.rl_list_background_tips);
        addView = (TextView) findViewById(IdRes.tv_add_clock_time);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Caps the list at 30 timers. With 29 timers a new one can be added, while with 30
                // the limit dialog shows instead.
                if (adapter.getData().size() < 30) {
                    addTimer();
                } else {
                    showLimitDialog();
                }
            }
        });
        emptyFuncView = (TextView) findViewById(IdRes.tv_empty_func);
        emptyFuncView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                addTimer();
            }
        });
        timerTipView = (TextView) findViewById(IdRes.tv_timer_tip);
        setTitle(getString(StringRes.timer));
        setDisplayHomeAsUpEnabled();
        if (titleBackgroundColor != 0){
            mToolBar.setBackgroundColor(titleBackgroundColor);
        }
    }

    public void readIntentExtras() {
        gwId = getIntent().getStringExtra("extra_gwid");
        devId = getIntent().getStringExtra("extra_devid");
        groupId = getIntent().getLongExtra("extra_group_id", -1);
        taskName = getIntent().getStringExtra("extra_task_name");
        String dpBeanString = getIntent().getStringExtra("extra_dp");
        // A null result from parsing the extra becomes an empty list, so the adapter and presenter
        // never get null.
        dpBeans = JSON.parseArray(dpBeanString, AlarmDpBean.class);
        if (dpBeans == null) {
            dpBeans = new ArrayList<>();
        }

        titleBackgroundColor = getIntent().getIntExtra("extra_title_background_color", 0);
    }

    public final void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The loop-mode flag comes from the application context and is passed to the adapter along
        // with the "enableFilter" extra.
        boolean isLoopMode = LoopsFormatter.isLoopMode(this.getApplicationContext());
        boolean enableFilter = getIntent().getBooleanExtra("enableFilter", false);
        // The adapter starts with an empty list. Rows arrive later when the presenter calls
        // showTimers.
        adapter = new AlarmListAdapter(this, LayoutRes.panel_list_device_detail_time, new ArrayList<AlarmTimerBean>(), isLoopMode, enableFilter);
        adapter.setDpBeans(dpBeans);
        adapter.setDevId(devId);
        adapter.setGroupId(groupId);
        // The presenter must implement OnModifyTimerListener, or this cast throws.
        adapter.setOnModifyTimerListener((AlarmListAdapter.OnModifyTimerListener) presenter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a stale, negative or out-of-range position.
                if(adapter.getData() != null && position >= 0 && position < adapter.getData().size() && adapter.getData().get(position) != null) {
                    presenter.onItemClick(adapter.getData().get(position));
                }
            }
        });

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
                // -1 is RecyclerView's no-position value, which a click can report while the
                // layout is changing.
                if (position != -1 && adapter.getData() != null && adapter.getData().size() > position) {
                    presenter.onItemLongClick(adapter.getData().get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void showLimitDialog() {
        // The dialog has only a cancel button, and its click handler does nothing beyond tracking.
        DialogUtil.createConfirmDialog(this, null, getString(StringRes.timer_add_out_limited),
                getString(StringRes.cancel_tip), null, null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                    }
                }
        ).show();
    }

    @Override
    public String getPageName() {
        return "AlarmActivity";
    }

}
