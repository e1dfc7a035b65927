/*
 * Edits one do-not-disturb schedule and passes it to NoDisturbSettingPresenter to create or update
 * it. The schedule has a start time, an end time, a seven-character repeat pattern and a set of
 * target devices. onCreate copies the launching intent's values into fields and then builds the
 * views from them. After that, the time-picker listener and the presenter callbacks updateLoopDay
 * and updateSelectedDevices keep those fields current. Whether every device is targeted is not
 * held here but read from the shared preference "nodisturb_select_all", which
 * NodisturbDeviceActivity writes. On save, isEditMode chooses between update and create, and
 * isFirstSetup decides where a successful save leads.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.NodisturbSelectDevicesBean;
import com.calverex.smart.message.base.event.MessageEventForFlutter;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbSettingPresenter;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.loading.dialog.LoadingStyleDialog;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.tuya.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Set;

/**
 * 免打扰设置页面
 */
public class NoDisturbSettingActivity extends BaseActivity implements View.OnClickListener, INoDisturbSettingView {


    /**
     * 重复模式，7位字符串，每一位表示一天是否生效
     **/
    private String loops = "1111111";

    /**
     * Static, so the value last set by initData is shared by all instances of this screen. It
     * decides whether success and the back button route to NoDisturbListActivity, and whether
     * onBackPressed notifies the Flutter channel.
     */
    private static Boolean isFirstSetup = false;

    /**
     * Static and set by initData. When true, saving goes through saveNoDisturbSetting with
     * alarmId; otherwise it goes through saveTimerSetting.
     */
    private static Boolean isEditMode = false;
    /**
     * 开始时间
     **/
    private String startTime = "23:00";
    /**
     * 结束时间
     **/
    private String endTime = "07:00";

    private Context context;
    private NoDisturbSettingPresenter presenter;
    private TextView loopsText;
    private TextView titleText;
    private TextView backButton;
    private TextView saveButton;

    private ConstraintLayout loopsLayout;
    private FrameLayout deviceLayout;


    /**
     * Runs the delayed start of the list screen from the back button. onDestroy clears and nulls
     * it.
     */
    private Handler handler = new Handler();
    /**
     * Id of the schedule being edited, taken from the intent item. It stays 0 for a new schedule
     * and is only sent in edit mode.
     */
    private long alarmId = 0L;
    /**
     * Cached copy of the "nodisturb_select_all" preference. It is read again before each use
     * because the device picker can change it while this screen is in the background.
     */
    private boolean selectAll = true;
    private boolean fromFlutter = false;

    private TextView selectAllText;
    /**
     * Chosen device ids. Null or empty means none were chosen, which the save path treats
     * differently depending on selectAll.
     */
    private String[] selectedDevIds;

    private SETimerPicker timePicker;
    private LoadingStyleDialog loadingDialog;

    private void initPresenter(Context context, INoDisturbSettingView view) {
        presenter = new NoDisturbSettingPresenter(context, view);
    }

    /**
     * Reads the shared preference (default true when unset) and shows one of two labels. Both
     * updateSelectedDevices and initViews call it.
     */
    private void updateSelectAllText() {
        selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (selectAll) {
            selectAllText.setText(getString(R.string.h0));
        } else {
            selectAllText.setText(getString(R.string.w0));
        }
    }

    /**
     * Shown only when the user saves with select-all off and no device chosen. It shows a confirm
     * dialog with an empty title, and nothing is saved.
     */
    private void showSelectDeviceTip() {
        String msg = context.getString(R.string.B);
        FamilyDialogUtils.showConfirmDialog(context, "", msg);
    }

