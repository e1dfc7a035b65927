/*
 * Lists the saved do-not-disturb rules under a master switch, with an empty view when there are
 * none. NodisturbListPresenter loads, refreshes and deletes rules and pushes them back through
 * INoDisturbListView. A tap opens a rule for editing, and a long press asks for confirmation
 * before deleting it. The setting row opens NoDisturbSettingActivity for result 1001, which is
 * forwarded to the presenter. When launched with from_flutter true, leaving by toolbar or back
 * first sends the switch state and the rule count on "channel_flutter_dnd".
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.base.R;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbAlarmListAdapter;
import com.calverex.smart.message.base.event.MessageEventForFlutter;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbListPresenter;
import com.calverex.smart.message.base.view.INoDisturbListView;
import com.calverex.smart.message.weiget.recycler.ItemDecoration;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

public class NoDisturbListActivity extends BaseActivity implements View.OnClickListener, INoDisturbListView {
    private Context activityContext;
    private NodisturbAlarmListAdapter alarmListAdapter;
    private NodisturbListPresenter presenter;
    private RecyclerView recyclerView;
    private RelativeLayout settingLayout;
    private SwitchButton switchButton;
    private View emptyView;
    /**
     * This is set only by initData, from the launching intent.
     */
    private boolean fromFlutter = false;

    /**
     * The true argument asks the presenter to open the chosen rule in edit mode.
     */
    NodisturbAlarmListAdapter.OnItemClickListener itemClickListener = (position, item) -> presenter.openNoDisturbSetting(activityContext, true, item);

    NodisturbAlarmListAdapter.OnItemLongClickListener itemLongClickListener = (position, item, name) -> {
        // The confirmation text is R.string.q2, a space, then the rule name. The Activity cast
        // holds because activityContext is this activity. Cancel does nothing, and confirm deletes
        // by the rule's id.
        String mReleaseStr = activityContext.getString(R.string.q2) + " " + name;
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) activityContext, null, mReleaseStr, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                presenter.deleteNoDisturb(item.getId());
            }

            @Override
            public void onCancelClick() {

            }
        });
    };

    /**
     * The switch only forwards its state to the presenter. updateNoDisturbEnabled sets the switch
     * without this listener, so a state pushed by the presenter is not sent back to it.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> presenter.setEditMode(isChecked);

    /**
     * When the switch or adapter is not yet bound, the event falls back to false and 0. For
     * example, with the switch on and three rules shown, it sends (true, 3).
     */
    private void sendFlutterDndEvent() {
        if (fromFlutter) {
            ThingLiveBus.with("channel_flutter_dnd")
                    .send(new MessageEventForFlutter(switchButton != null ? switchButton.isChecked() : false, alarmListAdapter != null ? alarmListAdapter.getItemCount() : 0));
        }
    }

    private void openNoDisturbSetting() {
        // Sets the same select-all preference as the single-page flow before the setting screen
        // opens. from_flutter is passed on so that screen knows the launch origin.
        PreferencesUtil.set("nodisturb_select_all", true);
        Intent intent = new Intent(NoDisturbListActivity.this, NoDisturbSettingActivity.class);
        intent.putExtra("from_flutter", fromFlutter);
        ActivityUtils.startActivityForResult((Activity) activityContext, intent, 1001, 3, false);
    }

    private void initBackButton() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches finish, and only the Flutter branch sends the state event first.
                if (fromFlutter) {
                    sendFlutterDndEvent();
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    private void createPresenter(Context context, INoDisturbListView view) {
        // The list load starts as soon as the presenter exists. The presenter is created last in
        // onCreate, so the switch, adapter and empty view are already bound when results arrive.
        // The field listeners read presenter only when they fire.
        presenter = new NodisturbListPresenter(context, view);
        presenter.loadList();
    }

    private void initData() {
        // A null intent or a missing extra leaves the flag false.
        if (getIntent() != null && getIntent().hasExtra("from_flutter")) {
            fromFlutter = getIntent().getBooleanExtra("from_flutter", false);
        } else {
            fromFlutter = false;
        }
    }

    private void initViews() {
        switchButton = findViewById(com.calverex.smart.message.R.id.G0);
        switchButton.setOnCheckedChangeListener(checkedChangeListener);
        recyclerView = findViewById(com.calverex.smart.message.R.id.k0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        recyclerView.setLayoutManager(layoutManager);
        alarmListAdapter = new NodisturbAlarmListAdapter(activityContext);
        alarmListAdapter.setOnItemLongClickListener(itemLongClickListener);
        alarmListAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(alarmListAdapter);
        recyclerView.addItemDecoration(new ItemDecoration(recyclerView, layoutManager));
        settingLayout = findViewById(com.calverex.smart.message.R.id.m0);
        settingLayout.setOnClickListener(this);
        emptyView = findViewById(com.calverex.smart.message.R.id.r0);
    }

    @Override
    public void showNoDisturbList(List<DeviceAlarmNotDisturbVO> event) {
        // An empty result shows the empty view and marks the activity result with
        // nodisturblist_isempty. A non-empty result hides it. The result, once set, is not
        // cleared by a later non-empty load.
        if (event.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            Intent internal = new Intent();
            internal.putExtra("nodisturblist_isempty", true);
            setResult(Activity.RESULT_OK, internal);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Items are replaced after the empty view is toggled, whether or not the list is empty.
        alarmListAdapter.setItems(event);
    }

    @Override
    protected String getPageName() {
        return "NoDisturbListActivity";
    }

    @Override
    public void initSystemBarColor() {
        int backgroundColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        boolean isBackgroundColorBlack = ThingTheme.INSTANCE.isDarkColor(backgroundColor);
        CommonUtil.setStatusBarColor(this, backgroundColor, true, !isBackgroundColorBlack);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getString(com.calverex.smart.message.R.string.g0));
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void updateNoDisturbEnabled(boolean isChecked) {
        switchButton.setCheckedNoEvent(isChecked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result of request 1001 before the base class handles it.
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Only a Flutter launch sends the state event before closing. Both paths then fall through
        // to the default back behaviour.
        if (fromFlutter) {
            sendFlutterDndEvent();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.calverex.smart.message.R.id.m0) {
            openNoDisturbSetting();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.message.R.layout.o);
        activityContext = this;
        // initData must run before the back button and views are set up, because their handlers
        // read fromFlutter.
        initData();
        initToolbar();
        initBackButton();
        initViews();
        createPresenter(this,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start the list is requested twice: by loadList in createPresenter and by this
        // refresh.
        presenter.refreshList();
    }
}
