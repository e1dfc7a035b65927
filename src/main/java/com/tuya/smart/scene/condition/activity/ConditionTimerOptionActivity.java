/*
 * Lets the user choose which weekdays a timer repeats on. The starting pattern comes from the
 * "extra_choose_day_mode" intent extra, a seven-character 0/1 string that defaults to all zeros.
 * The same pattern seeds both ConditionTimerOptionPresenter and the ConditionTimerDayAdapter. List
 * taps go to the presenter, which holds the adapter, and pressing back saves the selection before
 * the screen closes.
 */
package com.tuya.smart.scene.condition.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.theme.ThingTheme;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ConditionTimerDayAdapter;
import unnamed.ConditionTimerOptionPresenter;
import androidx.core.content.ContextCompat;
import com.calverex.smart.utils.CommonUtil;
public class ConditionTimerOptionActivity extends BaseActivity {

    private static final String TAG = ConditionTimerOptionActivity.class.getSimpleName();

    private ListView dayListView;
    private TextView tipView;

    private ConditionTimerOptionPresenter presenter;

    /**
     * All zeros means no repeat day; it is kept when the extra is missing or empty.
     */
    private String dayMode = "0000000";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.f.scene_activity_condition_timer_option);

        // The status bar is coloured before the toolbar, which is then made transparent so the b1
        // theme colour shows through.
        setStatusBarColor(R.c.ty_theme_color_b1);

        initToolbar();
        hideTitleBarLine();
        setupToolbar();
        setDisplayHomeAsUpEnabled();

        initViews();
        // The presenter must be created and given the day mode before setupList, which passes the
        // adapter to it and asks whether a day is selected.
        initPresenter();
        setupList();
    }

    private void initViews() {
        dayListView = (ListView) findViewById(R.e.lv_choose_clock_day);
        tipView = (TextView) findViewById(R.e.tv_tip);
    }

    private void setupToolbar() {
        mToolBar.setBackgroundColor(Color.TRANSPARENT);
        ((ViewGroup) mToolBar.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    private void initPresenter() {
        presenter = new ConditionTimerOptionPresenter(this);

        // Only a non-empty extra replaces the default pattern.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_choose_day_mode"))) {
            dayMode = getIntent().getStringExtra("extra_choose_day_mode");
        }

        presenter.setDayMode(dayMode);
    }

    private void setupList() {
        setTitle(R.h.repeat);
        ConditionTimerDayAdapter adapter = new ConditionTimerDayAdapter(this, dayMode);
        dayListView.setAdapter(adapter);
        presenter.setAdapter(adapter);
        dayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long i) {
                ViewTrackerAgent.onItemClick(adapterView, view, position, i);
                presenter.onItemClick(view, position);
            }
        });
        // The tip shows only when no day is selected, and its visibility is set once, when the
        // list is built.
        tipView.setVisibility(presenter.hasSelectedDay() ? View.GONE : View.VISIBLE);
    }

    private void setStatusBarColor(int colorResId) {
        int realColor = ContextCompat.getColor(this, colorResId);
        // The final flag is false for dark colours and true for light ones, judged by
        // ThingTheme.isDarkColor.
        CommonUtil.setStatusBarColor(this, realColor, false, ThingTheme.INSTANCE.isDarkColor(realColor) ? false : true);
    }


    @Override
    public void onBackPressed() {
        // The selection is saved before the presenter is destroyed and the base back handling
        // closes the screen; reversing these would run saveSelection on a destroyed presenter.
        presenter.saveSelection();
        presenter.onDestroy();
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

}
