/*
 * Shows one selectable list, either repeat days or an on/off value, depending on the "mode" extra.
 * initPresenter picks a ChooseDayPresenter or an OnOffPresenter, and initData builds the matching
 * adapter and hands it to that presenter. The presenter then handles item selection, the back key
 * and the toolbar. The calls in onCreate must stay in order, because initData needs the presenter
 * and mode, and setupToolbar needs the toolbar and the color read in initData.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;

import unnamed.AlarmOptionPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ChooseDayAdapter;
import unnamed.ChooseDayPresenter;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.OnOffAdapter;
import unnamed.OnOffPresenter;
import unnamed.StringRes;

public class AlarmOptionActivity extends BaseActivity {

    public ListView listView;
    public AlarmOptionPresenter presenter;

    public String mode;
    public String chooseDayMode;

    public int titleBackgroundColor = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.panel_activity_alarm_option);
        initView();
        initPresenter();
        initData();
        // initToolbar has to run before setupToolbar, which passes mToolBar to the presenter.
        initToolbar();
        initBackButton();
        initItemClick();
        setupToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the hardware back key and the toolbar's up button go to presenter.onBackClick.
        // Returning true stops the default finish.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                presenter.onBackClick();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public final void initBackButton() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.onBackClick();
            }
        });
    }

    public final void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                presenter.onItemSelected(view, position);
            }
        });
    }

    public final void initData() {
        chooseDayMode = getIntent().getStringExtra("extra_choose_day_mode");
        presenter.setMode(chooseDayMode);
        titleBackgroundColor = getIntent().getIntExtra("extra_title_background_color", 0);
        // mode was already set by initPresenter, which is why initData has to run after it.
        if (mode.equals("mode_choose_day")) {
            ChooseDayAdapter chooseDayAdapter = new ChooseDayAdapter(this, chooseDayMode);
            listView.setAdapter(chooseDayAdapter);
            presenter.setOptionAdapter(chooseDayAdapter);
        } else if (mode.equals("mode_on_off")) {
            try {
                // In on/off mode the same extra carries the index to preselect, so "1" selects
                // index 1. A non-numeric value is only logged, and the list gets no adapter.
                int defSelect = Integer.parseInt(chooseDayMode);
                OnOffAdapter onOffAdapter = new OnOffAdapter(this, defSelect);
                listView.setAdapter(onOffAdapter);
                if (presenter instanceof OnOffPresenter) {
                    // Inside this branch the presenter is always an OnOffPresenter, because
                    // initPresenter created it from the same mode.
                    ArrayList<String> rangeValue = getIntent().getStringArrayListExtra("EXTRA_ITEM_RANGE_VALUE");
                    ((OnOffPresenter) presenter).setRangeValues(rangeValue);
                    ((OnOffPresenter) presenter).setOnOffAdapter(onOffAdapter);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public final void initPresenter() {
        mode = getIntent().getStringExtra("mode");
        if (mode.equals("mode_choose_day")) {
            presenter = new ChooseDayPresenter(this);
        } else if (mode.equals("mode_on_off")) {
            presenter = new OnOffPresenter(this);
        }
    }

    public final void initView() {
        listView = (ListView) findViewById(IdRes.lv_choose_clock_day);
        hideTitleBarLine();
    }

    public final void setupToolbar() {
        // The presenter takes over the toolbar before the title and background color are applied.
        presenter.attachToolbar(mToolBar);
        setTitle(StringRes.repeat);
        if (titleBackgroundColor != 0) {
            mToolBar.setBackgroundColor(titleBackgroundColor);
        }
    }

    @Override
    public String getPageName() {
        return "AlarmOptionActivity";
    }
}