    /**
     * Overwrites the defaults (loops "1111111", 23:00 to 07:00, alarmId 0) only when the intent
     * carries a schedule. The flags are always read from the intent.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("from_flutter")) {
            //从Flutter进入标志
            fromFlutter = intent.getBooleanExtra("from_flutter", false);
        }

        DeviceAlarmNotDisturbVO item = (DeviceAlarmNotDisturbVO) intent.getSerializableExtra("extra_device_alarm_nodisturb");
        // Without a schedule extra, the field initialisers stay in force and selectedDevIds stays
        // null.
        if (item != null) {
            loops = item.getLoops();
            startTime = item.getStartTime();
            endTime = item.getEndTime();
            // getDevIds holds a JSON array text. For example, ["a","b"] becomes selectedDevIds
            // {"a","b"}.
            JSONArray objects = JSON.parseArray(item.getDevIds());
            selectedDevIds = objects.toArray(new String[objects.size()]);
            alarmId = item.getId();
        }

        isEditMode = intent.getBooleanExtra("extra_device_alarm_nodisturb_edit", false);
        //是不是首次创建,是，则点击确定之后，跳转到列表页
        isFirstSetup = intent.getBooleanExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST", false);

    }

    private void initViews() {
        selectAllText = (TextView) findViewById(R.id.q1);
        updateSelectAllText();
        backButton = (TextView) findViewById(R.id.b1);
        backButton.setText(com.calverex.smart.base.R.string.s);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.u1);
        titleText.setText(R.string.v);

        saveButton = (TextView) findViewById(R.id.l1);
        saveButton.setText(com.calverex.smart.base.R.string.C1);
        saveButton.setOnClickListener(this);

        loopsText = (TextView) findViewById(R.id.Z0);

        loopsLayout = findViewById(R.id.q);
        loopsLayout.setOnClickListener(this);
        deviceLayout = findViewById(R.id.r);
        deviceLayout.setOnClickListener(this);

        // The system setting holds "12" or "24" and may be null. Any value other than "12", null
        // included, gives a 24-hour picker.
        String timeFormat = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        boolean is12Hour = "12".equals(timeFormat);
        timePicker = findViewById(R.id.I0);
        // Seeded from the fields that initData filled, which is why onCreate runs initData first.
        timePicker.setTimes(is12Hour, startTime, endTime);
        timePicker.setOnTimePickerChangeListener(timePickerListener);
        // Built here, so showLoading does nothing if it is called before initViews.
        loadingDialog = new LoadingStyleDialog(context, null);
    }

    /**
     * Copies every picker change into the fields, so the save path sends the latest times without
     * reading the picker.
     */
    OnTimePickerChangeListener timePickerListener = new OnTimePickerChangeListener() {
        @Override
        public void onChange(String startTime, String endTime) {
            NoDisturbSettingActivity.this.startTime = startTime;
            NoDisturbSettingActivity.this.endTime = endTime;
        }
    };

    /**
     * Stores the pattern and chooses its label. Four fixed patterns ("1111111", "0111110",
     * "1000001", "0000000") get fixed strings. Any other pattern, such as "1010000", is turned
     * into text by CommonUtil.formatLoops.
     */
    @Override
    public void updateLoopDay(String loops) {
        this.loops = loops;
        if (TextUtils.equals(loops, "1111111")) {
            loopsText.setText(com.calverex.smart.base.R.string.b0);
        } else if (TextUtils.equals(this.loops, "0111110")) {
            loopsText.setText(com.calverex.smart.base.R.string.Y3);
        } else if (TextUtils.equals(this.loops, "1000001")) {
            loopsText.setText(com.calverex.smart.base.R.string.Z3);
        } else if (TextUtils.equals(this.loops, "0000000")) { //全部为0的情况
            loopsText.setText(com.calverex.smart.base.R.string.B);
        } else {
            loopsText.setText(CommonUtil.formatLoops(this, loops));
        }
    }

    /**
     * Shows a success toast and then leaves the screen. On first setup it opens
     * NoDisturbListActivity with CLEAR_TOP and carries from_flutter along. Otherwise it returns
     * result code 1002 to the caller. overridePendingTransition follows finish so the exit
     * animation applies.
     */
    @Override
    public void onSaveSuccess() {
        ToastUtil.c(context, context.getString(com.calverex.smart.base.R.string.D1));
        if (isFirstSetup) {
            //跳到免打扰列表
            Intent intent = new Intent(this, NoDisturbListActivity.class);
            intent.putExtra("from_flutter", fromFlutter);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(com.calverex.smart.base.R.anim.p, com.calverex.smart.base.R.anim.s);
        } else {
            setResult(1002);
            finish();
            overridePendingTransition(com.calverex.smart.base.R.anim.p, com.calverex.smart.base.R.anim.s);
        }
    }

