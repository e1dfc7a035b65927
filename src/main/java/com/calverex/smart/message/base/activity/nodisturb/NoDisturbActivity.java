/*
 * Shows the do-not-disturb page: two labels and a list of five fixed alarm-duration presets, with
 * the stored selection marked. NoDisturbPresenter does the loading. It calls back through
 * INoDisturbView to retext the labels, move the selection (showOnceAlarm) or open another screen.
 * The custom-setting row asks the presenter to check the current state. onNoSetting then opens the
 * first-time setup screen, and onHasSetting opens the rule list. Leaving always returns RESULT_OK,
 * and destroying the page posts a refresh event.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbAlarmAdapter;
import com.calverex.smart.message.base.bean.TemperatureBean;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbPresenter;
import com.calverex.smart.message.base.utils.NoDisturbMessageUtil;
import com.calverex.smart.message.base.view.INoDisturbView;
import com.calverex.smart.message.weiget.recycler.ItemDecoration;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NoDisturbActivity extends BaseActivity implements View.OnClickListener, INoDisturbView {
    private TextView contentText;
    private TextView itemText;
    private NoDisturbPresenter presenter;
    private NoDisturbAlarmAdapter alarmAdapter;

    /**
     * initViews replaces this with a fixed-size list of five entries. Later changes only flip each
     * entry's selected value in place.
     */
    List<TemperatureBean> temperatureList = new ArrayList<>();

    private Context activityContext;

    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initHomeButton() {
        setDisplayHomeAsUpEnabled();
    }

    private void createPresenter(Context context, INoDisturbView view) {
        presenter = new NoDisturbPresenter(context, view);
    }

    private void initData(){
        presenter.observeLiveData();
        presenter.refreshData();
    }

    private void initViews(){
        RecyclerView recyclerView = findViewById(R.id.k0);
        contentText = findViewById(R.id.s1);
        itemText = findViewById(R.id.c);
        // The texts saved in preferences fill the labels at once. The presenter may overwrite them
        // later through updateNoDisturbContent and updateAlarmText.
        contentText.setText( ThingSecurityUserSharePreferenceUtil.getString("home_nodisturb_content"));
        itemText.setText(  ThingSecurityUserSharePreferenceUtil.getString("nodisturb_item_text"));
        // The four duration entries come from R.string.y formatted with 1, 3, 12 and 24, and the
        // fifth comes from R.string.x. The list comes from Arrays.asList, so adding or removing
        // entries would throw UnsupportedOperationException.
        temperatureList = Arrays.asList(new TemperatureBean(String.format(activityContext.getString(R.string.y),"1")),
                new TemperatureBean(String.format(activityContext.getString(R.string.y),"3")),
                new TemperatureBean(String.format(activityContext.getString(R.string.y),"12")),
                new TemperatureBean(String.format(activityContext.getString(R.string.y),"24")),
                new TemperatureBean(activityContext.getString(R.string.x)));
        // A stored index outside 0..4 leaves every entry unselected. For example, a stored 3 marks
        // the entry built with "24".
        int position =  ThingSecurityUserSharePreferenceUtil.getInt("nodisturb_position");
        if (position >= 0 && position < temperatureList.size()) {
            // 2 marks an entry as selected and 0 clears it, as showOnceAlarm also does.
            temperatureList.get(position).setSelected(2);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        recyclerView.setLayoutManager(layoutManager);
        alarmAdapter = new NoDisturbAlarmAdapter(activityContext, presenter);
        alarmAdapter.replaceItems(temperatureList);
        recyclerView.setAdapter(alarmAdapter);
        recyclerView.addItemDecoration(new ItemDecoration(recyclerView, layoutManager));
        FrameLayout customSetting = findViewById(R.id.v);
        customSetting.setOnClickListener(this);
    }

    @Override
    public void showOnceAlarm(Integer position) {
        // Exactly one entry ends up at 2 and the rest at 0, unless position is outside the list,
        // in which case all are cleared. For example, position 1 selects the "3" entry.
        for (int i = 0; i < temperatureList.size(); i++) {
            if (i == position) {
                temperatureList.get(i).setSelected(2);
            } else {
                temperatureList.get(i).setSelected(0);
            }
        }
        // The same list object is handed back, and notifyDataSetChanged redraws the rows with
        // their new selected values.
        alarmAdapter.replaceItems(temperatureList);
        alarmAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoSetting() {
        Intent intent = new Intent(NoDisturbActivity.this, NoDisturbSettingActivity.class);
        // The select-all preference is set before the setup screen opens, and the extra flags the
        // launch as a first setup.
        PreferencesUtil.set("nodisturb_select_all", true);
        intent.putExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST", true);
        ActivityUtils.startActivity(NoDisturbActivity.this, intent, 3, false);
    }

    @Override
    public void onHasSetting() {
        Intent intent = new Intent(NoDisturbActivity.this, NoDisturbListActivity.class);
        // from_flutter true makes the list screen send its state on the Flutter DND channel when
        // it is left.
        intent.putExtra("from_flutter", true);
        startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "NoDisturbActivity";
    }

    @Override
    public void initSystemBarColor() {
        // The status bar uses the same theme colour as the toolbar. The last flag is the negation
        // of isDarkColor, so it flips with the background brightness.
        int backgroundColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        boolean isBackgroundColorBlack = ThingTheme.INSTANCE.isDarkColor(backgroundColor);
        CommonUtil.setStatusBarColor(this, backgroundColor, true, !isBackgroundColorBlack);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with RESULT_OK and an empty intent, not the default cancelled
        // result.
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v) {
           presenter.checkNoSettingState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter must exist before initData and initViews, because both call it. The data
        // refresh here starts before the labels and list are looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l);
        activityContext = this;
        createPresenter(this,this);
        initToolbar();
        initHomeButton();
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // This runs on every destroy, including one caused by a configuration change.
        NoDisturbMessageUtil.INSTANCE.postRefreshEvent();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch refreshData runs twice: once from initData and once here.
        presenter.refreshData();
    }

    @Override
    public void updateNoDisturbContent(String text) {
        contentText.setText(text);
    }

    @Override
    public void updateAlarmText(String text) {
        itemText.setText(text);
    }
}
