/*
 * Shows the saved do-not-disturb periods with a master switch, and hands loading, toggling,
 * editing and deleting to NoDisturbListPresenter, which answers through setSwitchState and
 * showDeviceList. onCreate reads the from_flutter extra, builds the views, and creates the
 * presenter last; onResume refreshes the list each time the screen comes back. When the screen was
 * opened from Flutter, leaving it posts the switch state and the row count on channel_flutter_dnd
 * and finishes. Otherwise leaving starts NodisturbSwitchActivity with CLEAR_TOP. The add row opens
 * NoDisturbSettingActivity for a result, and that result is forwarded to the presenter.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.message.base.adapter.nodisturb.NodisturbAlarmListAdapter;
import com.tuya.smart.message.base.view.INoDisturbView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;

import unnamed.AlarmItemDecoration;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.FlutterDndEvent;
import unnamed.IdRes;
import unnamed.LayoutRes2;
import unnamed.NoDisturbListPresenter;
import unnamed.ResourceStrings;

public class NoDisturbListActivity extends BaseActivity implements View.OnClickListener, INoDisturbView {

    private Context context;

    private RelativeLayout addLayout;
    private RecyclerView alarmRecyclerView;
    private NodisturbAlarmListAdapter alarmAdapter;
    private View messageCheckLayout;
    private SwitchButton messageCheckSwitch;
    private NoDisturbListPresenter presenter;
    /**
     * Set once in initData; it picks the exit path and whether notifyFlutterState sends anything.
     */
    private boolean fromFlutter = false;
    private NodisturbAlarmListAdapter.OnItemClickListener itemClickListener = new NodisturbAlarmListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, final DeviceAlarmNotDisturbVO alarmNotDisturbVO) {
            // A tap opens the presenter's edit page with the edit flag true and that row's record.
            presenter.openEditPage(context, true, alarmNotDisturbVO);
        }
    };

    NodisturbAlarmListAdapter.OnItemLongClickListener itemLongClickListener = new NodisturbAlarmListAdapter.OnItemLongClickListener() {


        @Override
        public void onItemLongClick(int position, final DeviceAlarmNotDisturbVO alarmNotDisturbVO, String jsonMsg) {
            // The dialog title is the localized delete word, a space, then the jsonMsg text that
            // the adapter passes for the row.
            String title = context.getString(ResourceStrings.ty_delete) + " " + jsonMsg;
            FamilyDialogUtils.showConfirmDialogTextForActivity((Activity) context, null, title, new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    // Deletes by record id only after confirmation; cancel leaves everything
                    // unchanged.
                    presenter.deleteNoDisturb(alarmNotDisturbVO.getId());
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    };

    /**
     * Sends nothing unless the screen came from Flutter. Null views report false and 0, so a call
     * made before initViews still sends a valid event. Both exit paths call this before finishing.
     */
    private void notifyFlutterState() {
        if (fromFlutter) {
            ThingLiveBus.with("channel_flutter_dnd")
                    .send(new FlutterDndEvent(messageCheckSwitch != null ? messageCheckSwitch.isChecked() : false, alarmAdapter != null ? alarmAdapter.getItemCount() : 0));
        }
    }

    /**
     * Every user toggle goes straight to the presenter. setSwitchState detaches this listener
     * around setChecked, so a state pushed by the presenter is not sent back to it.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            ViewTrackerAgent.onCheckedChanged(compoundButton, b);
            presenter.setNoDisturbEnabled(b);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.personal_activity_nodisturb);
        // The activity itself is used as context, and the code later casts it to Activity for
        // dialogs and navigation.
        context = this;
        initData();
        initToolbar();
        initBackNavigation();
        setTitle(getString(ResourceStrings.ty_message_alarm_dnd_title));
        initViews();
        // The presenter is created after initViews, so a callback into setSwitchState or
        // showDeviceList, which use the views, finds them assigned.
        initPresenter(this,this);
    }

    private void openSettingPage() {
        // Resets the shared device scope to all devices before the add form opens.
        // NoDisturbSettingActivity reads this key to label its device row and again on save.
        PreferencesUtil.set("nodisturb_select_all", true);
        Intent intent = new Intent(NoDisturbListActivity.this, NoDisturbSettingActivity.class);
        intent.putExtra("from_flutter", fromFlutter);
        // Request code 1001. The setting screen replies with result 1002 after a normal save, and
        // onActivityResult passes the reply to the presenter.
        ActivityUtils.startActivityForResult((Activity) context, intent, 1001, 3, false);
    }

    private void initBackNavigation() {
        // The toolbar up button follows the same two paths as onBackPressed.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (fromFlutter) {
                    notifyFlutterState();
                    finish();
                    return;
                }
                Intent intent = new Intent(NoDisturbListActivity.this, NodisturbSwitchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityUtils.startActivity((Activity) context, intent, 1, true);
            }
        });
    }

    private void initPresenter(Context context, INoDisturbView noDisturbView) {
        presenter = new NoDisturbListPresenter(context, noDisturbView);
        presenter.init();
    }

    private void initData() {
        // With no intent or no extra, the screen takes the native path.
        if (getIntent()!=null&&getIntent().hasExtra("from_flutter")){
            fromFlutter=getIntent().getBooleanExtra("from_flutter",false);
        }else{
            fromFlutter=false;
        }
    }

    private void initViews() {
        messageCheckSwitch = findViewById(IdRes.sb_message_check);
        messageCheckSwitch.setOnCheckedChangeListener(checkedChangeListener);
        alarmRecyclerView = (RecyclerView) findViewById(IdRes.recycler_no_disturb_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        alarmRecyclerView.setLayoutManager(layoutManager);
        alarmAdapter = new NodisturbAlarmListAdapter(context);
        alarmAdapter.setOnItemLongClickListener(itemLongClickListener);
        alarmAdapter.setOnItemClickListener(itemClickListener);
        alarmRecyclerView.setAdapter(alarmAdapter);
        alarmRecyclerView.addItemDecoration(new AlarmItemDecoration(alarmRecyclerView, layoutManager));

        addLayout = (RelativeLayout) findViewById(IdRes.rl_add);
        addLayout.setOnClickListener(this);

        // This row is hidden by showDeviceList when there are no periods.
        messageCheckLayout = findViewById(IdRes.rl_message_check);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the base class does.
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The Flutter path calls super, which finishes this screen. The native path only starts the
     * switch screen and leaves closing to ActivityUtils.
     */
    @Override
    public void onBackPressed() {
        if (fromFlutter) {
            notifyFlutterState();
            super.onBackPressed();
            return;
        }
        Intent intent = new Intent(NoDisturbListActivity.this, NodisturbSwitchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtils.startActivity((Activity) context, intent, 1, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the add or edit form, so the list and
        // the switch show the latest state.
        presenter.refresh();
    }

    @Override
    public void setSwitchState(boolean isOpen) {
        messageCheckSwitch.setOnCheckedChangeListener(null);
        messageCheckSwitch.setChecked(isOpen);
        messageCheckSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void showDeviceList(ArrayList<DeviceAlarmNotDisturbVO> list) {
        // The master switch row shows only when at least one period exists. For example, 0 items
        // sets it to GONE and 3 items sets it to VISIBLE. The list must be non-null.
        if (list.size() == 0) {
            messageCheckLayout.setVisibility(View.GONE);
        } else {
            messageCheckLayout.setVisibility(View.VISIBLE);
        }
        alarmAdapter.setAlarmList(list);
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public String getPageName() {
        return NoDisturbListActivity.class.getSimpleName();
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        // The add row is the only view that registers this listener.
        if (view.getId() == IdRes.rl_add) {
            openSettingPage();
        }
    }
}