    @Override
    protected String getPageName() {
        return "NoDisturbSettingActivity";
    }

    @Override
    public void initSystemBarColor() {
        // Takes the status-bar colour from the theme and also passes whether that colour is not
        // dark.
        int bgColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        CommonUtil.setStatusBarColor(this, bgColor, true, !ThingTheme.INSTANCE.isDarkColor(bgColor));
    }

    /**
     * Called by the presenter after device selection. The label is refreshed because the picker
     * may have changed the preference. A null set clears selectedDevIds.
     */
    @Override
    public void updateSelectedDevices(Set<String> devices) {
        updateSelectAllText();

        if (devices != null) {
            selectedDevIds = devices.toArray(new String[0]);
        } else {
            selectedDevIds = null;
        }
    }

    @Override
    public boolean needLogin() {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the screens opened through the presenter are handed to it unchanged, and it
        // decides what they mean.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes with the exit animation. Only on a first setup entered from Flutter does it send
     * MessageEventForFlutter(false, 0) on the "channel_flutter_dnd" channel.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(com.calverex.smart.base.R.anim.p, com.calverex.smart.base.R.anim.s);
        if (isFirstSetup && fromFlutter) {
            ThingLiveBus.with("channel_flutter_dnd").send(
                    new MessageEventForFlutter(false, 0)
            );
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // On first setup, the title-bar back button finishes now and starts NoDisturbListActivity
        // 300 ms later through the handler. It sends no Flutter event. In all other cases it
        // behaves like the system back key.
        if (id == R.id.b1) {
            if (isFirstSetup) {
                Intent intent = new Intent(this, NoDisturbListActivity.class);
                intent.putExtra("from_flutter", fromFlutter);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                    }
                }, 300);
                finish();
                overridePendingTransition(com.calverex.smart.base.R.anim.p, com.calverex.smart.base.R.anim.s);
                return;
            }
            onBackPressed();
        } else if (id == R.id.l1) {
            // Read again so the decision uses whatever the device picker stored last.
            selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);

            NodisturbSelectDevicesBean selectDevices = new NodisturbSelectDevicesBean();
            // The JSON sent to the presenter always carries the select-all flag. Device ids are
            // added only when some are held.
            selectDevices.setAllDevIds(selectAll);

            // 有选中的设备时，传入所选中的设备Id列表
            if (selectedDevIds == null || selectedDevIds.length == 0) {
                if (selectAll) {
                    String selectedDeviceStr = JSON.toJSONString(selectDevices);
                    if (isEditMode) {
                        presenter.saveNoDisturbSetting(alarmId, startTime, endTime, selectedDeviceStr, loops);
                    } else {
                        presenter.saveTimerSetting(startTime, endTime, selectedDeviceStr, loops);
                    }
                } else {
                    showSelectDeviceTip();
                }
                return;
            }

            selectDevices.setDevIds(selectedDevIds);
            String selectedDeviceStr = JSON.toJSONString(selectDevices);
            // The loading dialog is shown only on the path that has device ids.
            showLoading(true);
            if (isEditMode) {
                //更新
                presenter.saveNoDisturbSetting(alarmId, startTime, endTime, selectedDeviceStr, loops);
            } else {
                //新增
                presenter.saveTimerSetting(startTime, endTime, selectedDeviceStr, loops);
            }

        } else if (id == R.id.q) {/*设备选择，全选或者单选*/
            presenter.openDeviceSelectActivity(selectedDevIds);
        } else if (id == R.id.r) {/*重复*/
            presenter.openTimerOption(loops);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p);
        context = this;
        // Data must load before views, since initViews and updateLoopDay render the loaded times
        // and loops.
        initData();//初始化数据
        initViews();//初始化控件
        updateLoopDay(loops);//初始化重复模式
        initPresenter(context, this);
    }

    @Override
    protected void onDestroy() {
        // Drops any callbacks still queued on the handler before releasing it. The presenter is
        // torn down after the base class.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        // Does nothing until initViews has created the dialog.
        if (null == loadingDialog) {
            return;
        }
        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
}
